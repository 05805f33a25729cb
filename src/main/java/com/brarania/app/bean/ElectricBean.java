/*
 * Read side of a report: ids, a result flag, a testTime string and two lists of measurement rows.
 * Its rows match AddElectricApi's row classes plus a reportMcId. There are no setters or
 * constructors, so every private field stays null unless it is filled reflectively, for example by
 * a JSON mapper. It is not Serializable, unlike AddElectricApi.
 */
package com.brarania.app.bean;

import java.util.List;

public class ElectricBean {

    /**
     * serviceCardId : 0
     * id : 0
     * result : true
     * rcdList : [{"offStatus":"string","rcdName":"string","sensitivityStatus":"string","sequenceTest":"string","id":0,"reportMcId":0,"result":true,"fireEarthOhm":0,"fireOhm":0,"frequency":0,"offElectric":0,"offTime":0,"sectionalArea":0,"sensitivityElectric":0,"sensitivityTime":0,"voltagedrop":0,"zeroEarthOhm":0,"zeroEarthVoltage":0,"zeroFireVoltage":0,"zeroOhm":0}]
     * trunkList : [{"sequenceTest":"string","trunkName":"string","id":0,"reportMcId":0,"result":true,"fireOhm":0,"frequency":0,"sectionalArea":0,"voltagedrop":0,"zeroEarthVoltage":0,"zeroFireVoltage":0,"zeroOhm":0}]
     */

    private Integer serviceCardId;
    private Integer id;
    private Boolean result;
    /**
     * Kept as an unparsed string, in whatever format the source sends. It is absent from the
     * sample above.
     */
    private String testTime;
    /**
     * Either list can be null when the source omits it, so check before iterating.
     */
    private List<RcdList> rcdList;
    private List<TrunkList> trunkList;

    public Integer getServiceCardId() {
        return serviceCardId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Boxed Boolean: may be null, and unboxing it in a condition then throws.
     */
    public Boolean getResult() {
        return result;
    }

    public String getTestTime() {
        return testTime;
    }

    public List<RcdList> getRcdList() {
        return rcdList;
    }

    public List<TrunkList> getTrunkList() {
        return trunkList;
    }

    /**
     * Same fields as AddElectricApi.RcdVoList plus reportMcId, with getters only. It has no
     * toString override, so printing a row shows only the class name and hash.
     */
    public static class RcdList {
        /**
         * offStatus : string
         * rcdName : string
         * sensitivityStatus : string
         * sequenceTest : string
         * id : 0
         * reportMcId : 0
         * result : true
         * fireEarthOhm : 0
         * fireOhm : 0
         * frequency : 0
         * offElectric : 0
         * offTime : 0
         * sectionalArea : 0
         * sensitivityElectric : 0
         * sensitivityTime : 0
         * voltagedrop : 0
         * zeroEarthOhm : 0
         * zeroEarthVoltage : 0
         * zeroFireVoltage : 0
         * zeroOhm : 0
         */

        private String offStatus;
        private String rcdName;
        private String sensitivityStatus;
        private String sequenceTest;
        private Integer id;
        /**
         * Has no counterpart in AddElectricApi.RcdVoList, so copying a row across field by field
         * drops this value.
         */
        private Integer reportMcId;
        private Boolean result;
        /**
         * Number readings: a value may arrive as Integer or Double, so read with doubleValue when
         * decimals matter.
         */
        private Number fireEarthOhm;
        private Number fireOhm;
        private Number frequency;
        private Number offElectric;
        private Number offTime;
        private Number sectionalArea;
        private Number sensitivityElectric;
        private Number sensitivityTime;
        private Number voltagedrop;
        private Number zeroEarthOhm;
        private Number zeroEarthVoltage;
        private Number zeroFireVoltage;
        private Number zeroOhm;

        public String getOffStatus() {
            return offStatus;
        }

        public String getRcdName() {
            return rcdName;
        }

        public String getSensitivityStatus() {
            return sensitivityStatus;
        }

        public String getSequenceTest() {
            return sequenceTest;
        }

        public Integer getId() {
            return id;
        }

        public Integer getReportMcId() {
            return reportMcId;
        }

        public Boolean getResult() {
            return result;
        }

        public Number getFireEarthOhm() {
            return fireEarthOhm;
        }

        public Number getFireOhm() {
            return fireOhm;
        }

        public Number getFrequency() {
            return frequency;
        }

        public Number getOffElectric() {
            return offElectric;
        }

        public Number getOffTime() {
            return offTime;
        }

        public Number getSectionalArea() {
            return sectionalArea;
        }

        public Number getSensitivityElectric() {
            return sensitivityElectric;
        }

        public Number getSensitivityTime() {
            return sensitivityTime;
        }

        public Number getVoltagedrop() {
            return voltagedrop;
        }

        public Number getZeroEarthOhm() {
            return zeroEarthOhm;
        }

        public Number getZeroEarthVoltage() {
            return zeroEarthVoltage;
        }

        public Number getZeroFireVoltage() {
            return zeroFireVoltage;
        }

        public Number getZeroOhm() {
            return zeroOhm;
        }
    }

    /**
     * Same fields as AddElectricApi.TrunkVoList plus reportMcId, read-only like RcdList and with
     * no toString override.
     */
    public static class TrunkList {
        /**
         * sequenceTest : string
         * trunkName : string
         * id : 0
         * reportMcId : 0
         * result : true
         * fireOhm : 0
         * frequency : 0
         * sectionalArea : 0
         * voltagedrop : 0
         * zeroEarthVoltage : 0
         * zeroFireVoltage : 0
         * zeroOhm : 0
         */

        private String sequenceTest;
        private String trunkName;
        private Integer id;
        /**
         * Like RcdList.reportMcId, this is lost when copying into AddElectricApi.TrunkVoList.
         */
        private Integer reportMcId;
        private Boolean result;
        private Number fireOhm;
        private Number frequency;
        private Number sectionalArea;
        private Number voltagedrop;
        private Number zeroEarthVoltage;
        private Number zeroFireVoltage;
        private Number zeroOhm;

        public String getSequenceTest() {
            return sequenceTest;
        }

        public String getTrunkName() {
            return trunkName;
        }

        public Integer getId() {
            return id;
        }

        public Integer getReportMcId() {
            return reportMcId;
        }

        public Boolean getResult() {
            return result;
        }

        public Number getFireOhm() {
            return fireOhm;
        }

        public Number getFrequency() {
            return frequency;
        }

        public Number getSectionalArea() {
            return sectionalArea;
        }

        public Number getVoltagedrop() {
            return voltagedrop;
        }

        public Number getZeroEarthVoltage() {
            return zeroEarthVoltage;
        }

        public Number getZeroFireVoltage() {
            return zeroFireVoltage;
        }

        public Number getZeroOhm() {
            return zeroOhm;
        }
    }
}

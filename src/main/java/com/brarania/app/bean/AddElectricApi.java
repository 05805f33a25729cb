/*
 * Request body for adding a report: two ids, an overall result flag and two lists of measurement
 * rows, plus the relative API path it is posted to. Every field has a plain getter and setter.
 * toString prints all fields, including each list row through that row's own toString. The class
 * and both nested row classes implement Serializable, which Java serialization of the row lists
 * needs.
 */
package com.brarania.app.bean;

import java.io.Serializable;
import java.util.List;

public class AddElectricApi implements Serializable {

    /**
     * Boxed Integer, so an unset id stays null instead of reading as 0.
     */
    private Integer serviceCardId;
    private Integer id;
    /**
     * Boxed Boolean, so getResult can return null; using it directly in an if statement would
     * throw a NullPointerException on unboxing.
     */
    private Boolean result;
    /**
     * May be null or empty. Nothing here limits how many rows it holds.
     */
    private List<RcdVoList> rcdVoList;
    private List<TrunkVoList> trunkVoList;

    public Integer getServiceCardId() {
        return serviceCardId;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getResult() {
        return result;
    }

    public List<RcdVoList> getRcdVoList() {
        return rcdVoList;
    }

    public List<TrunkVoList> getTrunkVoList() {
        return trunkVoList;
    }

    /**
     * Setters assign without any check. A list passed in is stored as that same object, so later
     * changes to it show through this instance.
     */
    public void setServiceCardId(Integer serviceCardId) {
        this.serviceCardId = serviceCardId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setRcdVoList(List<RcdVoList> rcdVoList) {
        this.rcdVoList = rcdVoList;
    }

    public void setTrunkVoList(List<TrunkVoList> trunkVoList) {
        this.trunkVoList = trunkVoList;
    }

    /**
     * Null fields print as null, and each list prints through its elements' own toString.
     */
    @Override
    public String toString() {
        return "AddElectricApi{" +
                "serviceCardId=" + serviceCardId +
                ", id=" + id +
                ", result=" + result +
                ", rcdVoList=" + rcdVoList +
                ", trunkVoList=" + trunkVoList +
                '}';
    }

    /**
     * A fixed relative path with no leading slash. It is a method, not a field, so it is neither
     * part of the serialized state nor printed by toString.
     */
    public String getApi(){
        return "serviceReport/addServiceReportMc";
    }

    /**
     * One row of rcdVoList: four strings, an Integer id, a Boolean result and thirteen readings
     * typed as Number. The comment below shows sample value types, not defaults. Every field
     * starts null.
     */
    public static class RcdVoList implements Serializable {
        /**
         * offStatus : string
         * rcdName : string
         * sensitivityStatus : string
         * sequenceTest : string
         * id : 0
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
        private Boolean result;
        /**
         * Number accepts any numeric subclass, e.g. Integer 50 or Double 0.03. Readers must pick
         * intValue or doubleValue themselves, and intValue on 0.03 gives 0.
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

        public void setOffStatus(String offStatus) {
            this.offStatus = offStatus;
        }

        public String getRcdName() {
            return rcdName;
        }

        public void setRcdName(String rcdName) {
            this.rcdName = rcdName;
        }

        public String getSensitivityStatus() {
            return sensitivityStatus;
        }

        public void setSensitivityStatus(String sensitivityStatus) {
            this.sensitivityStatus = sensitivityStatus;
        }

        public String getSequenceTest() {
            return sequenceTest;
        }

        public void setSequenceTest(String sequenceTest) {
            this.sequenceTest = sequenceTest;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Boolean getResult() {
            return result;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public Number getFireEarthOhm() {
            return fireEarthOhm;
        }

        public void setFireEarthOhm(Number fireEarthOhm) {
            this.fireEarthOhm = fireEarthOhm;
        }

        public Number getFireOhm() {
            return fireOhm;
        }

        public void setFireOhm(Number fireOhm) {
            this.fireOhm = fireOhm;
        }

        public Number getFrequency() {
            return frequency;
        }

        public void setFrequency(Number frequency) {
            this.frequency = frequency;
        }

        public Number getOffElectric() {
            return offElectric;
        }

        public void setOffElectric(Number offElectric) {
            this.offElectric = offElectric;
        }

        public Number getOffTime() {
            return offTime;
        }

        public void setOffTime(Number offTime) {
            this.offTime = offTime;
        }

        public Number getSectionalArea() {
            return sectionalArea;
        }

        public void setSectionalArea(Number sectionalArea) {
            this.sectionalArea = sectionalArea;
        }

        public Number getSensitivityElectric() {
            return sensitivityElectric;
        }

        public void setSensitivityElectric(Number sensitivityElectric) {
            this.sensitivityElectric = sensitivityElectric;
        }

        public Number getSensitivityTime() {
            return sensitivityTime;
        }

        public void setSensitivityTime(Number sensitivityTime) {
            this.sensitivityTime = sensitivityTime;
        }

        public Number getVoltagedrop() {
            return voltagedrop;
        }

        public void setVoltagedrop(Number voltagedrop) {
            this.voltagedrop = voltagedrop;
        }

        public Number getZeroEarthOhm() {
            return zeroEarthOhm;
        }

        public void setZeroEarthOhm(Number zeroEarthOhm) {
            this.zeroEarthOhm = zeroEarthOhm;
        }

        public Number getZeroEarthVoltage() {
            return zeroEarthVoltage;
        }

        public void setZeroEarthVoltage(Number zeroEarthVoltage) {
            this.zeroEarthVoltage = zeroEarthVoltage;
        }

        public Number getZeroFireVoltage() {
            return zeroFireVoltage;
        }

        public void setZeroFireVoltage(Number zeroFireVoltage) {
            this.zeroFireVoltage = zeroFireVoltage;
        }

        public Number getZeroOhm() {
            return zeroOhm;
        }

        public void setZeroOhm(Number zeroOhm) {
            this.zeroOhm = zeroOhm;
        }

        /**
         * String fields are wrapped in quotes, so a null rcdName prints as rcdName='null', which
         * looks the same as the text null.
         */
        @Override
        public String toString() {
            return "RcdVoList{" +
                    "offStatus='" + offStatus + '\'' +
                    ", rcdName='" + rcdName + '\'' +
                    ", sensitivityStatus='" + sensitivityStatus + '\'' +
                    ", sequenceTest='" + sequenceTest + '\'' +
                    ", id=" + id +
                    ", result=" + result +
                    ", fireEarthOhm=" + fireEarthOhm +
                    ", fireOhm=" + fireOhm +
                    ", frequency=" + frequency +
                    ", offElectric=" + offElectric +
                    ", offTime=" + offTime +
                    ", sectionalArea=" + sectionalArea +
                    ", sensitivityElectric=" + sensitivityElectric +
                    ", sensitivityTime=" + sensitivityTime +
                    ", voltagedrop=" + voltagedrop +
                    ", zeroEarthOhm=" + zeroEarthOhm +
                    ", zeroEarthVoltage=" + zeroEarthVoltage +
                    ", zeroFireVoltage=" + zeroFireVoltage +
                    ", zeroOhm=" + zeroOhm +
                    '}';
        }
    }

    /**
     * One row of trunkVoList. It shares sequenceTest, id, result and seven Number readings with
     * RcdVoList, has trunkName where that class has rcdName, and lacks the off, sensitivity and
     * earth readings.
     */
    public static class TrunkVoList implements Serializable {
        /**
         * sequenceTest : string
         * trunkName : string
         * id : 0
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
        private Boolean result;
        /**
         * Same Number handling as in RcdVoList: the caller chooses the precision when reading a
         * value back.
         */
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

        public void setSequenceTest(String sequenceTest) {
            this.sequenceTest = sequenceTest;
        }

        public String getTrunkName() {
            return trunkName;
        }

        public void setTrunkName(String trunkName) {
            this.trunkName = trunkName;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Boolean getResult() {
            return result;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public Number getFireOhm() {
            return fireOhm;
        }

        public void setFireOhm(Number fireOhm) {
            this.fireOhm = fireOhm;
        }

        public Number getFrequency() {
            return frequency;
        }

        public void setFrequency(Number frequency) {
            this.frequency = frequency;
        }

        public Number getSectionalArea() {
            return sectionalArea;
        }

        public void setSectionalArea(Number sectionalArea) {
            this.sectionalArea = sectionalArea;
        }

        public Number getVoltagedrop() {
            return voltagedrop;
        }

        public void setVoltagedrop(Number voltagedrop) {
            this.voltagedrop = voltagedrop;
        }

        public Number getZeroEarthVoltage() {
            return zeroEarthVoltage;
        }

        public void setZeroEarthVoltage(Number zeroEarthVoltage) {
            this.zeroEarthVoltage = zeroEarthVoltage;
        }

        public Number getZeroFireVoltage() {
            return zeroFireVoltage;
        }

        public void setZeroFireVoltage(Number zeroFireVoltage) {
            this.zeroFireVoltage = zeroFireVoltage;
        }

        public Number getZeroOhm() {
            return zeroOhm;
        }

        public void setZeroOhm(Number zeroOhm) {
            this.zeroOhm = zeroOhm;
        }

        /**
         * Follows the same layout as RcdVoList.toString, with quoted strings and unquoted boxed
         * values.
         */
        @Override
        public String toString() {
            return "RrunkVoList{" +
                    "sequenceTest='" + sequenceTest + '\'' +
                    ", trunkName='" + trunkName + '\'' +
                    ", id=" + id +
                    ", result=" + result +
                    ", fireOhm=" + fireOhm +
                    ", frequency=" + frequency +
                    ", sectionalArea=" + sectionalArea +
                    ", voltagedrop=" + voltagedrop +
                    ", zeroEarthVoltage=" + zeroEarthVoltage +
                    ", zeroFireVoltage=" + zeroFireVoltage +
                    ", zeroOhm=" + zeroOhm +
                    '}';
        }
    }
}

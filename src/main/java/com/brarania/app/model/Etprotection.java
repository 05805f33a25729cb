/*
 * Carries one switch measurement: a name, two groups that each hold a float value, a float time
 * and a status string, a detection time and an integer result. It follows the same pattern as the
 * other measurement classes here. Values come in through setters or through a nested Builder that
 * stages them and copies them into a new object on build. toString produces JSON through the
 * shared ElectricApi.gson instance.
 */
package com.brarania.app.model;

import com.brarania.app.util.ElectricApi;

import java.io.Serializable;

public class Etprotection implements Serializable{
    /**
     * Fixed at 1, so serialized copies stay loadable after compatible class changes such as an
     * added field; change it only when older serialized data must no longer be accepted.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * The sensitivity group and the switch-off group each pair a float value with a float time and
     * a free-form status string, and nothing here checks that a status agrees with its numbers.
     */
    private float switchSensitivityElectric;
    private float switchSensitivityTime;
    private String switchSensitivityStatus;
    private float switchOffElectric;
    private float switchOffTime;
    private String switchOffStatus;
    private long detectionTime;
    /**
     * Stored as a plain int with no range check, and the code here gives no meaning to any
     * particular value.
     */
    private int result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSwitchSensitivityElectric() {
        return switchSensitivityElectric;
    }

    public void setSwitchSensitivityElectric(float switchSensitivityElectric) {
        this.switchSensitivityElectric = switchSensitivityElectric;
    }

    public float getSwitchSensitivityTime() {
        return switchSensitivityTime;
    }

    public void setSwitchSensitivityTime(float switchSensitivityTime) {
        this.switchSensitivityTime = switchSensitivityTime;
    }

    public String getSwitchSensitivityStatus() {
        return switchSensitivityStatus;
    }

    public void setSwitchSensitivityStatus(String switchSensitivityStatus) {
        this.switchSensitivityStatus = switchSensitivityStatus;
    }

    public float getSwitchOffElectric() {
        return switchOffElectric;
    }

    public void setSwitchOffElectric(float switchOffElectric) {
        this.switchOffElectric = switchOffElectric;
    }

    public float getSwitchOffTime() {
        return switchOffTime;
    }

    public void setSwitchOffTime(float switchOffTime) {
        this.switchOffTime = switchOffTime;
    }

    public String getSwitchOffStatus() {
        return switchOffStatus;
    }

    public void setSwitchOffStatus(String switchOffStatus) {
        this.switchOffStatus = switchOffStatus;
    }

    public long getDetectionTime() {
        return detectionTime;
    }

    public void setDetectionTime(long detectionTime) {
        this.detectionTime = detectionTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Each call returns a new Builder, so staged values are not shared between separate builds.
     */
    public static Builder getInstance() {
        return new Builder();
    }

    /**
     * The Builder fields mirror the outer fields one to one; a builder field that is never set
     * reaches the object as null or 0, which cannot be told apart from a recorded zero.
     */
    public static final class Builder {
        private String name;
        private float switchSensitivityElectric;
        private float switchSensitivityTime;
        private String switchSensitivityStatus;
        private float switchOffElectric;
        private float switchOffTime;
        private String switchOffStatus;
        private long detectionTime;
        private int result;

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder switchSensitivityElectric(float switchSensitivityElectric) {
            this.switchSensitivityElectric = switchSensitivityElectric;
            return this;
        }

        public Builder switchSensitivityTime(float switchSensitivityTime) {
            this.switchSensitivityTime = switchSensitivityTime;
            return this;
        }

        public Builder switchSensitivityStatus(String switchSensitivityStatus) {
            this.switchSensitivityStatus = switchSensitivityStatus;
            return this;
        }

        public Builder switchOffElectric(float switchOffElectric) {
            this.switchOffElectric = switchOffElectric;
            return this;
        }

        public Builder switchOffTime(float switchOffTime) {
            this.switchOffTime = switchOffTime;
            return this;
        }

        public Builder switchOffStatus(String switchOffStatus) {
            this.switchOffStatus = switchOffStatus;
            return this;
        }

        public Builder detectionTime(long detectionTime) {
            this.detectionTime = detectionTime;
            return this;
        }

        public Builder result(int result) {
            this.result = result;
            return this;
        }

        /**
         * Copies all nine staged values through the public setters into a new Etprotection, so any
         * logic in those setters also runs for built objects; every call makes a distinct object
         * that later builder changes do not touch.
         */
        public Etprotection build() {
            Etprotection etprotection = new Etprotection();
            etprotection.setName(name);
            etprotection.setSwitchSensitivityElectric(switchSensitivityElectric);
            etprotection.setSwitchSensitivityTime(switchSensitivityTime);
            etprotection.setSwitchSensitivityStatus(switchSensitivityStatus);
            etprotection.setSwitchOffElectric(switchOffElectric);
            etprotection.setSwitchOffTime(switchOffTime);
            etprotection.setSwitchOffStatus(switchOffStatus);
            etprotection.setDetectionTime(detectionTime);
            etprotection.setResult(result);
            return etprotection;
        }
    }

    @Override
    public String toString() {
        // Field naming and null handling in the resulting JSON follow the settings of the shared
        // ElectricApi.gson instance.
        return ElectricApi.gson.toJson(this);
    }
}

/*
 * Carries one circuit measurement: a name, two float readings, a resistance, a sequence result
 * string, a detection time and an integer result. Instances are made either through the setters or
 * through the nested Builder, whose build copies each staged value into a new object by way of
 * those setters. toString renders the object as JSON with the shared gson instance from
 * ElectricApi, so its output follows that instance's settings.
 */
package com.brarania.app.model;

import com.brarania.app.util.ElectricApi;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to load.
 */
public class Etcircuit implements Serializable{
    private String name;
    private float zeroEarthVoltage;
    private String sequenceTestResult;
    private float fireOhm;
    private float voltagedrop;
    private long detectionTime;
    private int result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getZeroEarthVoltage() {
        return zeroEarthVoltage;
    }

    public void setZeroEarthVoltage(float zeroEarthVoltage) {
        this.zeroEarthVoltage = zeroEarthVoltage;
    }

    public String getSequenceTestResult() {
        return sequenceTestResult;
    }

    public void setSequenceTestResult(String sequenceTestResult) {
        this.sequenceTestResult = sequenceTestResult;
    }

    public float getFireOhm() {
        return fireOhm;
    }

    public void setFireOhm(float fireOhm) {
        this.fireOhm = fireOhm;
    }

    public float getVoltagedrop() {
        return voltagedrop;
    }

    public void setVoltagedrop(float voltagedrop) {
        this.voltagedrop = voltagedrop;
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
     * Each call returns a new Builder, so values staged for one build never leak into another
     * build started from a separate call.
     */
    public static Builder getInstance() {
        return new Builder();
    }

    /**
     * A setter that is never called leaves its Java default, null for strings and 0 for numbers,
     * so a built object cannot tell an unset reading from a real zero.
     */
    public static final class Builder {
        private String name;
        private float zeroEarthVoltage;
        private String sequenceTestResult;
        private float fireOhm;
        private float voltagedrop;
        private long detectionTime;
        private int result;

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder zeroEarthVoltage(float zeroEarthVoltage) {
            this.zeroEarthVoltage = zeroEarthVoltage;
            return this;
        }

        public Builder sequenceTestResult(String sequenceTestResult) {
            this.sequenceTestResult = sequenceTestResult;
            return this;
        }

        public Builder fireOhm(float fireOhm) {
            this.fireOhm = fireOhm;
            return this;
        }

        public Builder voltagedrop(float voltagedrop) {
            this.voltagedrop = voltagedrop;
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
         * Makes a new Etcircuit on every call; all staged values are primitives or Strings, so the
         * Builder can be changed and reused afterwards without touching objects already built.
         */
        public Etcircuit build() {
            Etcircuit etcircuit = new Etcircuit();
            etcircuit.setName(name);
            etcircuit.setZeroEarthVoltage(zeroEarthVoltage);
            etcircuit.setSequenceTestResult(sequenceTestResult);
            etcircuit.setFireOhm(fireOhm);
            etcircuit.setVoltagedrop(voltagedrop);
            etcircuit.setDetectionTime(detectionTime);
            etcircuit.setResult(result);
            return etcircuit;
        }
    }

    @Override
    public String toString() {
        // The JSON content depends on how ElectricApi.gson is configured, for instance whether a
        // null name or sequenceTestResult appears in the output.
        return ElectricApi.gson.toJson(this);
    }
}

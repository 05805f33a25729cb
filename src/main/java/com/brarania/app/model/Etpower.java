/*
 * Carries one power measurement: a name, a sectional area, an integer voltage, a frequency, two
 * resistances, a detection time and an integer result. Values arrive through the setters or
 * through the nested Builder, which stages them and copies them into a new Etpower on build.
 * toString hands the whole object to the shared gson instance in ElectricApi, so the printed form
 * is JSON and follows that instance's settings.
 */
package com.brarania.app.model;

import com.brarania.app.util.ElectricApi;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; changing the fields
 * makes previously serialized copies fail to load.
 */
public class Etpower implements Serializable{
    private String name;
    private float sectionalArea;
    /**
     * Unlike the float readings in this class it is an int, so a fractional value must be
     * converted before it is stored; the Builder uses int for it as well.
     */
    private int zeroFireVoltage;
    private float frequency;
    private float earthFireOhm;
    private float zeroFireOhm;
    private long detectionTime;
    private int result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSectionalArea() {
        return sectionalArea;
    }

    public void setSectionalArea(float sectionalArea) {
        this.sectionalArea = sectionalArea;
    }

    public int getZeroFireVoltage() {
        return zeroFireVoltage;
    }

    public void setZeroFireVoltage(int zeroFireVoltage) {
        this.zeroFireVoltage = zeroFireVoltage;
    }

    public float getFrequency() {
        return frequency;
    }

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public float getEarthFireOhm() {
        return earthFireOhm;
    }

    public void setEarthFireOhm(float earthFireOhm) {
        this.earthFireOhm = earthFireOhm;
    }

    public float getZeroFireOhm() {
        return zeroFireOhm;
    }

    public void setZeroFireOhm(float zeroFireOhm) {
        this.zeroFireOhm = zeroFireOhm;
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
     * Each call returns a new Builder, and no builder state is shared between calls.
     */
    public static Builder getInstance() {
        return new Builder();
    }

    /**
     * Fields that are never set reach the built object as null or 0, which looks the same as a
     * measured zero.
     */
    public static final class Builder {
        private String name;
        private float sectionalArea;
        private int zeroFireVoltage;
        private float frequency;
        private float earthFireOhm;
        private float zeroFireOhm;
        private long detectionTime;
        private int result;

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder sectionalArea(float sectionalArea) {
            this.sectionalArea = sectionalArea;
            return this;
        }

        public Builder zeroFireVoltage(int zeroFireVoltage) {
            this.zeroFireVoltage = zeroFireVoltage;
            return this;
        }

        public Builder frequency(float frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder earthFireOhm(float earthFireOhm) {
            this.earthFireOhm = earthFireOhm;
            return this;
        }

        public Builder zeroFireOhm(float zeroFireOhm) {
            this.zeroFireOhm = zeroFireOhm;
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
         * Each call yields a separate Etpower; because the staged values are primitives or a
         * String, changing the Builder after build does not affect objects already built.
         */
        public Etpower build() {
            Etpower etpower = new Etpower();
            etpower.setName(name);
            etpower.setSectionalArea(sectionalArea);
            etpower.setZeroFireVoltage(zeroFireVoltage);
            etpower.setFrequency(frequency);
            etpower.setEarthFireOhm(earthFireOhm);
            etpower.setZeroFireOhm(zeroFireOhm);
            etpower.setDetectionTime(detectionTime);
            etpower.setResult(result);
            return etpower;
        }
    }

    @Override
    public String toString() {
        // The output depends on the ElectricApi.gson settings, such as how a null name is handled.
        return ElectricApi.gson.toJson(this);
    }
}

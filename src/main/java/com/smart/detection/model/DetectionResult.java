/*
 * Holds one reading whose three values are set once in the constructor and never change.
 */
package com.smart.detection.model;

/**
 * One formaldehyde reading: value in mg/m³, temperature in ℃, humidity in %.
 */
public class DetectionResult {

    private final float value;
    /**
     * A signed short, so temperatures below zero are kept.
     */
    private final short temperature;
    private final int humidity;

    public DetectionResult(float value, short temperature, int humidity) {
        this.value = value;
        this.temperature = temperature;
        this.humidity = humidity;
    }

    public float getValue() {
        return value;
    }

    public short getTemperature() {
        return temperature;
    }

    public int getHumidity() {
        return humidity;
    }
}

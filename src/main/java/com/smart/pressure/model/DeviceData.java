/*
 * Immutable snapshot of the tester's battery and temperature: the constructor fixes all four
 * values and the getters only read them back.
 */
package com.smart.pressure.model;

/**
 * The tester's battery (0..100 %, the level of the battery icon) and temperature (℃).
 */
public class DeviceData {

    private final int battery;
    private final boolean charging;
    private final int temperature;
    /**
     * Passed in with the reading; nothing here derives it from the temperature value.
     */
    private final boolean temperatureWarning;

    public DeviceData(int battery, boolean charging, int temperature, boolean temperatureWarning) {
        this.battery = battery;
        this.charging = charging;
        this.temperature = temperature;
        this.temperatureWarning = temperatureWarning;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isCharging() {
        return charging;
    }

    public int getTemperature() {
        return temperature;
    }

    public boolean isTemperatureWarning() {
        return temperatureWarning;
    }
}

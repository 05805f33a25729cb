/*
 * Carries the figures of one finished smart pressure test from the test screen to the result
 * screen in a single intent extra. Implementing Serializable is what lets it ride in an Intent,
 * and every field is a primitive or a String, so default serialization copies the whole object.
 */
package com.brarania.app.bean;

import java.io.Serializable;

/**
 * One finished smart pressure test, handed from SmartTestActivity to SmartResultActivity (extra
 * "report"). Pressures as the tester reports them, times in seconds, duration in minutes.
 */
public class PressureReport implements Serializable {
    private String result;
    private float pressure_start;
    private float pressure_end;
    /**
     * totalTime and realTime count seconds while duration counts minutes, so comparing them needs
     * a factor of 60: a realTime of 600 equals a duration of 10.
     */
    private int totalTime;
    private int realTime;
    /** The kg of the chosen group (K1). */
    private int standard;
    /**
     * qualified and result are separate fields, and nothing here derives one from the other.
     */
    private boolean qualified;
    private int duration;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public float getPressure_start() {
        return pressure_start;
    }

    public void setPressure_start(float pressure_start) {
        this.pressure_start = pressure_start;
    }

    public float getPressure_end() {
        return pressure_end;
    }

    public void setPressure_end(float pressure_end) {
        this.pressure_end = pressure_end;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getRealTime() {
        return realTime;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public boolean isQualified() {
        return qualified;
    }

    public void setQualified(boolean qualified) {
        this.qualified = qualified;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

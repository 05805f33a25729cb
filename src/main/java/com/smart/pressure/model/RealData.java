package com.smart.pressure.model;

import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;

/**
 * One live reading of the tester. Pressures are in kg (kgf/cm², the unit of the settings), times in
 * seconds: realTime is the timer the tester shows (what is left of the hold), totalTime the whole
 * hold, times the tester's test count.
 */
public class RealData {

    private Mode mode = Mode.NORMAL;
    private Group group;
    private boolean testing;
    private Status status = Status.IDLE;
    private float pressure_real;
    private float pressure_start;
    private float pressure_end;
    private int realTime;
    private int totalTime;
    private int times;

    public RealData() {
    }

    public RealData(Mode mode, Group group, boolean testing, Status status, float pressure_real,
                    float pressure_start, float pressure_end, int realTime, int totalTime, int times) {
        this.mode = mode;
        this.group = group;
        this.testing = testing;
        this.status = status;
        this.pressure_real = pressure_real;
        this.pressure_start = pressure_start;
        this.pressure_end = pressure_end;
        this.realTime = realTime;
        this.totalTime = totalTime;
        this.times = times;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * null when the tester has no group chosen.
     */
    public Group getGroup() {
        return group;
    }

    public boolean isTesting() {
        return testing;
    }

    public Status getStatus() {
        return status;
    }

    public float getPressure_real() {
        return pressure_real;
    }

    public float getPressure_start() {
        return pressure_start;
    }

    public float getPressure_end() {
        return pressure_end;
    }

    public int getRealTime() {
        return realTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTimes() {
        return times;
    }
}

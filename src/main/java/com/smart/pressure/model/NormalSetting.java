/*
 * Mutable holder of the normal-mode settings, one pressure and one time per group; the setters
 * store values unchecked, so keeping the documented ranges is up to the caller.
 */
package com.smart.pressure.model;

/**
 * Normal-mode settings of the three groups: pressure K in kg (0..16), time T in minutes (0..90).
 */
public class NormalSetting {

    /**
     * Fields left unset stay 0, which lies inside both ranges.
     */
    private int k1;
    private int k2;
    private int k3;
    private int t1;
    private int t2;
    private int t3;

    public int getK1() {
        return k1;
    }

    public void setK1(int k1) {
        this.k1 = k1;
    }

    public int getK2() {
        return k2;
    }

    public void setK2(int k2) {
        this.k2 = k2;
    }

    public int getK3() {
        return k3;
    }

    public void setK3(int k3) {
        this.k3 = k3;
    }

    public int getT1() {
        return t1;
    }

    public void setT1(int t1) {
        this.t1 = t1;
    }

    public int getT2() {
        return t2;
    }

    public void setT2(int t2) {
        this.t2 = t2;
    }

    public int getT3() {
        return t3;
    }

    public void setT3(int t3) {
        this.t3 = t3;
    }
}

package com.smart.pressure.model;

/**
 * Smart-mode settings of one group (its colour is the subclass): pressure K1 in kg (0..16), the
 * times T1 and T2 of the two stages in minutes (0..90), their allowed drops D1 and D2 in tenths of
 * a kg (1..20), and their automatic flags J1 and J2 (1 on, 0 off).
 */
public abstract class SmartBaseSetting {

    private int k1;
    private int t1;
    private int t2;
    private int d1;
    private int d2;
    private int j1;
    private int j2;

    public int getK1() {
        return k1;
    }

    public void setK1(int k1) {
        this.k1 = k1;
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

    public int getD1() {
        return d1;
    }

    public void setD1(int d1) {
        this.d1 = d1;
    }

    public int getD2() {
        return d2;
    }

    public void setD2(int d2) {
        this.d2 = d2;
    }

    public int getJ1() {
        return j1;
    }

    public void setJ1(int j1) {
        this.j1 = j1;
    }

    public int getJ2() {
        return j2;
    }

    public void setJ2(int j2) {
        this.j2 = j2;
    }
}

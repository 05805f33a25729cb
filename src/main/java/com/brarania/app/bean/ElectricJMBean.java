/*
 * Holds one string, dh, which starts empty rather than null.
 */
package com.brarania.app.bean;

public class ElectricJMBean {

    private String dh = "";

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }
}

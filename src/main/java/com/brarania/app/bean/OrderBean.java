package com.brarania.app.bean;

/**
 * The smart (pressure) test voucher, kept in preferences as JSON.
 */
public class OrderBean {
    private String dh;

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }
}

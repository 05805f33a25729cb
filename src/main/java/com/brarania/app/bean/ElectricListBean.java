/*
 * Summary row with ids, testTime and result. result is a primitive boolean, so a missing value
 * reads false, while the Integer ids stay null.
 */
package com.brarania.app.bean;

public class ElectricListBean {

    /**
     * id : 0
     * serviceCardId : 0
     * result : false
     */

    private Integer id;
    private Integer serviceCardId;
    private String testTime;
    private boolean result;

    public Integer getId() {
        return id;
    }

    public Integer getServiceCardId() {
        return serviceCardId;
    }

    public String getTestTime() {
        return testTime;
    }

    public boolean isResult() {
        return result;
    }
}

/*
 * Plain holder of four strings with getters and setters and no checks; a field that was never set
 * reads back as null.
 */
package com.brarania.app.panorama.krpano100;

/**
 * The name and customer fields of a work to publish; they also find the work again afterwards.
 */
public class WorkInfo {
    /**
     * Same four values as PublishWork's name and customer fields, here under camel-case names
     * instead of the platform's snake_case keys.
     */
    private String workName;
    private String customerName;
    private String customerPhone;
    private String detailAddress;

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}

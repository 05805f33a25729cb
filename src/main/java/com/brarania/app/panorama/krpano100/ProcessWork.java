package com.brarania.app.panorama.krpano100;

/**
 * A work the platform is still processing (one entry of /api/work/asyncList).
 */
public class ProcessWork {
    private String name;
    private String customer_name;
    private String customer_phone;
    private String detail_address;

    public String getName() {
        return name;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getDetail_address() {
        return detail_address;
    }
}

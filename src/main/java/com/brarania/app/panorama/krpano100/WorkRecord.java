/*
 * Read-mostly copy of a platform work: every field except pano_url has only a getter, so those
 * fields are filled from the answer by deserialization, and only pano_url can be changed
 * afterwards. Because it is Serializable, a record can be passed whole in an intent extra.
 */
package com.brarania.app.panorama.krpano100;

import java.io.Serializable;

/**
 * A published work. pano_url is not sent by the platform: PanoPublishUtils fills it from the id
 * (free work) or the uuid (paid work).
 */
public class WorkRecord implements Serializable {
    private int id;
    private String uuid;
    private String name;
    private String brief;
    private String create_time;
    private String thumb_path;
    /**
     * This stays null until setPano_url is called, because the platform's answer does not fill it.
     */
    private String pano_url;
    private String customer_name;
    private String customer_phone;
    private String detail_address;
    /**
     * An int flag, not a boolean; a key missing from the answer leaves it at 0.
     */
    private int is_pay_work;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getPano_url() {
        return pano_url;
    }

    public void setPano_url(String pano_url) {
        this.pano_url = pano_url;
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

    public int getIs_pay_work() {
        return is_pay_work;
    }
}

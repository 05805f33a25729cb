/*
 * Write-only request body: it has setters and no getters, so its values leave only through
 * serialization, where each field name is the key. An unset int stays 0 and an unset list stays
 * null, and no setter copies its argument, so a list the caller changes later changes the body as
 * well.
 */
package com.brarania.app.panorama.krpano100;

import java.util.List;

/**
 * Body of /api/add/pic: a new work made of already uploaded images.
 */
public class PublishWork {
    /**
     * The name and the three customer fields use the same keys as WorkRecord and ProcessWork,
     * which read them back; WorkInfo holds these values before they are set here.
     */
    private String name;
    private String customer_name;
    private String customer_phone;
    private String detail_address;
    /**
     * Each id is sent with its display name (dir, cate, industry, region), and nothing here keeps
     * a pair in agreement.
     */
    private int dir_id;
    private String dir_name;
    private int cate;
    private String cate_name;
    private int industry;
    private String industry_name;
    /**
     * These flags are sent as ints rather than booleans; WorkRecord reads is_pay_work back as an
     * int too.
     */
    private int is_public;
    private int is_pay_work;
    private int region;
    private String region_name;
    private List<String> pic_tags;
    private List<ImgsBean> imgs;
    private List<ImgsBean> mimgs;

    public void setName(String name) {
        this.name = name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setDir_id(int dir_id) {
        this.dir_id = dir_id;
    }

    public void setDir_name(String dir_name) {
        this.dir_name = dir_name;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public void setIs_pay_work(int is_pay_work) {
        this.is_pay_work = is_pay_work;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setPic_tags(List<String> pic_tags) {
        this.pic_tags = pic_tags;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public void setMimgs(List<ImgsBean> mimgs) {
        this.mimgs = mimgs;
    }

    /**
     * One image of the work: its name, its object key in the object store and its size in KB.
     */
    public static class ImgsBean {
        /**
         * UploadFile carries the same three values (fileName, objectKey, and fileSize in KB), so
         * an uploaded file fills one bean field by field.
         */
        private String imgname;
        private String imgsrc;
        private long filesize;

        public void setImgname(String imgname) {
            this.imgname = imgname;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }
    }
}

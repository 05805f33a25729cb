package com.brarania.app.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One smart pressure test record (LitePal), as uploaded to the pressure service: voucher (dh),
 * start and end pressure (ksyl, jsyl), hold time in minutes (bysj), result (jg), test time (sysj)
 * and the bound panorama. succeed says whether the upload went through.
 */
public class History extends LitePalSupport {
    private long id;
    private String dh;
    private float ksyl;
    private float jsyl;
    private int bysj;
    private String jg;
    private String sysj;
    private boolean succeed;
    private String overViewUrl;
    private String overViewPicUrl;
    private String viewTitle;
    /** Ticked in the history list; not stored. */
    @Column(ignore = true)
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public float getKsyl() {
        return ksyl;
    }

    public void setKsyl(float ksyl) {
        this.ksyl = ksyl;
    }

    public float getJsyl() {
        return jsyl;
    }

    public void setJsyl(float jsyl) {
        this.jsyl = jsyl;
    }

    public int getBysj() {
        return bysj;
    }

    public void setBysj(int bysj) {
        this.bysj = bysj;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getSysj() {
        return sysj;
    }

    public void setSysj(String sysj) {
        this.sysj = sysj;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getOverViewUrl() {
        return overViewUrl;
    }

    public void setOverViewUrl(String overViewUrl) {
        this.overViewUrl = overViewUrl;
    }

    public String getOverViewPicUrl() {
        return overViewPicUrl;
    }

    public void setOverViewPicUrl(String overViewPicUrl) {
        this.overViewPicUrl = overViewPicUrl;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

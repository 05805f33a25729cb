/*
 * Holds one record of measurement data as a LitePal-backed object: scalar fields for success,
 * result, two times, title, description, voucher number and two overview links, plus three lists
 * of circuit, power and protection entries. Callers fill it through plain setters, and nothing
 * here validates or derives a value. It is Serializable, and each of the three list element types
 * is Serializable too, so a whole record with its lists can be passed on as one object.
 */
package com.brarania.app.model;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ElectricData extends LitePalSupport implements Serializable{
    /**
     * Starts at -1 rather than 0, so getId on a fresh object that has not had setId called returns
     * -1.
     */
    private long id = -1;
    private boolean succeed;
    /**
     * The ignore flag keeps this field out of the LitePal table, so it exists only in memory; Java
     * serialization still carries it because it is not transient.
     */
    @Column(ignore = true)
    private boolean isChecked;
    private String overViewPicUrl;
    private String overViewUrl;
    private int result;
    private int timestamp;
    private long uploadTime;
    private String viewDescribe;
    private String viewTitle;
    private String voucherNo;
    
    /**
     * Each of the three lists is stored as the reference passed in, with no copy and no null
     * check, so a getter can return null, and later changes to the caller's list show through
     * here.
     */
    private List<Etcircuit> circuit;
    private List<Etpower> power;
    private List<Etprotection> protection;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOverViewPicUrl() {
        return overViewPicUrl;
    }

    public void setOverViewPicUrl(String overViewPicUrl) {
        this.overViewPicUrl = overViewPicUrl;
    }

    public String getOverViewUrl() {
        return overViewUrl;
    }

    public void setOverViewUrl(String overViewUrl) {
        this.overViewUrl = overViewUrl;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getViewDescribe() {
        return viewDescribe;
    }

    public void setViewDescribe(String viewDescribe) {
        this.viewDescribe = viewDescribe;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public List<Etcircuit> getCircuit() {
        return circuit;
    }

    public void setCircuit(List<Etcircuit> circuit) {
        this.circuit = circuit;
    }

    public List<Etpower> getPower() {
        return power;
    }

    public void setPower(List<Etpower> power) {
        this.power = power;
    }

    public List<Etprotection> getProtection() {
        return protection;
    }

    public void setProtection(List<Etprotection> protection) {
        this.protection = protection;
    }
}

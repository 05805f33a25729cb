/*
 * Stores one electric report per row through LitePal, which maps each field not marked ignore to a
 * column. The three list fields hold Gson JSON text rather than objects, so readers must parse
 * them back into Etcircuit, Etpower and Etprotection lists. ConnectedWorkOrderActivity fills the
 * voucher, the three lists, result and both times, then saves; it leaves succeed at its default
 * false.
 */
package com.brarania.app.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One electric report as stored locally (LitePal): like ElectricData, but the circuit, power and
 * protection lists are kept as Gson JSON text (lists of Etcircuit, Etpower, Etprotection).
 * result is 1 when every row passed; succeed says whether the upload went through.
 */
public class ElectricStringData extends LitePalSupport {
    /**
     * Filled in by LitePal on save and read back by queries; there is no setter here.
     */
    private long id;
    private String voucherNo;
    /**
     * Holds JSON array text: a list of one circuit becomes one object inside brackets, and an
     * empty list gives "[]".
     */
    private String circuit;
    private String power;
    private String protection;
    private boolean succeed;
    /** Ticked in the history list; not stored. */
    @Column(ignore = true)
    private boolean checked;
    private String overViewUrl;
    private String viewTitle;
    private String overViewPicUrl;
    private String viewDescribe;
    /**
     * 1 or 0, the AND of every row's grade at the time the report was made.
     */
    private int result;
    /**
     * uploadTime is in milliseconds and timestamp in seconds of the same instant, so timestamp
     * equals uploadTime / 1000 when both come from makeReport.
     */
    private long uploadTime;
    private int timestamp;

    public long getId() {
        return id;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getCircuit() {
        return circuit;
    }

    public void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getProtection() {
        return protection;
    }

    public void setProtection(String protection) {
        this.protection = protection;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getOverViewUrl() {
        return overViewUrl;
    }

    public void setOverViewUrl(String overViewUrl) {
        this.overViewUrl = overViewUrl;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public String getOverViewPicUrl() {
        return overViewPicUrl;
    }

    public void setOverViewPicUrl(String overViewPicUrl) {
        this.overViewPicUrl = overViewPicUrl;
    }

    public String getViewDescribe() {
        return viewDescribe;
    }

    public void setViewDescribe(String viewDescribe) {
        this.viewDescribe = viewDescribe;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Holds each reading in a private field with a getter and setter, except sequenceTestResult,
 * monijieguo, huoxianjieguo, huolingjieguo, huodijieguo, fuxian and loubao, which only have
 * setters. Nothing is computed, validated or converted here, so ranges, units and agreement
 * between fields depend entirely on whoever fills the object.
 */
package com.brarania.app.bean;

/**
 * One row of the electric tests (circuit, power or RCD), shown by the line-detection adapters and
 * kept in preferences inside a LineDetectionBean2.
 */
public class LineDetectionBean {
    /** circuit name */
    private String fuxianmingzi;
    /** wire cross-section (mm²) */
    private float xianjingzhi;
    /** live-neutral voltage (V) */
    private int ruhulinghuodianya;
    /** neutral-earth voltage (V) */
    private int ruhulingdidianya;
    /** frequency (Hz) */
    private float jiaoliudianpinglv;
    /** live conductor resistance (Ω) */
    private float huoxianzukang;
    /** neutral conductor resistance (Ω) */
    private float lingxianzukang;
    /** voltage drop under the simulated load, in % (-1 skips its check) */
    private float monifuzaiyajiang;
    /** live-neutral insulation (MΩ) */
    private float huolingjueyuanzhi;
    /** live-earth insulation (MΩ) */
    private float huodijueyuanzhi;
    /** RCD sensitivity reading (shown in S) */
    private float lingmindu;
    /** RCD trip time (mS) */
    private int tiaotuoshijian;
    /** RCD trip state */
    private String tiaotuozhuangtai;
    /** RCD sensitivity state */
    private String lingminduzhuangtai;
    /** wiring sequence result */
    private String xianxujiance;
    /**
     * Written only through its setter. This class offers no getter for it, and it is separate from
     * xianxujiance, so setting one does not change the other.
     */
    private String sequenceTestResult;
    /** when the row was first saved (System.currentTimeMillis) */
    private long time;
    /**
     * monijieguo, huoxianjieguo, huolingjieguo and huodijieguo are setter-only strings as well.
     * Nothing here links them to the numeric readings, so keeping them consistent with those
     * values is up to the caller.
     */
    private String monijieguo;
    private String huoxianjieguo;
    private String huolingjieguo;
    private String huodijieguo;
    /** the circuit / power checks passed */
    private boolean fuxian;
    /** the RCD checks passed */
    private boolean loubao;

    public String getFuxianmingzi() {
        return fuxianmingzi;
    }

    public void setFuxianmingzi(String fuxianmingzi) {
        this.fuxianmingzi = fuxianmingzi;
    }

    /**
     * A float, so fractional cross-sections such as 2.5 are kept as they are.
     */
    public float getXianjingzhi() {
        return xianjingzhi;
    }

    public void setXianjingzhi(float xianjingzhi) {
        this.xianjingzhi = xianjingzhi;
    }

    /**
     * The two voltages are int, so callers must round or cast a fractional reading before setting
     * it. Frequency and the resistances are float and keep their fractions.
     */
    public int getRuhulinghuodianya() {
        return ruhulinghuodianya;
    }

    public void setRuhulinghuodianya(int ruhulinghuodianya) {
        this.ruhulinghuodianya = ruhulinghuodianya;
    }

    public int getRuhulingdidianya() {
        return ruhulingdidianya;
    }

    public void setRuhulingdidianya(int ruhulingdidianya) {
        this.ruhulingdidianya = ruhulingdidianya;
    }

    public float getJiaoliudianpinglv() {
        return jiaoliudianpinglv;
    }

    public void setJiaoliudianpinglv(float jiaoliudianpinglv) {
        this.jiaoliudianpinglv = jiaoliudianpinglv;
    }

    public float getHuoxianzukang() {
        return huoxianzukang;
    }

    public void setHuoxianzukang(float huoxianzukang) {
        this.huoxianzukang = huoxianzukang;
    }

    public float getLingxianzukang() {
        return lingxianzukang;
    }

    public void setLingxianzukang(float lingxianzukang) {
        this.lingxianzukang = lingxianzukang;
    }

    public float getMonifuzaiyajiang() {
        return monifuzaiyajiang;
    }

    public void setMonifuzaiyajiang(float monifuzaiyajiang) {
        this.monifuzaiyajiang = monifuzaiyajiang;
    }

    public float getHuolingjueyuanzhi() {
        return huolingjueyuanzhi;
    }

    public void setHuolingjueyuanzhi(float huolingjueyuanzhi) {
        this.huolingjueyuanzhi = huolingjueyuanzhi;
    }

    public float getHuodijueyuanzhi() {
        return huodijueyuanzhi;
    }

    public void setHuodijueyuanzhi(float huodijueyuanzhi) {
        this.huodijueyuanzhi = huodijueyuanzhi;
    }

    public float getLingmindu() {
        return lingmindu;
    }

    public void setLingmindu(float lingmindu) {
        this.lingmindu = lingmindu;
    }

    /**
     * The trip time is an int, like the voltages, while the sensitivity reading next to it is a
     * float.
     */
    public int getTiaotuoshijian() {
        return tiaotuoshijian;
    }

    public void setTiaotuoshijian(int tiaotuoshijian) {
        this.tiaotuoshijian = tiaotuoshijian;
    }

    public String getTiaotuozhuangtai() {
        return tiaotuozhuangtai;
    }

    public void setTiaotuozhuangtai(String tiaotuozhuangtai) {
        this.tiaotuozhuangtai = tiaotuozhuangtai;
    }

    public String getLingminduzhuangtai() {
        return lingminduzhuangtai;
    }

    public void setLingminduzhuangtai(String lingminduzhuangtai) {
        this.lingminduzhuangtai = lingminduzhuangtai;
    }

    public String getXianxujiance() {
        return xianxujiance;
    }

    public void setXianxujiance(String xianxujiance) {
        this.xianxujiance = xianxujiance;
    }

    public void setSequenceTestResult(String sequenceTestResult) {
        this.sequenceTestResult = sequenceTestResult;
    }

    public long getTime() {
        return time;
    }

    /**
     * Nothing in this class stamps the time. The caller sets it, and setting it again replaces the
     * first-saved moment the field is meant to hold.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setMonijieguo(String monijieguo) {
        this.monijieguo = monijieguo;
    }

    public void setHuoxianjieguo(String huoxianjieguo) {
        this.huoxianjieguo = huoxianjieguo;
    }

    public void setHuolingjieguo(String huolingjieguo) {
        this.huolingjieguo = huolingjieguo;
    }

    public void setHuodijieguo(String huodijieguo) {
        this.huodijieguo = huodijieguo;
    }

    /**
     * fuxian and loubao are independent flags, so a row can pass one group of checks and fail the
     * other. Both have setters only.
     */
    public void setFuxian(boolean fuxian) {
        this.fuxian = fuxian;
    }

    public void setLoubao(boolean loubao) {
        this.loubao = loubao;
    }
}

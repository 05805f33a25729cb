/*
 * Serializable holder for one string and two flags. Both flags start true, so a fresh instance
 * reports true from ismDixian and ismJueYuan until a setter changes them. mLianjie starts null,
 * and toString prints it as 'null' in quotes.
 */
package com.brarania.app.bean;

import java.io.Serializable;

public class LianJieBean implements Serializable {

    private String mLianjie;
    private boolean mDixian = true;
    private boolean mJueYuan = true;

    public boolean ismDixian() {
        return mDixian;
    }

    public void setmDixian(boolean mDixian) {
        this.mDixian = mDixian;
    }

    public boolean ismJueYuan() {
        return mJueYuan;
    }

    public void setmJueYuan(boolean mJueYuan) {
        this.mJueYuan = mJueYuan;
    }

    public String getmLianjie() {
        return mLianjie;
    }

    public void setmLianjie(String mLianjie) {
        this.mLianjie = mLianjie;
    }

    @Override
    public String toString() {
        return "LianJieBean{" +
                "mLianjie='" + mLianjie + '\'' +
                ", mDixian=" + mDixian +
                ", mJueYuan=" + mJueYuan +
                '}';
    }
}

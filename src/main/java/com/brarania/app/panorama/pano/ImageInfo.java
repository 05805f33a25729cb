package com.brarania.app.panorama.pano;

import java.io.Serializable;

/**
 * A chosen panorama image: its local path and the remark the user gives it.
 */
public class ImageInfo implements Serializable {
    private String imgurl;
    private String remark;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

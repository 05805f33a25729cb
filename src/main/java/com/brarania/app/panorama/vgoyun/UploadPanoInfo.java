package com.brarania.app.panorama.vgoyun;

/**
 * One uploaded image on the old platform. The upload answers thumburl and url; the app copies them
 * into thumb_image_url and pic_url, adds a title and sends the list on to batchuploadpanotemps.
 */
public class UploadPanoInfo {
    private String thumburl;
    private String url;
    private String thumb_image_url;
    private String pic_url;
    private String title;

    public String getThumburl() {
        return thumburl;
    }

    public String getUrl() {
        return url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

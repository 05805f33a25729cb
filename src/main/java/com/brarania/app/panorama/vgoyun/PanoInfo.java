/*
 * Read-only holder: it has only getters, so the four strings come from deserializing the answer,
 * and any key the answer lacks reads as null.
 */
package com.brarania.app.panorama.vgoyun;

/**
 * Share details of a processed old-platform pano (data of get_panoinfo).
 */
public class PanoInfo {
    private String sharetitle;
    private String panoview_url;
    private String shareico;
    private String sharecontent;

    public String getSharetitle() {
        return sharetitle;
    }

    public String getPanoview_url() {
        return panoview_url;
    }

    public String getShareico() {
        return shareico;
    }

    public String getSharecontent() {
        return sharecontent;
    }
}

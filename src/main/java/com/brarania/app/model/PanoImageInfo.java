/*
 * Mutable holder of four strings; each setter stores its value as given, with no trimming and no
 * checks, and each getter returns it unchanged.
 */
package com.brarania.app.model;

/**
 * The panorama bound to a voucher, kept in preferences as JSON.
 */
public class PanoImageInfo {
    /**
     * Any field never set, or absent from the stored JSON, reads back as null, so check it before
     * loading either URL.
     */
    private String title;
    private String description;
    private String thumbnailUrl;
    private String panoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPanoUrl() {
        return panoUrl;
    }

    public void setPanoUrl(String panoUrl) {
        this.panoUrl = panoUrl;
    }
}

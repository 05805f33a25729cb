package com.brarania.app.panorama.vgoyun;

/**
 * Processing state of an old-platform pano (data of checkstatus): done when both counts are equal.
 */
public class PanoStatus {
    private int created_count;
    private int total_count;

    public int getCreated_count() {
        return created_count;
    }

    public int getTotal_count() {
        return total_count;
    }
}

package com.brarania.app.panorama.vgoyun;

import java.io.Serializable;

/**
 * The logged-in old-platform user (data of apps/login).
 */
public class PanoramaLogin implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}

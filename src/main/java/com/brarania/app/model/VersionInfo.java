package com.brarania.app.model;

/**
 * The newest app version (getLastVersion): version as "1.0.1", the APK url, and force "Y" for an
 * update that can't be skipped.
 */
public class VersionInfo {
    private String version;
    private String description;
    private String url;
    private String force;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getForce() {
        return force;
    }
}

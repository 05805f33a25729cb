package com.brarania.app.config;

/**
 * App-wide flags and the default addresses of the app's services. The hosts are placeholders;
 * DomainUtils replaces the two domains with the ones fetched from DOMAIN_CONFIG_URL.
 */
public class Constants {
    /**
     * False while the pressure tester reports a running test (MainActivity.onData); settings and
     * deep links are refused then. It starts true, before any reading arrives.
     */
    public static boolean canSet = true;
    /**
     * True while a BaseActivity is resumed (BaseActivity.onResume / onPause).
     */
    public static boolean isFront;

    public static final String DEFAULT_PRESSURE_DOMAIN = "https://pressure.brarania.example";
    public static final String DEFAULT_PANORAMA_DOMAIN = "https://pano.brarania.example";
    public static final String DOMAIN_CONFIG_URL = "https://config.brarania.example/app/domain";
    public static final String OSS_URL = "https://oss.brarania.example";
    /** On the pressure domain. */
    public static final String PRESSURE_REPORT_API = "/v3/pressureReport/add";
    /** On the pressure domain. */
    public static final String SUPPLEMENT_PANORAMA_API = "/serviceReport/supplementPanorama";
}

package com.brarania.app;

import android.app.Application;

import org.litepal.LitePal;

/**
 * Fills the context holders that the device SDKs and the panorama stand-in read, and sets up
 * LitePal.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.smart.detection.ContextProvider.init(this);
        com.icatch.panorama.ContextProvider.init(this);
        LitePal.initialize(this);
    }
}

/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves. There is
 * no camera here: the stand-in camera is reached exactly when the phone is on the camera's Wi-Fi,
 * whose name starts with CAMERA_SSID_PREFIX. It never takes a picture, so onCapture is not called. */
package com.icatch.panorama.Application;

import android.os.Handler;
import android.os.Looper;

import com.icatch.panorama.Listener.PanoramaCallback;

public class PanoramaSDK {
    /** The camera's Wi-Fi names start with this, e.g. "720Cam_1A2B". */
    public static final String CAMERA_SSID_PREFIX = "720Cam";
    private static PanoramaSDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PanoramaCallback callback;

    private PanoramaSDK() {
    }

    public static synchronized PanoramaSDK getInstance() {
        if (instance == null) {
            instance = new PanoramaSDK();
        }
        return instance;
    }

    public PanoramaSDK setCallback(PanoramaCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The stand-in camera has nothing to configure. */
    public PanoramaSDK initCfg() {
        return this;
    }

    /** Answers onConnectSucceed or onConnectFailed, posted on the main thread. */
    public void connectCamera(final String ssid) {
        final PanoramaCallback target = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (ssid != null && ssid.startsWith(CAMERA_SSID_PREFIX)) {
                    target.onConnectSucceed();
                } else {
                    target.onConnectFailed("未连接全景相机的Wi-Fi");
                }
            }
        });
    }
}

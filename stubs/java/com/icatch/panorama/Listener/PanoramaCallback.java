/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: the
 * callback of PanoramaSDK. All calls come on the main thread. */
package com.icatch.panorama.Listener;

public interface PanoramaCallback {
    void onConnectSucceed();

    void onConnectFailed(String msg);

    void onCapture(String msg);
}

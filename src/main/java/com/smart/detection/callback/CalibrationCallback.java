/*
 * Tells whether a calibration finished, or why it failed.
 */
package com.smart.detection.callback;

public interface CalibrationCallback {
    void onSucceed();

    void onFailed(String msg);
}

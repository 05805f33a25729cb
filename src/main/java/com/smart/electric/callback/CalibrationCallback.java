/*
 * Tells whether calibration of the electric tester succeeded, or why not.
 */
package com.smart.electric.callback;

public interface CalibrationCallback {
    void onSucceed();

    void onFailed(String msg);
}

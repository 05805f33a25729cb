/*
 * Delivers one reading on success, or a message on failure.
 */
package com.smart.detection.callback;

import com.smart.detection.model.DetectionResult;

public interface DetectionCallback {
    void onSucceed(DetectionResult result);

    void onFailed(String msg);
}

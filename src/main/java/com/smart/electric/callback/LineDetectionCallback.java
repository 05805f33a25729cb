package com.smart.electric.callback;

import com.smart.electric.model.DetectionResult;

public interface LineDetectionCallback {
    void onSucceed(DetectionResult result);

    void onFailed(String msg);

    /**
     * A whole frame from the tester (header 97 90 97, command at byte 3, length at byte 4).
     */
    void onData(byte[] frame);
}

package com.smart.detection.callback;

public interface DeviceCallback {
    /**
     * Battery level as the detector reports it (one unsigned byte).
     */
    void onBattery(int battery);
}

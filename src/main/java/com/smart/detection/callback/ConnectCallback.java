package com.smart.detection.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ConnectCallback {
    void onConnected(BleDevice device);

    void onDisconnected(BleDevice device);

    /**
     * device is null when there was none to connect to.
     */
    void onFailed(BleDevice device);
}

package com.smart.electric.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ConnectCallback {
    void onConnected(BleDevice device);

    void onDisconnected(BleDevice device);

    /**
     * device is null when no address was given.
     */
    void onFailed(BleDevice device);
}

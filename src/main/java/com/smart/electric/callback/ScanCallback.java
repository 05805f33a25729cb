/*
 * Follows an electric tester scan: start, stop, each device found.
 */
package com.smart.electric.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ScanCallback {
    void onStart();

    void onStop();

    void onScan(BleDevice device);
}

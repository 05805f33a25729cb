/*
 * Hands the tester's battery and temperature readings, as DeviceData, to a listener.
 */
package com.smart.pressure.callback;

import com.smart.pressure.model.DeviceData;

public interface DeviceCallback {
    void onData(DeviceData data);
}

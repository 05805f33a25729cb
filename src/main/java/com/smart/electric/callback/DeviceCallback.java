package com.smart.electric.callback;

/**
 * Registered with the electric DetectionSDK, which reports nothing through it yet.
 */
public interface DeviceCallback {
}

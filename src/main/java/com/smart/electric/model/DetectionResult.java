package com.smart.electric.model;

/**
 * The result type of LineDetectionCallback.onSucceed. The electric tester's results reach the app
 * as raw frames through LineDetectionCallback.onData, so no result carries fields yet.
 */
public class DetectionResult {
}

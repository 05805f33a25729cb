/*
 * Reports whether a command was written to the device, or why not.
 */
package com.smart.detection.callback;

public interface CommandCallback {
    void onSendSucceed();

    void onSendFailed(String msg);
}

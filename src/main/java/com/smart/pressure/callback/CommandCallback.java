/*
 * Reports the outcome of sending a command: success, or failure with a message.
 */
package com.smart.pressure.callback;

public interface CommandCallback {
    void onSendSucceed();

    void onSendFailed(String msg);
}

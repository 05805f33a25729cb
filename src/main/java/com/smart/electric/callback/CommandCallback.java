/*
 * Reports whether a command reached the electric tester, or why not.
 */
package com.smart.electric.callback;

public interface CommandCallback {
    void onSendSucceed();

    void onSendFailed(String msg);
}

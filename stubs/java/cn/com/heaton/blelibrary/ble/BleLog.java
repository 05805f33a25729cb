/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves: its log
 * helper. It writes to android.util.Log while the options turned BLE logging on. */
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public final class BleLog {

    static boolean enabled;

    private BleLog() {
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}

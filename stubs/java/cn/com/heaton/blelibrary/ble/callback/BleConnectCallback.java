/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves: link
 * events of one connection, delivered on the main looper. */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

public abstract class BleConnectCallback<T> {

    /**
     * The device's state (connecting, connected or disconnected) has changed.
     */
    public abstract void onConnectionChanged(T device);

    public void onConnectTimeOut(T device) {
    }

    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    /**
     * The link is up and the device can be written to.
     */
    public void onReady(T device) {
    }

    public void onConnectException(T device, int errorCode) {
    }
}

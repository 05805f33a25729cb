/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves: the
 * answer to one write, delivered on the main looper. */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleWriteCallback<T> {

    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    public void onWriteFailed(T device, int failedCode) {
    }
}

/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves:
 * notifications of the notify characteristic, delivered on the main looper. */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {

    /**
     * characteristic.getValue() holds the notified bytes.
     */
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {
    }
}

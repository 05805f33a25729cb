/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves: the
 * answer to an MTU request, delivered on the main looper. */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleMtuCallback<T> {

    public void onMtuChanged(T device, int mtu, int status) {
    }
}

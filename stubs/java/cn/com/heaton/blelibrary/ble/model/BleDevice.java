/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves: the
 * device handle the library hands out. Only Ble creates devices and moves their link state. */
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {

    protected static final int DISCONNECTED = 0;
    protected static final int CONNECTING = 1;
    protected static final int CONNECTED = 2;

    private final String address;
    private final String name;
    protected int state = DISCONNECTED;

    protected BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isDisconnected() {
        return state == DISCONNECTED;
    }

    public String getBleAddress() {
        return address;
    }

    public String getBleName() {
        return name;
    }
}

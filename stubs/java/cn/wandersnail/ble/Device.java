/* Stand-in for the easyble library (cn.wandersnail.ble), which no registry serves: a scanned BLE
 * device as the device list shows it. */
package cn.wandersnail.ble;

public class Device {

    private final String name;
    private final String address;
    private final int rssi;

    public Device(String name, String address, int rssi) {
        this.name = name != null ? name : "";
        this.address = address;
        this.rssi = rssi;
    }

    /** Never null; "" when the device has no name. */
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }
}

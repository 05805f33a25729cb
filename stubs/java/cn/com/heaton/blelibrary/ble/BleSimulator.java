/* Stand-in for the Bluetooth devices that the BLE library cn.com.heaton.blelibrary (BleLib) talks
 * to: no device exists here, so an example or a test plays the device through this class. It lists
 * the simulated devices for scans, reads back what the app wrote and sends notifications; a
 * simulated device sends nothing by itself. */
package cn.com.heaton.blelibrary.ble;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleSimulator {

    private static final Map<String, Peripheral> PERIPHERALS = new LinkedHashMap<>();

    private BleSimulator() {
    }

    /**
     * Adds (or replaces) a device that scans list and connect finds by its address.
     */
    public static Peripheral add(String address, String name, int rssi) {
        Peripheral peripheral = new Peripheral(address, name, rssi);
        PERIPHERALS.put(address, peripheral);
        return peripheral;
    }

    public static Peripheral get(String address) {
        return PERIPHERALS.get(address);
    }

    /**
     * Forgets every device; links still up drop first.
     */
    public static void reset() {
        for (Peripheral peripheral : all()) {
            peripheral.dropLink();
        }
        PERIPHERALS.clear();
    }

    static List<Peripheral> all() {
        return new ArrayList<>(PERIPHERALS.values());
    }

    /**
     * The app's side of a live link, held by the device it is linked to.
     */
    interface Link {
        void receive(byte[] bytes);

        void drop();
    }

    public interface Responder {
        void onWrite(Peripheral p, byte[] data);
    }

    public static final class Peripheral {
        private final String address;
        private final String name;
        private final int rssi;
        private final List<byte[]> written = new ArrayList<>();
        private Responder responder;
        Link link;

        private Peripheral(String address, String name, int rssi) {
            this.address = address;
            this.name = name;
            this.rssi = rssi;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public int getRssi() {
            return rssi;
        }

        public boolean isConnected() {
            return link != null;
        }

        /**
         * Every byte[] the app wrote to this device, in order.
         */
        public List<byte[]> getWritten() {
            return written;
        }

        /**
         * Called on the main thread for each write, after it is recorded.
         */
        public void setResponder(Responder responder) {
            this.responder = responder;
        }

        /**
         * Sends a notification; the app gets it on the main looper while the link is up and
         * notifications are enabled.
         */
        public void notify(byte[] bytes) {
            if (link != null) {
                link.receive(bytes.clone());
            }
        }

        /**
         * The link drops; the app sees the device disconnected.
         */
        public void dropLink() {
            if (link != null) {
                link.drop();
            }
        }

        void written(byte[] data) {
            written.add(data);
            if (responder != null) {
                responder.onWrite(this, data);
            }
        }
    }
}

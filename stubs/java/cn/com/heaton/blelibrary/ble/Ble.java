/* Stand-in for the BLE library cn.com.heaton.blelibrary (BleLib), which no registry serves. No
 * radio exists here: scans list the devices of BleSimulator, connect links to one of them, writes
 * go to it and its notifications come back. Every callback is posted on the main looper. */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Ble<T extends BleDevice> {

    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One entry per address this instance has seen, so a device keeps one handle.
     */
    private final Map<String, Conn> conns = new HashMap<>();
    private BleScanCallback<T> scanCallback;
    private Object scanToken;

    private Ble(Options options) {
        this.options = options;
    }

    public static Options options() {
        return new Options();
    }

    public boolean isScanning() {
        return scanCallback != null;
    }

    /**
     * onStart, then onLeScan once for each simulated device, then onStop after the scan period
     * (or when stopScan comes first).
     */
    public void startScan(final BleScanCallback<T> callback) {
        stopScan();
        scanCallback = callback;
        scanToken = new Object();
        post(scanToken, 0, callback::onStart);
        for (final BleSimulator.Peripheral p : BleSimulator.all()) {
            final T device = conn(p.getAddress()).dev();
            post(scanToken, 0, () -> callback.onLeScan(device, p.getRssi(), new byte[0]));
        }
        post(scanToken, options.scanPeriod, this::stopScan);
    }

    public void stopScan() {
        if (scanCallback != null) {
            handler.removeCallbacksAndMessages(scanToken);
            post(scanToken, 0, scanCallback::onStop);
            scanCallback = null;
        }
    }

    /**
     * Connecting (onConnectionChanged), then connected (onConnectionChanged) and onReady; an
     * address no simulated device has ends in onConnectTimeOut after the connect timeout.
     */
    public void connect(String address, BleConnectCallback<T> callback) {
        final Conn c = conn(address);
        c.reset();
        c.callback = callback;
        c.notifyCallback = null;
        c.device.connecting();
        c.changed();
        final BleSimulator.Peripheral p = BleSimulator.get(address);
        if (p == null) {
            c.post(options.connectTimeout, () -> {
                c.device.disconnected();
                if (c.callback != null) {
                    c.callback.onConnectTimeOut(c.dev());
                }
            });
            return;
        }
        c.post(0, () -> {
            if (p.link != null) {
                // Another app-side link holds the device.
                c.device.disconnected();
                if (c.callback != null) {
                    c.callback.onConnectException(c.dev(), BluetoothGatt.GATT_FAILURE);
                }
                return;
            }
            p.link = c;
            c.peripheral = p;
            c.device.connected();
            c.changed();
            c.post(0, () -> {
                if (c.callback != null) {
                    c.callback.onReady(c.dev());
                }
            });
        });
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        connect(device.getBleAddress(), callback);
    }

    public void cancelConnecting(T device) {
        final Conn c = conns.get(device.getBleAddress());
        if (c != null && c.device.isConnecting()) {
            c.reset();
            c.post(0, () -> {
                if (c.callback != null) {
                    c.callback.onConnectCancel(c.dev());
                }
            });
        }
    }

    public void disconnect(T device) {
        Conn c = conns.get(device.getBleAddress());
        if (c != null) {
            c.drop();
        }
    }

    /**
     * The callback gets no further events.
     */
    public void cancelCallback(BleConnectCallback<T> callback) {
        for (Conn c : conns.values()) {
            if (c.callback == callback) {
                c.callback = null;
            }
        }
    }

    public void disconnectAll() {
        for (Conn c : conns.values()) {
            c.drop();
        }
    }

    /**
     * Ends every link and scan silently; nothing pending is delivered any more.
     */
    public void released() {
        scanCallback = null;
        for (Conn c : conns.values()) {
            c.reset();
        }
        conns.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hands the bytes to the linked device (getWritten(), then its Responder) and answers
     * onWriteSuccess; onWriteFailed when the device is not connected.
     */
    public void write(final T device, byte[] data, final BleWriteCallback<T> callback) {
        final Conn c = conns.get(device.getBleAddress());
        if (c == null || c.peripheral == null) {
            post(null, 0, () -> callback.onWriteFailed(device, BluetoothGatt.GATT_FAILURE));
            return;
        }
        final byte[] bytes = data.clone();
        c.post(0, () -> {
            c.peripheral.written(bytes);
            callback.onWriteSuccess(device,
                    characteristic(options.uuidWriteCha, BluetoothGattCharacteristic.PROPERTY_WRITE, bytes));
        });
    }

    public void setMTU(String address, final int mtu, final BleMtuCallback<T> callback) {
        final Conn c = conns.get(address);
        if (c != null && c.peripheral != null) {
            c.post(0, () -> callback.onMtuChanged(c.dev(), mtu, BluetoothGatt.GATT_SUCCESS));
        }
    }

    public void enableNotify(T device, boolean enable, final BleNotifyCallback<T> callback) {
        final Conn c = conns.get(device.getBleAddress());
        if (c != null && c.peripheral != null) {
            c.notifyCallback = enable ? callback : null;
            if (enable) {
                c.post(0, () -> callback.onNotifySuccess(c.dev()));
            }
        }
    }

    private Conn conn(String address) {
        Conn c = conns.get(address);
        if (c == null) {
            BleSimulator.Peripheral p = BleSimulator.get(address);
            c = new Conn(new Device(address, p == null ? null : p.getName()));
            conns.put(address, c);
        }
        return c;
    }

    /**
     * Events posted with a token can be dropped together with removeCallbacksAndMessages(token).
     */
    private void post(Object token, long delay, Runnable runnable) {
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis() + delay);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int property, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, property, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    /**
     * The one device handle of an address and its link; it is also the token of its events.
     */
    private final class Conn implements BleSimulator.Link {
        final Device device;
        BleConnectCallback<T> callback;
        BleNotifyCallback<T> notifyCallback;
        BleSimulator.Peripheral peripheral;

        Conn(Device device) {
            this.device = device;
        }

        @SuppressWarnings("unchecked")
        T dev() {
            return (T) device;
        }

        void post(long delay, Runnable runnable) {
            Ble.this.post(this, delay, runnable);
        }

        void changed() {
            post(0, () -> {
                if (callback != null) {
                    callback.onConnectionChanged(dev());
                }
            });
        }

        /**
         * Drops pending events and the link, leaving the device disconnected.
         */
        void reset() {
            handler.removeCallbacksAndMessages(this);
            if (peripheral != null) {
                peripheral.link = null;
                peripheral = null;
            }
            device.disconnected();
        }

        @Override
        public void receive(final byte[] bytes) {
            post(0, () -> {
                if (notifyCallback != null) {
                    notifyCallback.onChanged(dev(),
                            characteristic(options.uuidNotifyCha, BluetoothGattCharacteristic.PROPERTY_NOTIFY, bytes));
                }
            });
        }

        @Override
        public void drop() {
            if (!device.isDisconnected()) {
                reset();
                changed();
            }
        }
    }

    private static final class Device extends BleDevice {
        Device(String address, String name) {
            super(address, name);
        }

        void connecting() {
            state = CONNECTING;
        }

        void connected() {
            state = CONNECTED;
        }

        void disconnected() {
            state = DISCONNECTED;
        }
    }

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public static final class Options {
        private boolean logBleEnable;
        private long connectTimeout = 10 * 1000;
        private long scanPeriod = 10 * 1000;
        private UUID uuidWriteCha;
        private UUID uuidNotifyCha;

        private Options() {
        }

        public Options setLogBleEnable(boolean logBleEnable) {
            this.logBleEnable = logBleEnable;
            return this;
        }

        /**
         * The simulation raises no BLE exceptions.
         */
        public Options setThrowBleException(boolean throwBleException) {
            return this;
        }

        /**
         * A dropped link stays down in the simulation.
         */
        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        /**
         * A scan lists each simulated device once anyway.
         */
        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Each simulated device takes one link at a time.
         */
        public Options setMaxConnectNum(int maxConnectNum) {
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        /**
         * Every simulated device offers the service.
         */
        public Options setUuidService(UUID uuidService) {
            return this;
        }

        public Options setUuidWriteCha(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        /**
         * Nothing is read in the simulation; notifications carry the data.
         */
        public Options setUuidReadCha(UUID uuidReadCha) {
            return this;
        }

        public Options setUuidNotifyCha(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            BleLog.enabled = logBleEnable;
            Ble<T> ble = new Ble<>(this);
            if (callback != null) {
                callback.success();
            }
            return ble;
        }
    }
}

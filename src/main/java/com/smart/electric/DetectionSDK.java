/*
 * Wraps a BLE library as a process-wide singleton that scans for and connects to one device,
 * reassembles notification bytes into frames, and dispatches each frame by its command byte to the
 * registered callbacks. Outgoing commands pass through sendData, which checks the link before
 * writing. Calibration and detection requests arm a 15-second main-thread timeout after a
 * successful write, and the matching reply frame cancels it. All listener events are posted to a
 * main-looper Handler, and a VoiceUtils instance plays clips, including spoken numbers built from
 * a digit-to-clip map.
 */
package com.smart.electric;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.wandersnail.commons.util.StringUtils;

import com.smart.detection.ContextProvider;
import com.smart.electric.callback.CalibrationCallback;
import com.smart.electric.callback.CommandCallback;
import com.smart.electric.callback.ConnectCallback;
import com.smart.electric.callback.DeviceCallback;
import com.smart.electric.callback.LineDetectionCallback;
import com.smart.electric.callback.ScanCallback;
import com.smart.electric.util.TranUtils;
import com.smart.electric.util.VoiceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Holds one BLE link, the frame-assembly buffer and the pending calibration and detection
 * callbacks; all of it is reached through getInstance.
 */
public class DetectionSDK {
    /**
     * Deadline in milliseconds between a successful calibration or detection write and the failure
     * callback, unless a reply frame cancels it first.
     */
    private static final int TIMEOUT = 15 * 1000;
    private final String TAG = DetectionSDK.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile DetectionSDK sInstance;
    private Ble<BleDevice> ble;
    private List<ConnectCallback> connectCallbacks = new ArrayList<>();
    private List<DeviceCallback> deviceCallbacks = new ArrayList<>();
    /**
     * Bytes of the frame being assembled across notifications; cleared on a header mismatch, when
     * a frame completes and on each new connection.
     */
    private List<Byte> recvs = new ArrayList<>();
    /**
     * Bound to the main looper, so every listener callback that goes through it runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last device the library reported in onConnectionChanged, connected or not; disconnectDevice
     * resets it to null.
     */
    private BleDevice currentDevice;
    /**
     * Payload length read from byte index 4 of the current frame, 0 to 255; -1 means no frame
     * length has been read since the last connect.
     */
    private int len = -1;

    /**
     * Field initializers run before this body, so mMap and mVoiceUtils already exist here; each
     * numeric key maps to its own text as the clip name, and "." maps to a dot clip.
     */
    private DetectionSDK() {
        for (int i = 1; i <= 9; i++) {
            mMap.put("0." + i, "0." + i + "");
        }
        for (int i = 0; i <= 9; i++) {
            mMap.put(String.valueOf(i), i + "");
        }
        for (int i = 10; i <= 90; i += 10) {
            mMap.put(String.valueOf(i), i + "");
        }
        mMap.put(".", "dot.mp3");
        initBle();
    }

    /**
     * Double-checked locking; once release() nulls sInstance, the next call builds a fresh
     * instance and initializes BLE again.
     */
    public static DetectionSDK getInstance() {
        if (sInstance == null) {
            synchronized (DetectionSDK.class) {
                if (sInstance == null) {
                    sInstance = new DetectionSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * ContextProvider must hold a context before the first getInstance, because both initBle and
     * the mVoiceUtils field initializer call this during construction.
     */
    private static Context getContext() {
        return ContextProvider.get().getContext();
    }

    /**
     * Turns off auto-reconnect and allows one connection. Connect timeout is 10 * 500 = 5000 ms
     * and the scan period is 10 s. Writes go to characteristic fff1 of service fff0, and reads and
     * notifications both use fff3.
     */
    private void initBle() {
        ble = Ble.options()
                .setLogBleEnable(false)
                .setThrowBleException(true)
                .setAutoConnect(false)
                .setIgnoreRepeat(true)
                .setConnectTimeout(10 * 500)
                .setMaxConnectNum(1)
                .setScanPeriod(10 * 1000)
                .setUuidService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))
                .setUuidWriteCha(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))
                .setUuidReadCha(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))
                .setUuidNotifyCha(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))
                .create(getContext(), new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.e(TAG, "");
                    }

                    @Override
                    public void failed(int failCode) {
                        BleLog.e(TAG, "" + failCode);
                    }
                });
    }

    /**
     * A scan already running is stopped first so that the new callback gets the events. A scan
     * failure is reported to the caller as onStop, so a caller sees a stop with no separate error.
     */
    public void startScan(ScanCallback callback) {
        if (ble.isScanning()) {
            stopScan();
        }
        ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStop();
                        }
                    });
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                BleLog.e(TAG, "onScanFailed: " + errorCode);
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStop();
                        }
                    });
                }
            }

            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onScan(device);
                        }
                    });
                }
            }
        });
    }

    public boolean isScanning() {
        return ble.isScanning();
    }

    public void stopScan() {
        ble.stopScan();
    }

    /**
     * An empty or null MAC fails every registered listener with onFailed(null) at once, not
     * posted. Otherwise any current link is torn down first, because setMaxConnectNum(1) allows a
     * single connection.
     */
    public void connectDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
            return;
        }
        // disconnectDevice unregisters connectCallback from the library; passing it to connect on
        // the next line attaches it again for the new attempt.
        disconnectDevice();
        ble.connect(mac, connectCallback);
    }

    /**
     * Cancels a connect in progress or closes an open link, then drops every library connection.
     * Listeners get onDisconnected at once on this thread, and only when a device was current.
     */
    public void disconnectDevice() {
        if (currentDevice != null) {
            if (currentDevice.isConnecting()) {
                ble.cancelConnecting(currentDevice);
            } else if (currentDevice.isConnected()) {
                ble.disconnect(currentDevice);
            }
        }
        ble.cancelCallback(connectCallback);
        ble.disconnectAll();
        for (ConnectCallback callback : connectCallbacks) {
            if (callback != null && currentDevice != null) {
                callback.onDisconnected(currentDevice);
            }
        }
        currentDevice = null;
    }

    /**
     * Pending posts are dropped first, so queued timeouts and listener events never fire. The
     * connect listeners are cleared before disconnectDevice, so they are not told of this
     * disconnect.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        mVoiceUtils.end();
        connectCallbacks.clear();
        disconnectDevice();
        ble.released();
        sInstance = null;
    }

    /**
     * The guard failures call back at once on the caller's thread, while write results arrive
     * later through the main-thread handler; callback may be null.
     */
    private void sendData(byte[] data, CommandCallback callback) {
        if (currentDevice == null || !isConnected()) {
            if (callback != null) {
                callback.onSendFailed("");
            }
            return;
        }
        if (data == null) {
            if (callback != null) {
                callback.onSendFailed("数据不能为空");
            }
            return;
        }
        BleLog.d(TAG, "send:" + TranUtils.bytes2hex(data) + " -> length:" + data.length);
        ble.write(currentDevice, data, new BleWriteCallback<BleDevice>() {

            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                BleLog.d(TAG, "onWriteSuccess");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSendSucceed();
                        }
                    }
                });
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                BleLog.d(TAG, "onWriteFailed");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSendFailed("failedCode:" + failedCode);
                        }
                    }
                });
            }
        });
    }

    public boolean isConnected() {
        if (currentDevice == null) {
            return false;
        }
        return currentDevice.isConnected();
    }

    public BleDevice getConnectedDevice() {
        return currentDevice;
    }

    /**
     * A listener that is already registered is not added twice; null entries can be added, and the
     * dispatch loops skip them.
     */
    public void registerConnectCallback(ConnectCallback callback) {
        if (!connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
    }

    public void unregisterConnectCallback(ConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    /**
     * Same duplicate check as registerConnectCallback.
     */
    public void registerDeviceCallback(DeviceCallback callback) {
        if (!deviceCallbacks.contains(callback)) {
            deviceCallbacks.add(callback);
        }
    }

    public void unregisterDeviceCallback(DeviceCallback callback) {
        deviceCallbacks.remove(callback);
    }

    /**
     * Only the latest calibration request's callback is kept, so a new request replaces any
     * earlier one.
     */
    private CalibrationCallback calibrationCallback;
    /**
     * Shared by detection, LineDetection and RcdDetection, so only one detection-type request is
     * tracked at a time; a reply goes to whichever callback was set last.
     */
    private LineDetectionCallback detectionCallback;
    /**
     * Posted TIMEOUT after a successful calibration write; forwardData removes it when a 0x30
     * frame arrives, otherwise it reports failure.
     */
    private Runnable calibrationRunnable = new Runnable() {
        @Override
        public void run() {
            if (calibrationCallback != null) {
                calibrationCallback.onFailed("");
            }
        }
    };
    /**
     * Detection-side timeout; forwardData removes it when a 0x14 or 0x15 frame arrives.
     */
    private Runnable detectionRunnable = new Runnable() {
        @Override
        public void run() {
            if (detectionCallback != null) {
                detectionCallback.onFailed("");
            }
        }
    };
    /**
     * Receives every library event for the one link and turns it into listener callbacks and frame
     * assembly.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(BleDevice device) {
            currentDevice = device;
            // A new link starts with an empty buffer, so partial bytes left from a previous link
            // cannot join the first new frame.
            if (device.isConnected()) {
                len = -1;
                recvs.clear();
            }
            // Each non-null listener gets one posted event; a state that is neither connected nor
            // disconnected, such as connecting, produces none.
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    if (device.isConnected()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onConnected(device);
                                mVoiceUtils.playVoice("");
                            }
                        });
                    } else if (device.isDisconnected()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDisconnected(device);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            BleLog.e(TAG, "onConnectTimeOut: " + device.getBleAddress());
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(device);
                        }
                    });
                }
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            BleLog.e(TAG, "onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            ble.setMTU(device.getBleAddress(), 120, new BleMtuCallback<BleDevice>() {
                @Override
                public void onMtuChanged(BleDevice device, int mtu, int status) {
                    super.onMtuChanged(device, mtu, status);
                    BleLog.d(TAG, "" + mtu + " -> status:" + status);
                    ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                        @Override
                        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            // 按帧头 97 90 97 拼包，第 5 字节为数据长度
                            byte[] values = characteristic.getValue();
                            // Byte-by-byte state machine: positions 0 to 2 must be 97 90 97. A
                            // mismatching byte clears the buffer and is dropped itself, not tested
                            // again as a new first byte.
                            for (byte b : values) {
                                recvs.add(b);
                                if (recvs.size() == 1) {
                                    if (recvs.get(0) != (byte) 0x97) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 2) {
                                    if (recvs.get(1) != (byte) 0x90) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 3) {
                                    if (recvs.get(2) != (byte) 0x97) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 5) {
                                    // Example: 97 90 97 14 02 AA BB sets len = 2 here, and the
                                    // frame completes at 2 + 5 = 7 bytes.
                                    byte bt = recvs.get(4);
                                    len = bt & 0xff;
                                }
                                // A len left over from the previous frame is harmless: len + 5 is
                                // at least 5, and at size 5 the new length is stored just before
                                // this check.
                                if (len != -1 && recvs.size() == len + 5) {
                                    // Copied to an array before clearing, because the posted
                                    // forwardData runs later while recvs keeps filling with the
                                    // next frame.
                                    byte[] data = TranUtils.toPrimitive(recvs);
                                    recvs.clear();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            forwardData(data);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onNotifySuccess(BleDevice device) {
                            super.onNotifySuccess(device);
                            BleLog.e(TAG, "onNotifySuccess: " + device.getBleName());
                        }
                    });
                }
            });
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(device);
                        }
                    });
                }
            }
        }
    };

    /**
     * Gets a whole frame, header included. Byte 3 is the command and byte 4 the payload length, so
     * the payload starts at index 5; every frame has at least 5 bytes, so data[3] is always in
     * range.
     */
    private void forwardData(byte[] data) {
        System.out.println(StringUtils.toHex(data));
        // 0x14 and 0x15 are handled the same way: the detection timeout is cancelled and the raw
        // frame goes to the current detection callback.
        if (data[3] == 0x14) {
            handler.removeCallbacks(detectionRunnable);
            if (detectionCallback != null) {
                detectionCallback.onData(data);
            }
        } else if (data[3] == 0x15) {
            handler.removeCallbacks(detectionRunnable);
            if (detectionCallback != null) {
                detectionCallback.onData(data);
            }
        } else if (data[3] == 0x02) {
            // A length of 5 or less means no payload byte at index 5; payload values other than 1
            // or 2 play nothing.
            if (data.length <= 5) {
                return;
            }
            if (data[5] == (byte) 0x01) {
                mVoiceUtils.playVoice("");
            } else if (data[5] == (byte) 0x02) {
                mVoiceUtils.playVoice("");
            }
        } else if (data[3] == 0x03) {
            // Answers the device with a write whose result is not observed, because the callback
            // is null.
            sendData(new byte[]{}, null);
        } else if (data[3] == 0x30) {
            // Calibration success: the pending timeout is removed so the failure callback cannot
            // also fire.
            handler.removeCallbacks(calibrationRunnable);
            if (calibrationCallback != null) {
                calibrationCallback.onSucceed();
            }
        } else if (data[3] == 0x70) {
            // Takes the bytes from index 5 up to but not including the last byte; a 9-byte frame
            // gives the 3 bytes at indexes 5 to 7.
            int length = data.length - 6;
            if (length < 0) {
                return;
            }
            byte[] d = new byte[length];
            System.arraycopy(data, 5, d, 0, length);
            String heartbeat = TranUtils.bytes2hex(d);
        } else if (data[3] == 0x71) {

        } else if (data[3] == 0x72) {//读取出厂时间
            if (data.length < 8) {
                return;
            }
            // Year, month and day come as single unsigned bytes; the year is two-digit.
            int y = data[5] & 0xff;
            int m = data[6] & 0xff;
            int d = data[7] & 0xff;
            BleLog.d(TAG, "get:" + y + "-" + m + "-" + d);
            // A two-digit year outside 22 to 99 is taken as unset and replaced with today's date;
            // Calendar.MONTH is zero-based, hence + 1, and year % 100 keeps two digits.
            if (y < 22 || y > 99) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                setFactoryTime(year % 100, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }


    /**
     * Expects df output, for example "37.050", so t[1] always has three digits. The map holds only
     * single digits and the tens 10 to 90, so the integer part is spoken as one clip or as tens
     * plus units: "37" gives "30", "7".
     */
    private void getNumVoice(List<String> list, String num) {
        String[] t = num.split("\\.");
        int i = Integer.parseInt(t[0]);
        if (i < 10) {
            String name = mMap.get(String.valueOf(i));
            if (!TextUtils.isEmpty(name)) {
                list.add(name);
            }
        } else {
            if (t[0].endsWith("0")) {
                String name = mMap.get(t[0]);
                if (!TextUtils.isEmpty(name)) {
                    list.add(name);
                }
            } else {
                String str = t[0].substring(0, 1) + "0";
                String name = mMap.get(str);
                if (!TextUtils.isEmpty(name)) {
                    list.add(name);
                }

                name = mMap.get(t[0].substring(1, 2));
                if (!TextUtils.isEmpty(name)) {
                    list.add(name);
                }
            }
        }
        // A fraction of "000" adds nothing. Otherwise the dot and the first decimal are added, the
        // second unless the fraction ends in "00", and the third unless it ends in "0": "050"
        // gives dot, 0, 5 and "005" gives dot, 0, 0, 5.
        if (!t[1].equals("000")) {
            String name = mMap.get(".");
            if (!TextUtils.isEmpty(name)) {
                list.add(name);
            }
            name = mMap.get(t[1].substring(0, 1));
            if (!TextUtils.isEmpty(name)) {
                list.add(name);
            }
            if (!t[1].endsWith("00")) {
                name = mMap.get(t[1].substring(1, 2));
                if (!TextUtils.isEmpty(name)) {
                    list.add(name);
                }
            }
            if (!t[1].endsWith("0")) {
                name = mMap.get(t[1].substring(2, 3));
                if (!TextUtils.isEmpty(name)) {
                    list.add(name);
                }
            }
        }
    }

    /**
     * Numeric text to clip name, filled in the constructor and read only by getNumVoice.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * ROOT symbols keep "." as the separator on every device locale, which the split in
     * getNumVoice depends on; "0.000" always gives three fraction digits, for example 12.5f gives
     * "12.500".
     */
    private DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Builds one playlist: a clip chosen by success, then each value after its label clips. d2 and
     * d3 are ints, so they format as "N.000" and only their integer part is spoken.
     */
    public void playDataVoice(boolean success, float d1, int d2, int d3) {
        List<String> list = new ArrayList<>();
        list.add(success ? "" : "");
        list.add("");
        getNumVoice(list, df.format(d1));
        list.add("");
        list.add("");
        getNumVoice(list, df.format(d2));
        list.add("");
        list.add("");
        getNumVoice(list, df.format(d3));
        mVoiceUtils.playVoice(list);
    }

    private void playResultVoice(boolean success) {
        mVoiceUtils.playVoice(success ? "" : "");
    }

    public void playAirSampleVoice() {
        mVoiceUtils.playVoice("");
    }

    public void playCalibrationVoice() {
        mVoiceUtils.playVoice("");
    }

    public void playTestSampleVoice() {
        mVoiceUtils.playVoice("");
    }

    public void playDetectionVoice() {
        mVoiceUtils.playVoice("");
    }

    /**
     * Initialized during construction, before the constructor body, so getContext must already
     * work when the singleton is first created.
     */
    private VoiceUtils mVoiceUtils = VoiceUtils.getVoiceUtils(getContext());

    /**
     * Stops voice playback without touching the BLE link, unlike release().
     */
    public void releaseVoice() {
        mVoiceUtils.end();
    }

    /**
     * 预热
     */
    public void heating(CommandCallback callback) {
        byte[] data = {};
        data[5] = TranUtils.getCalc(data);
        // Passes the caller's callback straight through, so no timeout is armed; only send success
        // or failure is reported.
        sendData(data, callback);
    }

    /**
     * 定标，超时未收到结果则回调失败
     */
    public void calibration(CalibrationCallback callback) {
        // The old pending timeout is removed before the send, so an earlier request's deadline
        // cannot fail this one.
        this.calibrationCallback = callback;
        handler.removeCallbacks(calibrationRunnable);
        byte[] data = {};
        data[5] = TranUtils.getCalc(data);
        sendData(data, new CommandCallback() {
            @Override
            public void onSendSucceed() {
                // Armed only after the write is acknowledged; a 0x30 frame cancels it, otherwise
                // calibrationRunnable reports failure after 15 s.
                handler.postDelayed(calibrationRunnable, TIMEOUT);
            }

            @Override
            public void onSendFailed(String msg) {
                // A send failure goes straight to the caller, and no timeout is armed.
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    /**
     * 检测，超时未收到结果则回调失败
     */
    public void detection(LineDetectionCallback callback) {
        // Same flow as calibration, but the timeout is cancelled by a 0x14 or 0x15 frame.
        this.detectionCallback = callback;
        handler.removeCallbacks(detectionRunnable);
        byte[] data = {};
        data[5] = TranUtils.getCalc(data);
        sendData(data, new CommandCallback() {
            @Override
            public void onSendSucceed() {
                handler.postDelayed(detectionRunnable, TIMEOUT);
            }

            @Override
            public void onSendFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    /**
     * 线路检测
     */
    public void LineDetection(boolean isFactory, double crossSection, LineDetectionCallback callback) {
        // Replaces any earlier detection callback and cancels its pending timeout, so only this
        // request can be failed by the timer.
        this.detectionCallback = callback;
        handler.removeCallbacks(detectionRunnable);
        //1	截面积为 0.75mm2 2	截面积为 1.5mm2
//        3	截面积为 2.5mm2 4	截面积为 4mm2
//        5	截面积为 6mm2
        int diameter = 3;
        // Uses exact double comparisons: only 0.75, 1.5, 2.5, 4.0 and 6.0 select codes 1 to 5, and
        // any other value keeps the default 3; for example, 1.5 gives 2 and 10.0 gives 3.
        if (crossSection == 0.75d) {
            diameter = 1;
        } else if (crossSection == 1.5d) {
            diameter = 2;
        } else if (crossSection == 2.5d) {
            diameter = 3;
        } else if (crossSection == 4.0d) {
            diameter = 4;
        } else if (crossSection == 6.0d) {
            diameter = 5;
        }
        // Byte 3 (0x02) counts the two payload bytes that follow: the factory flag, 1 or 0, and
        // the cross-section code.
        byte[] data = {(byte) 0x81, (byte) 0x84, 0x24, 0x02, (byte) (isFactory ? 1 : 0), (byte) diameter};
        sendData(data, new CommandCallback() {
            @Override
            public void onSendSucceed() {
                // The detection timeout starts only once the write succeeds; a 0x14 or 0x15 reply
                // cancels it.
                handler.postDelayed(detectionRunnable, TIMEOUT);
            }

            @Override
            public void onSendFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    /**
     * 残余电流检测
     */
    public void RcdDetection(boolean isFactory, double crossSection, int rcd2, int duration, int temperature, int humidity, LineDetectionCallback callback) {
        this.detectionCallback = callback;
        handler.removeCallbacks(detectionRunnable);
        // Same cross-section-to-code mapping as LineDetection, with 3 as the fallback.
        int diameter = 3;
        if (crossSection == 0.75d) {
            diameter = 1;
        } else if (crossSection == 1.5d) {
            diameter = 2;
        } else if (crossSection == 2.5d) {
            diameter = 3;
        } else if (crossSection == 4.0d) {
            diameter = 4;
        } else if (crossSection == 6.0d) {
            diameter = 5;
        }
        // Byte 3 (0x06) counts six payload bytes. Each (byte) cast keeps only the low 8 bits, so
        // rcd2 = 300 is sent as 44, and a negative temperature goes as its two's-complement byte.
        // Duration is sent in units of 100, so 500 becomes 5.
        byte[] data = {(byte) 0x81, (byte) 0x84, 0x25, 0x06,
                (byte) (isFactory ? 1 : 0), (byte) diameter, (byte) rcd2, (byte) (duration / 100),
                (byte) temperature, (byte) humidity};
        sendData(data, new CommandCallback() {
            @Override
            public void onSendSucceed() {
                handler.postDelayed(detectionRunnable, TIMEOUT);
            }

            @Override
            public void onSendFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    public void clear() {
        // Fire-and-forget write: the null callback means neither success nor failure is reported.
        sendData(new byte[]{}, null);
    }

    /**
     * 电池信息
     */
    public void readBatteryTemperature() {
        byte[] data = {};
        data[4] = TranUtils.getCalc(data);
        // The write result is ignored, because the callback is null.
        sendData(data, null);
    }

    /**
     * 读取设备编号
     */
    public void readDeviceId() {
        byte[] data = {};
        data[4] = TranUtils.getCalc(data);
        sendData(data, null);
    }

    private void readFactoryTime() {
        byte[] data = {};
        data[4] = TranUtils.getCalc(data);
        sendData(data, null);
    }

    /**
     * Called from the 0x72 branch of forwardData when the stored year is out of range, and also
     * logs the date it writes.
     */
    private void setFactoryTime(int y, int m, int d) {
        BleLog.d(TAG, "set:" + y + "-" + m + "-" + d);
        // Command 0x71 with length byte 3 for the year, month and day; index 7 is 0 while getCalc
        // runs over the array and then receives its result.
        byte[] data = {(byte) 0x1a, (byte) 0xa1, 0x71, 0x03, (byte) y, (byte) m, (byte) d, (byte) 0x00};
        data[7] = TranUtils.getCalc(data);
        sendData(data, null);
    }
}

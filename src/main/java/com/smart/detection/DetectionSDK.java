/*
 * Drives a Bluetooth LE formaldehyde tester through the BLE library and speaks results aloud
 * through VoiceUtils. Commands go out as framed byte arrays through sendData. Notify bytes come
 * back into a reassembly buffer, and each complete, checked frame is posted to the main thread and
 * handled in forwardData by its command byte. Calibration and detection each store one caller
 * callback and arm a 15-second main-thread timeout after a successful write; the matching reply
 * cancels it. A connection must reach onReady, which sets the MTU and then enables notify, before
 * any reply can arrive; release tears everything down and drops the singleton.
 */
package com.smart.detection;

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

import com.smart.detection.callback.CalibrationCallback;
import com.smart.detection.callback.CommandCallback;
import com.smart.detection.callback.ConnectCallback;
import com.smart.detection.callback.DetectionCallback;
import com.smart.detection.callback.DeviceCallback;
import com.smart.detection.callback.ScanCallback;
import com.smart.detection.model.DetectionResult;
import com.smart.detection.util.TranUtils;
import com.smart.detection.util.VoiceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DetectionSDK {


    /**
     * Milliseconds to wait for a calibration or detection reply; the timer starts only after the
     * command write succeeds.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance;
     * release sets it back to null.
     */
    private volatile static DetectionSDK sInstance = null;

    private final String TAG = DetectionSDK.class.getSimpleName();

    private Ble<BleDevice> ble;
    /**
     * Set by connectCallback on every connection change, connected or not, and cleared by
     * disconnectDevice; sendData refuses to write unless it is non-null and connected.
     */
    private BleDevice currentDevice;
    private List<ConnectCallback> connectCallbacks = new ArrayList<>();
    private List<DeviceCallback> deviceCallbacks = new ArrayList<>();
    private DetectionCallback detectionCallback;
    private CalibrationCallback calibrationCallback;
    /**
     * Bytes of the incoming frame being rebuilt across notify packets; it is emptied on a header
     * mismatch, after each complete frame, and when a connection comes up.
     */
    private List<Byte> recvs = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Payload length read from index 4 of the current frame, or -1 until the first one arrives; it
     * keeps the last frame's value until the next frame's index 4 replaces it.
     */
    private int len = -1;
    private VoiceUtils mVoiceUtils;
    /**
     * Maps spoken tokens to clip names: digits "0".."9", tens "10".."90", "0.1".."0.9" and "." for
     * the decimal point; getNumVoice reads it.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Three fixed decimals with a dot in every locale, so getNumVoice can always split a value
     * into an integer part and a three-digit fraction.
     */
    private DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Posted with TIMEOUT after a successful calibration write and removed when a 0x30 reply
     * arrives, so onFailed fires only if no reply comes in time.
     */
    private Runnable calibrationRunnable = new Runnable() {
        @Override
        public void run() {
            if (calibrationCallback != null) {
                calibrationCallback.onFailed("操作超时");
            }
        }
    };

    /**
     * Armed after a successful detection write, pushed back by each 0x40 reply and removed by a
     * 0x01 result frame.
     */
    private Runnable detectionRunnable = new Runnable() {
        @Override
        public void run() {
            if (detectionCallback != null) {
                detectionCallback.onFailed("操作超时");
            }
        }
    };

    /**
     * Lazily builds the single instance; after release a later call builds a fresh one, which runs
     * initBle again.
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

    private static Context getContext() {
        return ContextProvider.get().getContext();
    }

    /**
     * Needs ContextProvider to have a context before the first getInstance, since both VoiceUtils
     * and the BLE library take it here.
     */
    private DetectionSDK() {
        mVoiceUtils = VoiceUtils.getVoiceUtils(getContext());

        // Keys are built with string concatenation so they match what getNumVoice extracts: for
        // example i = 3 gives "0.3", "3" and, in the tens loop, "30".
        for (int i = 1; i <= 9; i++) {
            mMap.put("0." + i, "0." + i + ".mp3");
        }
        for (int i = 0; i <= 9; i++) {
            mMap.put(String.valueOf(i), i + ".mp3");
        }
        for (int i = 10; i <= 90; i += 10) {
            mMap.put(String.valueOf(i), i + ".mp3");
        }

        mMap.put(".", "dot.mp3");

        initBle();
    }

    /**
     * Only one connection is allowed, and the service, write and notify UUIDs set here are the
     * ones every ble.write and enableNotify call below relies on.
     */
    private void initBle() {
        ble = Ble.options()
                .setLogBleEnable(false)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(false)//设置是否自动连接
                .setIgnoreRepeat(true)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
                .setConnectTimeout(5 * 1000)//设置连接超时时长
                .setMaxConnectNum(1)//设置最大连接数
                .setScanPeriod(10 * 1000)//设置扫描时长
                .setUuidService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))//设置主服务的uuid
                .setUuidWriteCha(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))//设置可写特征的uuid
                .setUuidReadCha(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))//设置可读特征的uuid,选填
                .setUuidNotifyCha(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))//设置通知特征的uuid,选填
                .create(getContext(), new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.e(TAG, "初始化成功");
                    }

                    @Override
                    public void failed(int failedCode) {
                        BleLog.e(TAG, "初始化失败：" + failedCode);
                    }
                });
    }

    public void startScan(final ScanCallback callback) {
        // Stops any scan that is already running before starting a new one.
        if (ble.isScanning()) {
            stopScan();
        }
        ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
                if (callback != null) {
                    // Each scan event is posted to the main-thread handler, so ScanCallback
                    // methods always run on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onScan(device);
                        }
                    });
                }
            }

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

            // A scan failure is reported to the caller as onStop, so the UI sees the scan end just
            // as it does after a normal timeout.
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
        });

    }

    public boolean isScanning() {
        return ble.isScanning();
    }

    public void stopScan() {
        ble.stopScan();
    }

    /**
     * With a null device every registered listener gets onFailed(null) and nothing else happens.
     */
    public void connectDevice(BleDevice device) {
        if (device == null) {
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
            return;
        }
        // Tears down any existing link first, which fits the single-connection limit set in
        // initBle.
        disconnectDevice();
        ble.connect(device, connectCallback);
    }

    /**
     * Cancels an attempt still in progress or drops a live link, then removes connectCallback from
     * the library and disconnects everything.
     */
    public void disconnectDevice() {
        if (currentDevice != null) {
            if (currentDevice.isConnecting()) {
                ble.cancelConnecting(currentDevice);
            } else if (currentDevice.isConnected()) {
                ble.disconnect(currentDevice);
            }
        }
        // Detaches connectCallback from the library before disconnectAll; connectDevice registers
        // it again through ble.connect.
        ble.cancelCallback(connectCallback);
        ble.disconnectAll();
        // Listeners are told synchronously, on the calling thread, and only when there was a
        // current device; afterwards currentDevice is null.
        for (ConnectCallback callback : connectCallbacks) {
            if (callback != null && currentDevice != null) {
                callback.onDisconnected(currentDevice);
            }
        }
        currentDevice = null;
    }

    /**
     * Clears pending handler work first, which also removes armed calibration and detection
     * timeouts, so no onFailed fires after release.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        mVoiceUtils.end();
        // Listeners are cleared before disconnectDevice runs, so release itself sends no
        // onDisconnected.
        connectCallbacks.clear();

        disconnectDevice();
        ble.released();
        // The next getInstance call builds a new SDK with a new Ble instance.
        sInstance = null;
    }

    /**
     * Refuses with onSendFailed when there is no connected device or the data is null; otherwise
     * the write result is posted to the main thread. A null callback is allowed and simply gets no
     * reply.
     */
    private void sendData(byte[] data, final CommandCallback callback) {
        if (currentDevice == null || !isConnected()) {
            if (callback != null) {
                callback.onSendFailed("设备未连接");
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
        // Writes to the write characteristic set in initBle; the success callback reports only
        // that the write happened, and any device answer arrives later through the notify path.
        ble.write(currentDevice, data,
                new BleWriteCallback<BleDevice>() {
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
                    public void onWriteFailed(BleDevice device, final int failedCode) {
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
     * Ignores a listener that is already registered, so each one is notified at most once per
     * event.
     */
    public void registerConnectCallback(ConnectCallback callback) {
        if (!connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
    }

    public void unregisterConnectCallback(ConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    public void registerDeviceCallback(DeviceCallback callback) {
        if (!deviceCallbacks.contains(callback)) {
            deviceCallbacks.add(callback);
        }
    }

    public void unregisterDeviceCallback(DeviceCallback callback) {
        deviceCallbacks.remove(callback);
    }

    /**
     * Single library callback shared by every connect and reconnect; it fans each event out to all
     * registered ConnectCallback listeners through the main-thread handler.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(final BleDevice device) {
            // Stored before the state checks, so even a disconnected device becomes currentDevice
            // until disconnectDevice clears it.
            currentDevice = device;
            for (ConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    if (device.isConnected()) {
                        // Resets the frame parser so partial bytes from an earlier link cannot
                        // join the first frame of this one; with several listeners the reset and
                        // the connect sound both repeat once per listener.
                        len = -1;
                        recvs.clear();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onConnected(device);
                                mVoiceUtils.playVoice("蓝牙连接成功.mp3");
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
        public void onConnectTimeOut(final BleDevice device) {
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

        // Called once services are ready; the notify subscription is made only from inside the MTU
        // callback, so replies cannot arrive before the MTU change has been answered.
        @Override
        public void onReady(final BleDevice device) {
            super.onReady(device);
            // Asks for a 120-byte MTU by device address.
            ble.setMTU(device.getBleAddress(), 120, new BleMtuCallback<BleDevice>() {
                @Override
                public void onMtuChanged(BleDevice device, int mtu, int status) {
                    super.onMtuChanged(device, mtu, status);
                    BleLog.d(TAG, "mtu:" + mtu + " -> status:" + status);
                    // Turns on notifications on the notify characteristic; every packet then goes
                    // byte by byte through the parser in onChanged.
                    ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                        @Override
                        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            final byte[] bytes = characteristic.getValue();

                            // 帧格式：AB BC CD，第 5 字节为数据长度，末字节为校验
                            for (byte b : bytes) {
                                recvs.add(b);
                                // A wrong header byte empties the buffer, and the byte that broke
                                // the match is dropped with it, so a new frame starts only at a
                                // fresh 0xAB.
                                if (recvs.size() == 1) {
                                    if (recvs.get(0) != (byte) 0xAB) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 2) {
                                    if (recvs.get(1) != (byte) 0xBC) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 3) {
                                    if (recvs.get(2) != (byte) 0xCD) {
                                        recvs.clear();
                                    }
                                } else if (recvs.size() == 5) {
                                    // Masked to get 0..255; for example 0x03 sets len 3, so the
                                    // frame ends when the buffer holds 9 bytes.
                                    len = recvs.get(4) & 0xFF;
                                }

                                // Since len + 6 is at least 6, this never fires before the new
                                // frame's length byte has been read at size 5.
                                if (len != -1 && recvs.size() == len + 6) {
                                    final byte[] datas = TranUtils.toPrimitive(recvs);
                                    recvs.clear();
                                    byte end = TranUtils.getCalc(datas);
                                    // The frame is kept only if TranUtils.getCalc over the whole
                                    // frame equals its last byte; a failing frame is dropped
                                    // silently, with the buffer already empty for the next one.
                                    if (end == datas[datas.length - 1]) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                forwardData(datas);
                                            }
                                        });
                                    }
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
        public void onConnectException(final BleDevice device, int errorCode) {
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
     * Runs on the main thread and dispatches on the command byte at index 3; frames shorter than 6
     * bytes are ignored.
     */
    private void forwardData(byte[] datas) {
        if (datas == null || datas.length < 6) {
            return;
        }
        // A measurement frame needs at least 9 bytes, since indices 5 to 8 are read below.
        if (datas[3] == 0x01) {
            if (datas.length < 9) {
                return;
            }
            handler.removeCallbacks(detectionRunnable);
            byte[] atom = new byte[4];
            atom[0] = 0x00;
            atom[1] = 0x00;
            atom[2] = datas[5];
            atom[3] = datas[6];
            // Indices 5 and 6 form an unsigned big-endian 16-bit count of thousandths: bytes 0x01
            // 0x2C give 300, so 0.3.
            float detection_value = Integer.parseInt(TranUtils.bytes2hex(atom), 16) / 1000F;
            // Parses the byte as two hex digits, so the temperature is 0..255 and never negative;
            // 0x19 gives 25.
            short temperature = (short) ((Integer.valueOf(TranUtils.byte2hex(datas[7]), 16) & 0xFFFF));
            int humidity = datas[8] & 0xFF;
            if (detectionCallback != null) {
                detectionCallback.onSucceed(new DetectionResult(detection_value, temperature, humidity));
            }
        } else if (datas[3] == 0x02) {
            // Status frame: payload 0x01 plays the start clip, 0x02 the end clip, and anything
            // else is ignored.
            switch (datas[5]) {
                case 0x01:
                    //开始检测
                    mVoiceUtils.playVoice("开始测量.mp3");
                    break;
                case 0x02:
                    //检测结束
                    mVoiceUtils.playVoice("测量结束.mp3");
                    break;
                default:

                    break;
            }
        } else if (datas[3] == 0x03) {
            // Battery level is the unsigned payload byte; device listeners are called directly
            // because this method already runs on the main thread.
            int battery = datas[5] & 0xFF;
            for (DeviceCallback callback : deviceCallbacks) {
                if (callback != null) {
                    callback.onBattery(battery);
                }
            }
        } else if (datas[3] == 0x04) {
            // Answers a 0x04 frame with a command-0x04 frame of its own; index 5 is replaced by
            // the getCalc result before sending, and no callback is attached.
            byte[] customText = {0x1A, (byte) 0xA1, 0x04, 0x01, 0x01, (byte) 193};
            byte end = TranUtils.getCalc(customText);
            customText[5] = end;
            sendData(customText, null);
        } else if (datas[3] == 0x30) {
            // A calibration reply cancels the pending timeout and reports success.
            handler.removeCallbacks(calibrationRunnable);
            if (calibrationCallback != null) {
                calibrationCallback.onSucceed();
            }
        } else if (datas[3] == 0x40) {
            // This frame restarts the full 15-second detection timeout instead of ending it, so a
            // device that keeps sending it can keep the wait going.
            handler.removeCallbacks(detectionRunnable);
            handler.postDelayed(detectionRunnable, TIMEOUT);
        } else if (datas[3] == 0x70) {
            int len = datas.length - 6;
            byte[] atom = new byte[len];
            System.arraycopy(datas, 5, atom, 0, len);
            TranUtils.bytes2hex(atom);
        } else if (datas[3] == 0x71) {
        } else if (datas[3] == 0x72) {
            if (datas.length < 8) {
                return;
            }
            // Year, month and day are single unsigned bytes, and the year is two digits.
            int year = datas[5] & 0xFF;
            int month = datas[6] & 0xFF;
            int day = datas[7] & 0xFF;
            BleLog.d(TAG, "get:" + year + "-" + month + "-" + day);
            // A year byte outside 22..99, for example 0 on a device never set, makes the SDK write
            // today's date with a two-digit year.
            if (year < 22 || year > 99) {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR) % 100;
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DATE);
                setFactoryTime(currentYear, currentMonth, currentDay);
            }
        }
    }


    /**
     * Turns a "0.000"-formatted number into clip names appended to list; clips missing from mMap
     * are skipped rather than failing.
     */
    private void getNumVoice(List<String> list, String in) {
        String[] arr = in.split("\\.");
        int num = Integer.parseInt(arr[0]);
        // Integer parts below ten use the single-digit clip, so "7" gives 7.mp3 and "0" gives
        // 0.mp3.
        if (num < 10) {
            String file = mMap.get(String.valueOf(num));
            if (!TextUtils.isEmpty(file)) {
                list.add(file);
            }
        } else {
            // Round tens have their own clip, so "40" gives 40.mp3 alone.
            if (arr[0].endsWith("0")) {
                String file = mMap.get(arr[0]);
                if (!TextUtils.isEmpty(file)) {
                    list.add(file);
                }
            } else {
                // Otherwise the first digit plus "0" gives the tens clip and the second digit
                // follows: "25" gives 20.mp3 then 5.mp3.
                String file1 = mMap.get(arr[0].substring(0, 1) + "0");
                if (!TextUtils.isEmpty(file1)) {
                    list.add(file1);
                }
                String file2 = mMap.get(arr[0].substring(1, 2));
                if (!TextUtils.isEmpty(file2)) {
                    list.add(file2);
                }
            }
        }

        // A fraction of "000" adds nothing, so whole values are spoken without a decimal point.
        if (!arr[1].equals("000")) {
            String file0 = mMap.get(".");
            if (!TextUtils.isEmpty(file0)) {
                list.add(file0);
            }

            String file3 = mMap.get(arr[1].substring(0, 1));
            if (!TextUtils.isEmpty(file3)) {
                list.add(file3);
            }

            // Trailing zeros are not spoken: "0.120" gives 0, dot, 1, 2; "0.100" gives 0, dot, 1;
            // "0.105" gives 0, dot, 1, 0, 5.
            if (!arr[1].endsWith("00")) {
                String file4 = mMap.get(arr[1].substring(1, 2));
                if (!TextUtils.isEmpty(file4)) {
                    list.add(file4);
                }
            }

            // The third fraction digit is added only when it is not zero.
            if (!arr[1].endsWith("0")) {
                String file5 = mMap.get(arr[1].substring(2, 3));
                if (!TextUtils.isEmpty(file5)) {
                    list.add(file5);
                }
            }
        }
    }

    /**
     * Builds one ordered clip list (verdict, concentration, temperature, humidity, each with its
     * number and unit) and hands the whole list to VoiceUtils at once.
     */
    public void playDataVoice(boolean isQualified, float detection_value, int temperature, int humidity) {
        List<String> list = new ArrayList<>();

        list.add(isQualified ? "检测合格.mp3" : "检测不合格.mp3");

        list.add("甲醛浓度.mp3");
        getNumVoice(list, df.format(detection_value));
        list.add("毫克每立方米.mp3");
        list.add("温度.mp3");
        // Temperature and humidity are ints, so their "000" fraction adds no decimal clips: 25
        // gives "25.000" and is spoken as 20, 5.
        getNumVoice(list, df.format(temperature));
        list.add("摄氏度.mp3");
        list.add("湿度百分之.mp3");
        getNumVoice(list, df.format(humidity));
        mVoiceUtils.playVoice(list);
    }

    private void playResultVoice(boolean isQualified) {
        mVoiceUtils.playVoice(isQualified ? "检测合格.mp3" : "检测不合格.mp3");
    }

    public void playAirSampleVoice() {
        mVoiceUtils.playVoice("请放入空气样本.mp3");
    }

    public void playCalibrationVoice() {
        mVoiceUtils.playVoice("校准中.mp3");
    }

    public void playTestSampleVoice() {
        mVoiceUtils.playVoice("请放入检测样本.mp3");
    }

    public void playDetectionVoice() {
        mVoiceUtils.playVoice("检测中.mp3");
    }

    public void releaseVoice() {
        mVoiceUtils.end();
    }

    /**
     * Outgoing frames use a two-byte header 0x1A 0xA1, then the command, length, payload and check
     * byte; index 5 is replaced by TranUtils.getCalc over the array before sending.
     */
    public void heating(CommandCallback callback) {
        //开启预热
        byte[] customText = {0x1A, (byte) 0xA1, 0x05, 0x01, 0x01, (byte) 194};
        byte end = TranUtils.getCalc(customText);
        customText[5] = end;
        sendData(customText, callback);
    }

    /**
     * Stores the callback and clears any earlier timeout before sending, so only the newest
     * calibration can time out.
     */
    public void calibration(final CalibrationCallback callback) {
        calibrationCallback = callback;
        handler.removeCallbacks(calibrationRunnable);
        //开启校准
        byte[] customText = {0x1A, (byte) 0xA1, 0x30, 0x01, 0x01, (byte) 237};
        byte end = TranUtils.getCalc(customText);
        customText[5] = end;
        sendData(customText, new CommandCallback() {
            @Override
            public void onSendSucceed() {
                // The timeout starts only after a successful write; a failed write reports
                // onFailed through the caller's callback and arms no timer.
                handler.postDelayed(calibrationRunnable, TIMEOUT);
            }

            @Override
            public void onSendFailed(String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Same pattern as calibration with command 0x40; the result comes back as a 0x01 frame handled
     * in forwardData.
     */
    public void detection(final DetectionCallback callback) {
        detectionCallback = callback;
        handler.removeCallbacks(detectionRunnable);
        //开启检测
        byte[] customText = {0x1A, (byte) 0xA1, 0x40, 0x01, 0x01, (byte) (256 - 3)};
        byte end = TranUtils.getCalc(customText);
        customText[5] = end;
        sendData(customText, new CommandCallback() {
            @Override
            public void onSendSucceed() {
                handler.postDelayed(detectionRunnable, TIMEOUT);
            }

            @Override
            public void onSendFailed(String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 清除数据
     */
    public void clear() {
        //清除数据
        byte[] customText = {0x1A, (byte) 0xA1, 0x01, 0x01, 0x01, (byte) (256 - 66)};
        // Sent with no callback, so a write failure here is not reported to anyone.
        byte end = TranUtils.getCalc(customText);
        customText[5] = end;
        sendData(customText, null);
    }

    /**
     * 电池电量已经温度
     */
    public void readBatteryTemperature() {
        //读取电池电量已经温度
        byte[] customText = {0x1A, (byte) 0xA1, 0x03, 0x00, 0x00};
        // A zero-length command, so the check byte sits at index 4; the battery answer arrives as
        // a 0x03 frame.
        byte end = TranUtils.getCalc(customText);
        customText[4] = end;
        sendData(customText, null);
    }

    /**
     * 获取设备ID
     */
    public void readDeviceId() {
        //读取设备ID
        byte[] customText = {0x1A, (byte) 0xA1, 0x70, 0x00, 0x2B};
        // The reply is a 0x70 frame, whose payload forwardData turns into hex text without passing
        // it on.
        byte end = TranUtils.getCalc(customText);
        customText[4] = end;
        sendData(customText, null);
    }

    /**
     * Its reply is a 0x72 frame, which may trigger setFactoryTime.
     */
    private void readFactoryTime() {
        //读取出厂日期
        byte[] customText = {0x1A, (byte) 0xA1, 0x72, 0x00, 0x2D};
        byte end = TranUtils.getCalc(customText);
        customText[4] = end;
        sendData(customText, null);
    }

    /**
     * 设置出厂日期，年份取后两位
     */
    private void setFactoryTime(int year, int month, int day) {
        // Called from forwardData when the stored year is out of range.
        BleLog.d(TAG, "set:" + year + "-" + month + "-" + day);
        // Three payload bytes; each value is cast to a byte, and index 7 is replaced by the
        // getCalc result below.
        byte[] textOut = {0x1A, (byte) 0xA1, 0x71, 0x03, (byte) year, (byte) month, (byte) day, 0x00};
        byte end = TranUtils.getCalc(textOut);
        textOut[7] = end;
        sendData(textOut, null);
    }

}

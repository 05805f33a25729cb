package com.smart.pressure;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.smart.detection.ContextProvider;
import com.smart.detection.util.TranUtils;
import com.smart.detection.util.VoiceUtils;
import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.callback.ConnectCallback;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.callback.DeviceCallback;
import com.smart.pressure.callback.ScanCallback;
import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;
import com.smart.pressure.model.DeviceData;
import com.smart.pressure.model.NormalSetting;
import com.smart.pressure.model.RealData;
import com.smart.pressure.model.SmartBaseSetting;
import com.smart.pressure.model.SmartSettingBlue;
import com.smart.pressure.model.SmartSettingRed;
import com.smart.pressure.model.SmartSettingYellow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The pressure tester over BLE: one link at a time, live data, device data and settings from its
 * notifications, commands to it.
 * <p>
 * Frames, both ways: header (2 bytes), command, length n, n payload bytes, checksum
 * (TranUtils.getCalc: the low byte of the sum of every byte before it). Two-byte numbers are
 * unsigned big-endian. Pressures in 0.01 kg (kgf/cm², the unit of the settings; 1 kg = 0.1 MPa),
 * times in seconds unless said.
 * <pre>
 * App to tester, header 5A A5:
 *   01 n=2  start a test: mode (0 normal, 1 smart), group (1..3)
 *           e.g. smart, group 2: 5A A5 01 02 01 02 05
 *   02 n=6  normal settings: K1 T1 K2 T2 K3 T3 (K in kg, T in minutes)
 *   03 n=8  smart settings of one colour: colour (1 red, 2 blue, 3 yellow), K1 (kg), T1, T2
 *           (minutes), D1, D2 (0.1 kg), J1, J2 (0/1)
 *   04 n=0  read battery and temperature (the tester answers 82)
 *   05 n=0  clear data: the tester drops its test result and goes back to idle
 * Tester to app, header A5 5A:
 *   81 n=16 live data: mode (0 normal, 1 smart), group (0 none, 1..3), testing (0/1), status
 *           (0 idle, 1 testing, 2 unqualified, 3 qualified), real, start and end pressure
 *           (2 bytes each), real time (what is left of the hold) and total time (2 bytes each),
 *           test count (2 bytes)
 *   82 n=4  battery (0..100 %), charging (0/1), temperature (signed, ℃), temperature warning (0/1)
 *   83 n=6  normal settings, as 02 (sent when they change, a write included)
 *   84 n=8  smart settings of one colour, as 03
 *   85 n=1  error code: 1 pressure sensor fault, 2 pressure over range, 3 over temperature
 * </pre>
 * Frames may be split over notifications; a frame with a wrong checksum is dropped.
 */
public class PressureSDK {

    private static final byte[] HEAD_OUT = {0x5A, (byte) 0xA5};
    private static final byte[] HEAD_IN = {(byte) 0xA5, 0x5A};
    private static final int CMD_START = 0x01;
    private static final int CMD_NORMAL_SETTING = 0x02;
    private static final int CMD_SMART_SETTING = 0x03;
    private static final int CMD_READ_DEVICE = 0x04;
    private static final int CMD_CLEAR = 0x05;
    private static final int FRAME_REAL_DATA = 0x81;
    private static final int FRAME_DEVICE_DATA = 0x82;
    private static final int FRAME_NORMAL_SETTING = 0x83;
    private static final int FRAME_SMART_SETTING = 0x84;
    private static final int FRAME_ERROR = 0x85;

    private static final String PREFS = "pressure_sdk";
    private static final String KEY_NORMAL = "normal";
    private static final String KEY_SMART = "smart";
    /**
     * Defaults when nothing is kept: 8, 10 and 12 kg (0.8, 1.0, 1.2 MPa) for the three groups;
     * normal tests hold 30 min; smart tests hold 10 min allowing a 0.5 kg drop, then 30 min
     * allowing 0.3 kg, the second stage automatic.
     */
    private static final byte[] DEFAULT_NORMAL = {8, 30, 10, 30, 12, 30};
    private static final byte[][] DEFAULT_SMART = {
            {1, 8, 10, 30, 5, 3, 0, 1},
            {2, 10, 10, 30, 5, 3, 0, 1},
            {3, 12, 10, 30, 5, 3, 0, 1}};

    private volatile static PressureSDK sInstance = null;

    private final String TAG = PressureSDK.class.getSimpleName();

    private Ble<BleDevice> ble;
    private BleDevice currentDevice;
    private List<ConnectCallback> connectCallbacks = new ArrayList<>();
    private List<DataCallback> dataCallbacks = new ArrayList<>();
    private List<DeviceCallback> deviceCallbacks = new ArrayList<>();
    /**
     * Receive buffer that persists across notifications, so one frame may span several of them.
     */
    private List<Byte> recvs = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private VoiceUtils mVoiceUtils;
    private SharedPreferences prefs;
    private RealData lastData;
    private final NormalSetting normalSetting = new NormalSetting();
    private final SmartSettingRed smartSettingRed = new SmartSettingRed();
    private final SmartSettingBlue smartSettingBlue = new SmartSettingBlue();
    private final SmartSettingYellow smartSettingYellow = new SmartSettingYellow();

    public static PressureSDK getInstance() {
        if (sInstance == null) {
            synchronized (PressureSDK.class) {
                if (sInstance == null) {
                    sInstance = new PressureSDK();
                }
            }
        }
        return sInstance;
    }

    private static Context getContext() {
        return ContextProvider.get().getContext();
    }

    private PressureSDK() {
        mVoiceUtils = VoiceUtils.getVoiceUtils(getContext());
        prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        applyNormal(load(KEY_NORMAL, DEFAULT_NORMAL), false);
        for (byte[] smart : DEFAULT_SMART) {
            applySmart(load(KEY_SMART + smart[0], smart), false);
        }
        initBle();
    }

    private void initBle() {
        ble = Ble.options()
                .setLogBleEnable(false)
                .setThrowBleException(true)
                .setAutoConnect(false)
                .setIgnoreRepeat(true)
                .setConnectTimeout(5 * 1000)
                .setMaxConnectNum(1)
                .setScanPeriod(10 * 1000)
                .setUuidService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))
                .setUuidWriteCha(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))
                .setUuidReadCha(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))
                .setUuidNotifyCha(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))
                .create(getContext(), new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.d(TAG, "初始化成功");
                    }

                    @Override
                    public void failed(int failedCode) {
                        BleLog.e(TAG, "初始化失败：" + failedCode);
                    }
                });
    }

    public void startScan(final ScanCallback callback) {
        if (ble.isScanning()) {
            stopScan();
        }
        ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
                if (callback != null) {
                    handler.post(() -> callback.onScan(device));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    handler.post(callback::onStart);
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (callback != null) {
                    handler.post(callback::onStop);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                BleLog.e(TAG, "onScanFailed: " + errorCode);
                if (callback != null) {
                    handler.post(callback::onStop);
                }
            }
        });
    }

    public void stopScan() {
        ble.stopScan();
    }

    /**
     * An empty address is reported as onFailed(null) to every listener.
     */
    public void connectDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            for (ConnectCallback callback : new ArrayList<>(connectCallbacks)) {
                callback.onFailed(null);
            }
            return;
        }
        disconnectDevice();
        ble.connect(mac, connectCallback);
    }

    /**
     * Listeners hear of a link that was up or coming up at once, on the caller's thread.
     */
    private void disconnectDevice() {
        BleDevice device = currentDevice;
        boolean linked = device != null && !device.isDisconnected();
        currentDevice = null;
        if (device != null) {
            if (device.isConnecting()) {
                ble.cancelConnecting(device);
            } else if (device.isConnected()) {
                ble.disconnect(device);
            }
        }
        ble.cancelCallback(connectCallback);
        ble.disconnectAll();
        if (linked) {
            for (ConnectCallback callback : new ArrayList<>(connectCallbacks)) {
                callback.onDisconnected(device);
            }
        }
    }

    public boolean isConnected() {
        return currentDevice != null && currentDevice.isConnected();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        mVoiceUtils.end();
        // Cleared first, so no listener hears of the disconnect that release itself causes.
        connectCallbacks.clear();
        disconnectDevice();
        ble.released();
        sInstance = null;
    }

    public void registerConnectCallback(ConnectCallback callback) {
        if (callback != null && !connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
    }

    public void unregisterConnectCallback(ConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    public void registerDataCallback(DataCallback callback) {
        if (callback != null && !dataCallbacks.contains(callback)) {
            dataCallbacks.add(callback);
        }
    }

    public void unregisterDataCallback(DataCallback callback) {
        dataCallbacks.remove(callback);
    }

    public void registerDeviceCallback(DeviceCallback callback) {
        if (callback != null && !deviceCallbacks.contains(callback)) {
            deviceCallbacks.add(callback);
        }
    }

    public void unregisterDeviceCallback(DeviceCallback callback) {
        deviceCallbacks.remove(callback);
    }

    /**
     * The live settings: screens edit these objects, device reports update them in place.
     */
    public NormalSetting getNormalSetting() {
        return normalSetting;
    }

    public SmartSettingRed getSmartSettingRed() {
        return smartSettingRed;
    }

    public SmartSettingBlue getSmartSettingBlue() {
        return smartSettingBlue;
    }

    public SmartSettingYellow getSmartSettingYellow() {
        return smartSettingYellow;
    }

    public void startNormalTest(Group group, CommandCallback callback) {
        sendData(frame(CMD_START, new byte[]{0, (byte) (group.ordinal() + 1)}), callback);
    }

    public void startSmartTest(Group group, CommandCallback callback) {
        sendData(frame(CMD_START, new byte[]{1, (byte) (group.ordinal() + 1)}), callback);
    }

    /**
     * Once written, the values become the live settings and are kept.
     */
    public void setNormalSetting(NormalSetting setting, CommandCallback callback) {
        final byte[] payload = {(byte) setting.getK1(), (byte) setting.getT1(), (byte) setting.getK2(),
                (byte) setting.getT2(), (byte) setting.getK3(), (byte) setting.getT3()};
        sendData(frame(CMD_NORMAL_SETTING, payload), afterSend(() -> applyNormal(payload, true), callback));
    }

    /**
     * The colour is the setting's class (red, blue or yellow).
     */
    public void setSmartSetting(SmartBaseSetting setting, CommandCallback callback) {
        int colour = setting instanceof SmartSettingRed ? 1 : setting instanceof SmartSettingBlue ? 2 : 3;
        final byte[] payload = {(byte) colour, (byte) setting.getK1(), (byte) setting.getT1(),
                (byte) setting.getT2(), (byte) setting.getD1(), (byte) setting.getD2(),
                (byte) setting.getJ1(), (byte) setting.getJ2()};
        sendData(frame(CMD_SMART_SETTING, payload), afterSend(() -> applySmart(payload, true), callback));
    }

    public void readBatteryTemperature() {
        sendData(frame(CMD_READ_DEVICE, new byte[0]), null);
    }

    public void clearData(CommandCallback callback) {
        sendData(frame(CMD_CLEAR, new byte[0]), callback);
    }

    /**
     * Speaks a group's pressure, e.g. 12 gives 10.mp3, 2.mp3, 公斤.mp3.
     */
    public void playGroupVoice(int kg) {
        List<String> list = new ArrayList<>();
        addNumber(list, kg);
        list.add("公斤.mp3");
        mVoiceUtils.playVoice(list);
    }

    /**
     * Speaks the last live pressure and, once there is one, the verdict.
     */
    public void playDataVoice() {
        if (lastData == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add("当前压力.mp3");
        addNumber(list, lastData.getPressure_real());
        list.add("公斤.mp3");
        if (lastData.getStatus() == Status.RESULT_QUALIFIED) {
            list.add("试压合格.mp3");
        } else if (lastData.getStatus() == Status.RESULT_UNQUALIFIED) {
            list.add("试压不合格.mp3");
        }
        mVoiceUtils.playVoice(list);
    }

    /**
     * Files as DetectionSDK names them: 0..9, the tens 10..90, dot, then up to two decimals.
     * For example 8.5 gives 8.mp3, dot.mp3, 5.mp3.
     */
    private void addNumber(List<String> list, float value) {
        int hundredths = Math.round(value * 100);
        int whole = hundredths / 100;
        if (whole < 10) {
            list.add(whole + ".mp3");
        } else {
            list.add(whole / 10 * 10 + ".mp3");
            if (whole % 10 != 0) {
                list.add(whole % 10 + ".mp3");
            }
        }
        int fraction = hundredths % 100;
        if (fraction != 0) {
            list.add("dot.mp3");
            list.add(fraction / 10 + ".mp3");
            if (fraction % 10 != 0) {
                list.add(fraction % 10 + ".mp3");
            }
        }
    }

    private static byte[] frame(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = HEAD_OUT[0];
        frame[1] = HEAD_OUT[1];
        frame[2] = (byte) cmd;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = TranUtils.getCalc(frame);
        return frame;
    }

    private static CommandCallback afterSend(final Runnable onSucceed, final CommandCallback callback) {
        return new CommandCallback() {
            @Override
            public void onSendSucceed() {
                onSucceed.run();
                if (callback != null) {
                    callback.onSendSucceed();
                }
            }

            @Override
            public void onSendFailed(String msg) {
                if (callback != null) {
                    callback.onSendFailed(msg);
                }
            }
        };
    }

    private void sendData(byte[] data, final CommandCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onSendFailed("设备未连接");
            }
            return;
        }
        BleLog.d(TAG, "send:" + TranUtils.bytes2hex(data));
        ble.write(currentDevice, data, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onSendSucceed();
                    }
                });
            }

            @Override
            public void onWriteFailed(BleDevice device, final int failedCode) {
                super.onWriteFailed(device, failedCode);
                handler.post(() -> {
                    if (callback != null) {
                        callback.onSendFailed("发送失败：" + failedCode);
                    }
                });
            }
        });
    }

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(final BleDevice device) {
            currentDevice = device;
            if (device.isConnected()) {
                // Bytes left over from an earlier link must not prefix the first new frame.
                recvs.clear();
                handler.post(() -> {
                    for (ConnectCallback callback : new ArrayList<>(connectCallbacks)) {
                        callback.onConnected(device);
                    }
                    mVoiceUtils.playVoice("蓝牙连接成功.mp3");
                });
            } else if (device.isDisconnected()) {
                handler.post(() -> {
                    for (ConnectCallback callback : new ArrayList<>(connectCallbacks)) {
                        callback.onDisconnected(device);
                    }
                });
            }
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            BleLog.e(TAG, "onConnectTimeOut: " + device.getBleAddress());
            failed(device);
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            failed(device);
        }

        private void failed(final BleDevice device) {
            handler.post(() -> {
                for (ConnectCallback callback : new ArrayList<>(connectCallbacks)) {
                    callback.onFailed(device);
                }
            });
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            // Notifications are enabled once the MTU is set; then battery and temperature are read.
            ble.setMTU(device.getBleAddress(), 120, new BleMtuCallback<BleDevice>() {
                @Override
                public void onMtuChanged(BleDevice device, int mtu, int status) {
                    super.onMtuChanged(device, mtu, status);
                    ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                        @Override
                        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                            receive(characteristic.getValue());
                        }

                        @Override
                        public void onNotifySuccess(BleDevice device) {
                            super.onNotifySuccess(device);
                            readBatteryTemperature();
                        }
                    });
                }
            });
        }
    };

    /**
     * Collects bytes into frames: a byte that breaks the header restarts the search, byte 3 is the
     * payload length, and a whole frame with the right checksum goes to forwardData.
     */
    private void receive(byte[] bytes) {
        for (byte b : bytes) {
            recvs.add(b);
            int size = recvs.size();
            if (size <= HEAD_IN.length && b != HEAD_IN[size - 1]) {
                recvs.clear();
                if (b == HEAD_IN[0]) {
                    recvs.add(b);
                }
            } else if (size > 4 && size == (recvs.get(3) & 0xFF) + 5) {
                final byte[] frame = TranUtils.toPrimitive(recvs);
                recvs.clear();
                if (TranUtils.getCalc(frame) == frame[frame.length - 1]) {
                    handler.post(() -> forwardData(frame));
                }
            }
        }
    }

    /**
     * frame is whole and checked: byte 2 is the command, the payload starts at byte 4.
     */
    private void forwardData(byte[] frame) {
        int length = frame[3] & 0xFF;
        switch (frame[2] & 0xFF) {
            case FRAME_REAL_DATA:
                if (length < 16) {
                    return;
                }
                int group = frame[5];
                int status = frame[7];
                lastData = new RealData(frame[4] == 1 ? Mode.SMART : Mode.NORMAL,
                        group >= 1 && group <= 3 ? Group.values()[group - 1] : null,
                        frame[6] == 1,
                        status >= 0 && status <= 3 ? Status.values()[status] : Status.IDLE,
                        u16(frame, 8) / 100F, u16(frame, 10) / 100F, u16(frame, 12) / 100F,
                        u16(frame, 14), u16(frame, 16), u16(frame, 18));
                for (DataCallback callback : new ArrayList<>(dataCallbacks)) {
                    callback.onData(lastData);
                }
                break;
            case FRAME_DEVICE_DATA:
                if (length < 4) {
                    return;
                }
                DeviceData data = new DeviceData(frame[4] & 0xFF, frame[5] == 1, frame[6], frame[7] == 1);
                for (DeviceCallback callback : new ArrayList<>(deviceCallbacks)) {
                    callback.onData(data);
                }
                break;
            case FRAME_NORMAL_SETTING:
                if (length >= 6) {
                    applyNormal(Arrays.copyOfRange(frame, 4, 10), true);
                }
                break;
            case FRAME_SMART_SETTING:
                if (length >= 8) {
                    applySmart(Arrays.copyOfRange(frame, 4, 12), true);
                }
                break;
            case FRAME_ERROR:
                if (length < 1) {
                    return;
                }
                String msg = errorMessage(frame[4] & 0xFF);
                for (DataCallback callback : new ArrayList<>(dataCallbacks)) {
                    callback.onError(msg);
                }
                break;
            default:
                break;
        }
    }

    private static int u16(byte[] frame, int index) {
        return ((frame[index] & 0xFF) << 8) | (frame[index + 1] & 0xFF);
    }

    private static String errorMessage(int code) {
        switch (code) {
            case 1:
                return "压力传感器故障";
            case 2:
                return "压力超出量程";
            case 3:
                return "设备温度过高";
            default:
                return "设备故障：" + code;
        }
    }

    /**
     * payload as in command 02. keep: also store it for the next run.
     */
    private void applyNormal(byte[] payload, boolean keep) {
        normalSetting.setK1(payload[0] & 0xFF);
        normalSetting.setT1(payload[1] & 0xFF);
        normalSetting.setK2(payload[2] & 0xFF);
        normalSetting.setT2(payload[3] & 0xFF);
        normalSetting.setK3(payload[4] & 0xFF);
        normalSetting.setT3(payload[5] & 0xFF);
        if (keep) {
            prefs.edit().putString(KEY_NORMAL, TranUtils.bytes2hex(payload)).apply();
        }
    }

    /**
     * payload as in command 03; an unknown colour is ignored.
     */
    private void applySmart(byte[] payload, boolean keep) {
        SmartBaseSetting setting;
        switch (payload[0]) {
            case 1:
                setting = smartSettingRed;
                break;
            case 2:
                setting = smartSettingBlue;
                break;
            case 3:
                setting = smartSettingYellow;
                break;
            default:
                return;
        }
        setting.setK1(payload[1] & 0xFF);
        setting.setT1(payload[2] & 0xFF);
        setting.setT2(payload[3] & 0xFF);
        setting.setD1(payload[4] & 0xFF);
        setting.setD2(payload[5] & 0xFF);
        setting.setJ1(payload[6] & 0xFF);
        setting.setJ2(payload[7] & 0xFF);
        if (keep) {
            prefs.edit().putString(KEY_SMART + payload[0], TranUtils.bytes2hex(payload)).apply();
        }
    }

    /**
     * A kept payload (hex), or def when none is kept.
     */
    private byte[] load(String key, byte[] def) {
        String hex = prefs.getString(key, null);
        if (hex == null || hex.length() != def.length * 2) {
            return def;
        }
        byte[] payload = new byte[def.length];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return payload;
    }
}

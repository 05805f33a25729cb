/*
 * Tests the detector SDK over a simulated BLE peripheral. Each test scans for and connects a
 * simulated detector and registers callbacks that append to one event list. The peripheral then
 * answers written commands or pushes notification frames, and the test checks the events in order.
 * Timeouts are driven by advancing the main looper's clock.
 */
package com.smart.detection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarania.app.AppTestCase;
import com.smart.detection.callback.CalibrationCallback;
import com.smart.detection.callback.CommandCallback;
import com.smart.detection.callback.ConnectCallback;
import com.smart.detection.callback.DetectionCallback;
import com.smart.detection.callback.DeviceCallback;
import com.smart.detection.callback.ScanCallback;
import com.smart.detection.model.DetectionResult;
import com.smart.detection.util.TranUtils;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.heaton.blelibrary.ble.BleSimulator;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class DetectionSDKTest extends AppTestCase {

    /**
     * Every callback writes here, so one list assertion also checks the order of connection,
     * command, result and battery events.
     */
    private final List<String> events = new ArrayList<>();
    private final DeviceCallback battery = level -> events.add("battery " + level);
    private final ConnectCallback link = new ConnectCallback() {
        @Override
        public void onConnected(BleDevice device) {
            events.add("connected");
        }

        @Override
        public void onDisconnected(BleDevice device) {
        }

        @Override
        public void onFailed(BleDevice device) {
            events.add("link failed");
        }
    };
    private final DetectionCallback detection = new DetectionCallback() {
        @Override
        public void onSucceed(DetectionResult r) {
            events.add("result " + r.getValue() + " " + r.getTemperature() + " " + r.getHumidity());
        }

        @Override
        public void onFailed(String msg) {
            events.add("failed " + msg);
        }
    };

    @After
    public void unregister() {
        DetectionSDK.getInstance().unregisterConnectCallback(link);
        DetectionSDK.getInstance().unregisterDeviceCallback(battery);
    }

    /** A detector frame: AB BC CD, command, payload length, payload, checksum. */
    private static byte[] frame(int command, int... payload) {
        // Six bytes frame the payload: three header bytes, command, length and checksum, so a
        // four-byte payload gives a ten-byte frame.
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) 0xBC;
        frame[2] = (byte) 0xCD;
        frame[3] = (byte) command;
        frame[4] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[5 + i] = (byte) payload[i];
        }
        // getCalc sees the frame with its last byte still zero.
        frame[frame.length - 1] = TranUtils.getCalc(frame);
        return frame;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Scans for the simulated detector and connects the device the scan found. */
    private BleSimulator.Peripheral connect(String address) {
        // The name takes the address's first two characters, so "FD:22:00:00:00:01" is advertised
        // as "HCHO-FD".
        BleSimulator.Peripheral detector = BleSimulator.add(address, "HCHO-" + address.substring(0, 2), -48);
        DetectionSDK sdk = DetectionSDK.getInstance();
        sdk.registerConnectCallback(link);
        sdk.registerDeviceCallback(battery);
        List<BleDevice> found = new ArrayList<>();
        sdk.startScan(new ScanCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onScan(BleDevice device) {
                // Only the device with this address is kept, so found.get(0) throws if the scan
                // did not report it.
                if (device.getBleAddress().equals(address)) {
                    found.add(device);
                }
            }
        });
        idle();
        sdk.stopScan();
        sdk.connectDevice(found.get(0));
        idle();
        assertTrue(sdk.isConnected());
        return detector;
    }

    @Test
    public void detectorHeatsCalibratesDetectsReportsBatteryAndTimesOut() {
        BleSimulator.Peripheral detector = connect("FD:22:00:00:00:01");
        detector.setResponder((device, written) -> {
            // The reply is chosen by the third byte of each written command; the first command
            // written, checked below, has 0x05 there and gets no reply.
            if (written[2] == 0x30) {
                device.notify(frame(0x30, 0x01));
            } else if (written[2] == 0x40) {
                device.notify(frame(0x01, 0x01, 0x2C, 0x19, 0x37)); // 0.300 mg/m³, 25 ℃, 55 %
            }
        });
        DetectionSDK sdk = DetectionSDK.getInstance();

        sdk.heating(new CommandCallback() {
            @Override
            public void onSendSucceed() {
                events.add("heating");
            }

            @Override
            public void onSendFailed(String msg) {
                events.add("heating failed");
            }
        });
        idle();
        sdk.calibration(new CalibrationCallback() {
            @Override
            public void onSucceed() {
                events.add("calibrated");
            }

            @Override
            public void onFailed(String msg) {
                events.add("calibration failed " + msg);
            }
        });
        idle();
        sdk.detection(detection);
        idle();
        // 0x5A is 90, which reaches the battery callback as "battery 90".
        detector.notify(frame(0x03, 0x5A));
        idle();
        idleFor(16); // answered commands leave no timeout behind
        assertEquals(Arrays.asList("connected", "heating", "calibrated", "result 0.3 25 55", "battery 90"), events);
        assertArrayEquals(new byte[]{0x1A, (byte) 0xA1, 0x05, 0x01, 0x01, (byte) 0xC2}, detector.getWritten().get(0));

        detector.setResponder(null);
        sdk.detection(detection);
        idle();
        // Fifteen seconds of looper time let the SDK's timeout fail the unanswered detection; the
        // second test shows ten are not enough.
        idleFor(15);
        assertEquals("failed 操作超时", events.get(events.size() - 1));
    }

    @Test
    public void detectionFrameBecomesResultOnlyWhenWholeAndChecked() {
        BleSimulator.Peripheral detector = connect("FD:22:00:00:00:02");
        DetectionSDK.getInstance().detection(detection);
        idle();
        // Ten seconds pass without a failure.
        idleFor(10);
        detector.notify(frame(0x40, 0x01)); // still measuring: the timeout starts again
        idle();
        // Twenty seconds have now passed since the command, yet no failure is recorded, as the
        // measuring frame restarted the wait.
        idleFor(10);

        byte[] result = frame(0x01, 0xFF, 0xFF, 0xFF, 0x00); // 65.535 mg/m³, 255 ℃ unsigned, 0 %
        byte[] corrupt = result.clone();
        // Bumping the checksum byte makes the frame fail its check, so it is dropped.
        corrupt[corrupt.length - 1]++;
        detector.notify(corrupt);
        // The valid frame arrives split over two notifications, after a stray leading byte; the
        // SDK has to skip that byte and join the parts before reporting.
        detector.notify(new byte[]{0x00, result[0], result[1], result[2]});
        detector.notify(Arrays.copyOfRange(result, 3, result.length));
        idle();

        // The three notifications give exactly one result; 0xFFFF read in thousandths is 65.535.
        assertEquals(Arrays.asList("connected", "result 65.535 255 0"), events);
    }
}

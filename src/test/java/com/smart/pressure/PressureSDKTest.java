/*
 * Checks PressureSDK's framing and command path against a simulated pressure tester from
 * PressureTesterCase. The first test registers data and device callbacks, connects, and then feeds
 * notifications: a live frame with leading noise split over two notifications, a device frame with
 * a broken checksum followed by a good one, and an error frame. It then checks what each callback
 * received. The second test shows that a command sent before connectDevice fails with a message,
 * while after connecting it succeeds and is written after the read that the connect itself sends.
 */
package com.smart.pressure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarania.app.activity.PressureTesterCase;
import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;
import com.smart.pressure.model.DeviceData;
import com.smart.pressure.model.RealData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.heaton.blelibrary.ble.BleSimulator.Peripheral;

public class PressureSDKTest extends PressureTesterCase {

    @Test
    public void notificationFramesBecomeDataJoinedAcrossSplitsAndBadChecksumsDropped() {
        Peripheral p = tester("C0:00:00:00:05:01");
        List<RealData> real = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        List<DeviceData> device = new ArrayList<>();
        PressureSDK sdk = PressureSDK.getInstance();
        sdk.registerDataCallback(new DataCallback() {
            @Override
            public void onData(RealData data) {
                real.add(data);
            }

            @Override
            public void onError(String msg) {
                errors.add(msg);
            }
        });
        sdk.registerDeviceCallback(device::add);
        sdk.connectDevice(p.getAddress());
        idle();
        // Connecting already yields one DeviceData, so the valid device frame below is expected to
        // make it two.
        assertEquals(1, device.size());

        byte[] frame = live(1, 2, 1, 1, 850, 1000, 0, 125, 1800, 3);
        byte[] first = new byte[10];
        first[0] = 0x33; // noise before the header
        System.arraycopy(frame, 0, first, 1, 9);
        p.notify(first);
        idle();
        // The header comes after a noise byte and the frame is still incomplete, so no RealData
        // may come out yet.
        assertTrue(real.isEmpty());
        p.notify(Arrays.copyOfRange(frame, 9, frame.length));
        idle();
        assertEquals(1, real.size());
        RealData data = real.get(0);
        assertEquals(Mode.SMART, data.getMode());
        assertEquals(Group.GROUP2, data.getGroup());
        assertTrue(data.isTesting());
        assertEquals(Status.TESTING, data.getStatus());
        // The raw 850 and 1000 given to live come back as 8.5 and 10, a factor of 100, while the
        // times and the count pass through unchanged.
        assertEquals(8.5f, data.getPressure_real(), 0.001f);
        assertEquals(10f, data.getPressure_start(), 0.001f);
        assertEquals(125, data.getRealTime());
        assertEquals(1800, data.getTotalTime());
        assertEquals(3, data.getTimes());

        byte[] bad = in(0x82, 50, 0, 20, 0);
        // Raising the last byte breaks the checksum, so this frame must be dropped, and device
        // then grows only by the next, valid frame.
        bad[bad.length - 1]++;
        p.notify(bad);
        p.notify(in(0x82, 15, 1, -5, 1));
        idle();
        assertEquals(2, device.size());
        DeviceData last = device.get(1);
        assertEquals(15, last.getBattery());
        assertTrue(last.isCharging());
        assertEquals(-5, last.getTemperature());
        assertTrue(last.isTemperatureWarning());

        p.notify(in(0x85, 2));
        idle();
        // The list holds exactly this one message, so none of the earlier frames raised an error
        // either.
        assertEquals(Arrays.asList("压力超出量程"), errors);
    }

    @Test
    public void commandsGoOutWithTheirChecksumOnlyOverALink() {
        Peripheral p = tester("C0:00:00:00:05:02");
        List<String> answers = new ArrayList<>();
        CommandCallback callback = new CommandCallback() {
            @Override
            public void onSendSucceed() {
                answers.add("ok");
            }

            @Override
            public void onSendFailed(String msg) {
                answers.add(msg);
            }
        };
        PressureSDK sdk = PressureSDK.getInstance();
        sdk.startSmartTest(Group.GROUP2, callback);
        idle();
        // With no link the callback gets only the failure message, and index 0 of the written list
        // below shows that nothing was sent.
        assertEquals(Arrays.asList("设备未连接"), answers);

        sdk.connectDevice(p.getAddress());
        idle();
        sdk.startSmartTest(Group.GROUP2, callback);
        idle();
        assertEquals(Arrays.asList("设备未连接", "ok"), answers);
        // the battery read on connect, then the start of the doc's example
        assertArrayEquals(new byte[]{0x5A, (byte) 0xA5, 0x04, 0x00, 0x03}, p.getWritten().get(0));
        assertArrayEquals(new byte[]{0x5A, (byte) 0xA5, 0x01, 0x02, 0x01, 0x02, 0x05}, p.getWritten().get(1));
    }
}

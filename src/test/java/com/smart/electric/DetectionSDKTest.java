/*
 * Drives DetectionSDK's line detection against a simulated tester on the Robolectric main looper.
 * Each test connects a peripheral, starts LineDetection with a Recorder, and then plays the device
 * through notify and dropLink while moving the looper clock forward. The tests check that a frame
 * split across notifications and preceded by noise reaches onData whole and stops the timeout.
 * They also check that with no answer onFailed comes after the timeout, and that a call with no
 * link fails without writing anything.
 */
package com.smart.electric;

import static com.brarania.app.electric.ElectricTester.bytes;
import static com.brarania.app.electric.ElectricTester.connect;
import static com.brarania.app.electric.ElectricTester.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarania.app.AppTestCase;
import com.smart.electric.callback.LineDetectionCallback;
import com.smart.electric.model.DetectionResult;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.heaton.blelibrary.ble.BleSimulator;

public class DetectionSDKTest extends AppTestCase {

    /** Records what the SDK hands to a LineDetectionCallback. */
    private static final class Recorder implements LineDetectionCallback {
        final List<byte[]> frames = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override
        public void onSucceed(DetectionResult result) {
        }

        @Override
        public void onFailed(String msg) {
            failures.add(msg);
        }

        @Override
        public void onData(byte[] frame) {
            frames.add(frame);
        }
    }

    /**
     * Moves the main looper clock forward by the given seconds and runs each delayed task that
     * falls due; idle() alone runs only work already due, so it never reaches the timeout.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void circuitFrameReachesOnDataWholeAndEndsTheTimeout() {
        BleSimulator.Peripheral tester = connect("EC:05:00:00:00:01");
        Recorder callback = new Recorder();
        DetectionSDK.getInstance().LineDetection(false, 6.0, callback);
        idle();
        assertArrayEquals(bytes(0x81, 0x84, 0x24, 0x02, 0x00, 0x05), tester.getWritten().get(0));

        byte[] frame = frame(0x14, 0x01, 0x01, 0x03, 0x00, 0xDC, 0x00, 0x01, 0x01, 0xF4, 0x22, 0x32, 0x28, 0x00, 0x1E);
        // Only frame[1..] is sent below, so the whole-frame assertion depends on this
        // notification's last byte being the frame's first.
        tester.notify(bytes(0x00, 0x97)); // noise, then the frame in three notifications
        tester.notify(Arrays.copyOfRange(frame, 1, 7));
        tester.notify(Arrays.copyOfRange(frame, 7, frame.length));
        idle();
        // Sixteen seconds is past the point where the second test sees onFailed, so the empty
        // failure list shows the frame ended the timeout.
        idleFor(16);

        assertEquals(1, callback.frames.size());
        assertArrayEquals(frame, callback.frames.get(0));
        assertEquals(0, callback.failures.size());
    }

    @Test
    public void lineDetectionFailsAfterTheTimeoutOrWithoutTester() {
        BleSimulator.Peripheral tester = connect("EC:05:00:00:00:02");
        Recorder silent = new Recorder();
        DetectionSDK.getInstance().LineDetection(true, 2.5, silent);
        idle();
        idleFor(14);
        // No failure 14 seconds after the call and one failure at 15 seconds, so the timeout falls
        // inside that last second.
        assertEquals(0, silent.failures.size());
        idleFor(1);
        assertEquals(1, silent.failures.size());

        tester.dropLink();
        idle();
        Recorder unlinked = new Recorder();
        DetectionSDK.getInstance().LineDetection(true, 2.5, unlinked);
        idle();
        assertEquals(1, unlinked.failures.size());
        // Still only the first command: a call made without a link reports a failure and writes
        // nothing.
        assertEquals(1, tester.getWritten().size());
    }
}

package com.brarania.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarania.app.AppTestCase;
import com.brarania.app.config.Constants;
import com.smart.pressure.PressureSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.heaton.blelibrary.ble.BleSimulator;
import cn.com.heaton.blelibrary.ble.BleSimulator.Peripheral;

/**
 * Base of the pressure tests: a fresh PressureSDK per test, the screens opened here destroyed
 * after it, and the simulated pressure tester with the frames of PressureSDK's class comment.
 */
public abstract class PressureTesterCase extends AppTestCase {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshPressureSdk() {
        PressureSDK.getInstance().release();
        Constants.canSet = true;
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).destroy();
        }
        Constants.canSet = true;
    }

    /** A tester at address that answers the battery read (04) with 80 %, 26 ℃. */
    public static Peripheral tester(String address) {
        Peripheral p = BleSimulator.add(address, "PT-" + address, -50);
        p.setResponder((device, data) -> {
            if (data[2] == 0x04) {
                device.notify(in(0x82, 80, 0, 26, 0));
            }
        });
        return p;
    }

    /** A tester-to-app frame: A5 5A, command, length, payload, low byte of the sum. */
    public static byte[] in(int cmd, int... payload) {
        return frame(0xA5, 0x5A, cmd, payload);
    }

    /** An app-to-tester frame: 5A A5, command, length, payload, low byte of the sum. */
    public static byte[] out(int cmd, int... payload) {
        return frame(0x5A, 0xA5, cmd, payload);
    }

    private static byte[] frame(int h1, int h2, int cmd, int[] payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) h1;
        f[1] = (byte) h2;
        f[2] = (byte) cmd;
        f[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[i + 4] = (byte) payload[i];
        }
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) {
            sum += f[i] & 0xFF;
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** Live data (81); pressures in 0.01 kg, times in seconds. */
    public static byte[] live(int mode, int group, int testing, int status, int real, int start, int end,
                              int realTime, int totalTime, int count) {
        int[] p = {mode, group, testing, status, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] words = {real, start, end, realTime, totalTime, count};
        for (int i = 0; i < words.length; i++) {
            p[4 + 2 * i] = words[i] >> 8;
            p[5 + 2 * i] = words[i] & 0xFF;
        }
        return in(0x81, p);
    }

    public static boolean wrote(Peripheral p, byte[] frame) {
        for (byte[] written : p.getWritten()) {
            if (Arrays.equals(written, frame)) {
                return true;
            }
        }
        return false;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** The screen set up (resumed), destroyed after the test. */
    protected <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        controller.setup();
        idle();
        return controller;
    }

    /** MainActivity once its start-up requests have answered (the version check's dialog). */
    protected MainActivity openMain() {
        MainActivity main = open(MainActivity.class);
        waitFor(() -> dialog("发现新版本") != null);
        return main;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A user drag of the bar to progress. */
    protected static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    /** The showing AlertDialog whose title or message holds text, or null. */
    protected static AlertDialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                ShadowAlertDialog s = shadowOf((AlertDialog) d);
                if ((s.getTitle() + "\n" + s.getMessage()).contains(text)) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }
}

package com.brarania.app.electric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.electric.DetectionSDK;
import com.smart.electric.util.TranUtils;

import cn.com.heaton.blelibrary.ble.BleSimulator;

/** The simulated electric tester and small view lookups shared by the electric tests. */
public final class ElectricTester {

    private ElectricTester() {
    }

    /** A simulated tester at the address, linked through the electric SDK. */
    public static BleSimulator.Peripheral connect(String address) {
        BleSimulator.Peripheral tester = BleSimulator.add(address, "ET-" + address.substring(0, 2), -45);
        DetectionSDK.getInstance().connectDevice(address);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DetectionSDK.getInstance().isConnected());
        return tester;
    }

    /** A tester frame: 97 90 97, command, length (payload and checksum), payload, checksum. */
    public static byte[] frame(int command, int... payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0x97;
        frame[1] = (byte) 0x90;
        frame[2] = (byte) 0x97;
        frame[3] = (byte) command;
        frame[4] = (byte) (payload.length + 1);
        for (int i = 0; i < payload.length; i++) {
            frame[5 + i] = (byte) payload[i];
        }
        frame[frame.length - 1] = TranUtils.getCalc(frame);
        return frame;
    }

    public static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** The row view at the position, after a layout pass of the list. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The right (value) text of the SettingBar with the id. */
    public static String value(View parent, int settingBarId) {
        ViewGroup bar = parent.findViewById(settingBarId);
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }
}

/*
 * Drives the electric tester picker through Robolectric. A voucher saved in preferences lets
 * MainActivity's electric start button launch BluetoothElectActivity, and the picker's list is
 * filled from peripherals registered in BleSimulator before the screen opens. One test taps the
 * listed tester, then checks that it connects, that ConnectedWorkOrderActivity is started and that
 * the separately saved pressure tester address still links on a pressure screen. The other test
 * removes the tester between listing and tapping, then checks the failure toast and that the
 * picker stays open with its row.
 */
package com.brarania.app.electric.activity;

import static com.brarania.app.electric.ElectricTester.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarania.app.R;
import com.brarania.app.activity.MainActivity;
import com.brarania.app.activity.NormalTestActivity;
import com.brarania.app.activity.PressureTesterCase;
import com.brarania.app.bean.ElectricJMBean;
import com.brarania.app.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.heaton.blelibrary.ble.BleSimulator;

/**
 * Extends PressureTesterCase for the idle(), tester() and open() helpers that the first test uses
 * to bring up a pressure tester and NormalTestActivity.
 */
public class BluetoothElectActivityTest extends PressureTesterCase {

    /** MainActivity's electric start with a voucher and no tester opens the tester list. */
    private BluetoothElectActivity openFromMain() {
        ElectricJMBean voucher = new ElectricJMBean();
        voucher.setDh("DJ2024120012");
        PrefUtils.setElectricBean(RuntimeEnvironment.getApplication(), voucher);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_electric_start).performClick();
        // Lets the click's posted work run, so the started intent is recorded before it is read
        // below.
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothElectActivity.class.getName(), started.getComponent().getClassName());
        // Builds the picker from the exact intent MainActivity fired, so any extras that
        // MainActivity put on it reach the screen.
        BluetoothElectActivity activity = Robolectric.buildActivity(BluetoothElectActivity.class, started).setup().get();
        idle();
        return activity;
    }

    private static String rowName(View row) {
        // The item's SettingBar holds the device name in its first child, while
        // ElectricTester.value reads the second child.
        return ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.SB_bluetooth_item)).getChildAt(0)).getText().toString();
    }

    @Test
    public void listsTheTesterConnectsItAndOpensTheWorkOrder() {
        BleSimulator.Peripheral tester = BleSimulator.add("EC:12:00:00:00:01", "ET-2000", -52);
        // A pressure tester address is saved before the electric flow starts; the end of the test
        // checks that it is still used.
        PrefUtils.setMac(RuntimeEnvironment.getApplication(), "C0:00:00:00:12:01");
        BluetoothElectActivity activity = openFromMain();
        RecyclerView list = activity.findViewById(R.id.rv_bluetooth);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("ET-2000", rowName(item));

        item.performClick();
        idle();

        assertTrue(tester.isConnected());
        assertEquals(ConnectedWorkOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the pressure tester's saved address is kept: a pressure screen still links that tester
        BleSimulator.Peripheral pressure = tester("C0:00:00:00:12:01");
        open(NormalTestActivity.class);
        assertTrue(pressure.isConnected());
    }

    @Test
    public void failedConnectionSaysSoAndKeepsTheList() {
        BleSimulator.add("EC:12:00:00:00:02", "ET-2000", -60);
        BluetoothElectActivity activity = openFromMain();
        RecyclerView list = activity.findViewById(R.id.rv_bluetooth);
        View item = row(list, 0);
        BleSimulator.reset(); // the tester goes away between the scan and the tap

        item.performClick();
        // Advances the main looper by six seconds instead of a plain idle, so that delayed work,
        // such as a pending connection attempt giving up, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals("检测仪连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Lays the list out again to show that the row survived the failed connection.
        assertEquals("ET-2000", rowName(row(list, 0)));
    }
}

/*
 * Drives the normal test screen against one simulated tester: the tester is connected and saved on
 * open, start needs a chosen group, and a live-data frame updates the reading, the countdown and
 * the group buttons.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.brarania.app.R;
import com.brarania.app.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.heaton.blelibrary.ble.BleSimulator.Peripheral;

public class NormalTestActivityTest extends PressureTesterCase {

    @Test
    public void normalTestFindsTesterAsksForGroupSendsStartAndShowsLiveData() {
        Peripheral p = tester("C0:00:00:00:07:01");
        // no saved tester: the first one found is connected and kept
        NormalTestActivity test = open(NormalTestActivity.class);
        assertTrue(p.isConnected());
        assertEquals(p.getAddress(), PrefUtils.getMac(test));
        assertEquals("26℃", text(test, R.id.tv_temperature));

        click(test, R.id.btn_start);
        assertEquals("请选择一组压力模式", ShadowToast.getTextOfLatestToast());
        // Without a group, no start frame (command 01, mode 0, group 3) reaches the tester.
        assertFalse(wrote(p, out(0x01, 0, 3)));

        click(test, R.id.rbtn_120);
        click(test, R.id.btn_start);
        assertTrue(wrote(p, out(0x01, 0, 3)));

        // In this live frame, 1234 in 0.01 kg shows as 12.34 and 1799 s as 29:59; a running test
        // (testing 1) in group 3 leaves the 120 button checked and disabled.
        p.notify(live(0, 3, 1, 1, 1234, 1200, 0, 1799, 1800, 2));
        idle();
        assertEquals("12.34", text(test, R.id.tv_value));
        assertEquals("29:59", text(test, R.id.tv_count));
        RadioButton group3 = test.findViewById(R.id.rbtn_120);
        assertTrue(group3.isChecked());
        assertFalse(group3.isEnabled());
    }
}

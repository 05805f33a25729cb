/*
 * Tests the smart test screen with one simulated tester saved as the device. Starting from
 * MainActivity needs a voucher; the screen then connects, reads battery and temperature, updates
 * the reading from live frames, plays the voice readout and sends the start frame for the chosen
 * group. A verdict clears the tester and opens the result screen. The second test covers refusals
 * without a voucher or group, and a verdict received while the screen is paused.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.brarania.app.R;
import com.brarania.app.bean.OrderBean;
import com.brarania.app.bean.PressureReport;
import com.brarania.app.util.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.heaton.blelibrary.ble.BleSimulator.Peripheral;

public class SmartTestActivityTest extends PressureTesterCase {

    /**
     * Saves dh as the order bean, which the start button and the test screen read as the voucher.
     */
    private static void voucher(String dh) {
        OrderBean order = new OrderBean();
        order.setDh(dh);
        PrefUtils.setOrderBean(RuntimeEnvironment.getApplication(), order);
    }

    @Test
    public void smartStartNeedsVoucherThenTestsChosenGroupAndOpensResultOnVerdict() throws Exception {
        Peripheral p = tester("C0:00:00:00:06:01");
        PrefUtils.setMac(RuntimeEnvironment.getApplication(), p.getAddress());
        MainActivity main = openMain();
        // Without a voucher, the start button shows a dialog and starts no screen.
        click(main, R.id.btn_start);
        assertNotNull(dialog("请通过网页调用或粘贴试压码启动"));
        assertNull(shadowOf(main).getNextStartedActivity());

        voucher("SY-0601");
        click(main, R.id.btn_start);
        SmartTestActivity test = open(shadowOf(main).getNextStartedActivity());
        assertEquals("服务单号：SY-0601", text(test, R.id.tv_dh));
        assertTrue(p.isConnected());
        // the battery read on connect is answered: 80 %, 26 ℃
        assertEquals(View.VISIBLE, test.findViewById(R.id.layout_battery_temperature).getVisibility());
        assertEquals(80, ((ImageView) test.findViewById(R.id.iv_battery)).getDrawable().getLevel());
        assertEquals("26℃", text(test, R.id.tv_temperature));

        // In this live frame, 850 in 0.01 kg shows as 8.50, 125 s as 02:05, and count 4 appears in
        // the count text.
        p.notify(live(1, 0, 0, 0, 850, 0, 0, 125, 0, 4));
        idle();
        assertEquals("8.50", text(test, R.id.tv_value));
        assertEquals("02:05", text(test, R.id.tv_count));
        assertEquals("智能模式4次", text(test, R.id.tv_count_text));

        // 语音播报 plays the reading's asset files one after another: 当前压力, 8, dot, 5, 公斤
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is captured so that the players' states can be checked in
        // order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(test, R.id.btn_voice);
        int started = 0;
        // Each player must already be started when reached; advancing the looper 500 ms lets the
        // next one be created, and the loop ends when no new player appears, which must happen
        // after five.
        while (started < players.size()) {
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(started++).getState());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(5, started);

        click(test, R.id.rbtn_100);
        click(test, R.id.btn_power);
        // Command 01 with mode 1 and group 2 is the start frame for the 100 button.
        assertTrue(wrote(p, out(0x01, 1, 2)));

        // testing 0 and status 3 give the pass verdict; start 1000 and end 980 become 10.0 and 9.8
        // kg, and a total time of 1800 s becomes a duration of 30.
        p.notify(live(1, 2, 0, 3, 980, 1000, 980, 0, 1800, 5));
        idle();
        assertEquals("合格", text(test, R.id.tv_result));
        assertTrue("clears the tester", wrote(p, out(0x05)));
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(SmartResultActivity.class.getName(), result.getComponent().getClassName());
        PressureReport report = (PressureReport) result.getSerializableExtra("report");
        assertEquals("合格", report.getResult());
        assertEquals(10.0f, report.getPressure_start(), 0.001f);
        assertEquals(9.8f, report.getPressure_end(), 0.001f);
        assertEquals(30, report.getDuration());
        assertEquals(10, report.getStandard());
    }

    @Test
    public void startRefusedWithoutVoucherOrGroupAndVerdictAwayOnlyShown() {
        Peripheral p = tester("C0:00:00:00:06:02");
        PrefUtils.setMac(RuntimeEnvironment.getApplication(), p.getAddress());
        SmartTestActivity noVoucher = open(SmartTestActivity.class);
        click(noVoucher, R.id.btn_power);
        // Without a voucher, the power button shows a dialog whose positive button finishes the
        // screen.
        dialog("请先在安+创建工地").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(noVoucher.isFinishing());

        voucher("SY-0602");
        ActivityController<SmartTestActivity> controller = screen(SmartTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmartTestActivity.class));
        SmartTestActivity test = controller.get();
        click(test, R.id.btn_power);
        assertEquals("请选择一组压力模式", ShadowToast.getTextOfLatestToast());
        // None of the three smart-group start frames is sent while no group is chosen.
        assertFalse(wrote(p, out(0x01, 1, 1)) || wrote(p, out(0x01, 1, 2)) || wrote(p, out(0x01, 1, 3)));

        // not in front: the verdict only shows
        controller.pause();
        // status 2 yields the abnormal verdict text, but while the screen is paused no result
        // screen starts and no clear frame 05 is written.
        p.notify(live(1, 1, 0, 2, 700, 800, 700, 300, 600, 1));
        idle();
        assertEquals("异常", text(test, R.id.tv_result));
        assertNull(shadowOf(test).getNextStartedActivity());
        assertFalse(wrote(p, out(0x05)));

        // 查看结果 reports the last reading
        click(test, R.id.btn_upload);
        PressureReport report = (PressureReport) shadowOf(test).getNextStartedActivity().getSerializableExtra("report");
        // The report uses the last live frame: start 800 and end 700 in 0.01 kg give 8.0 and 7.0
        // kg.
        assertEquals(8.0f, report.getPressure_start(), 0.001f);
        assertEquals(7.0f, report.getPressure_end(), 0.001f);
    }
}

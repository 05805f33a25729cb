/*
 * Tests of the settings screen and its two editors against simulated testers. Values read from 83
 * and 84 frames are shown, rows open editors with a mode extra, smart rows are refused while a
 * live frame reports a running test, and saving writes 02 and 03 frames. One test also checks that
 * the panorama account saved here is the one the panorama hub logs in with. Screens are opened
 * through PressureTesterCase, so they are destroyed after each test.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.brarania.app.R;
import com.brarania.app.panorama.PanoTestCase;
import com.brarania.app.panorama.activity.ManagePanoActivity;
import com.brarania.app.panorama.activity.PanoWebActivity;
import com.google.gson.JsonObject;
import com.smart.pressure.PressureSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.com.heaton.blelibrary.ble.BleSimulator.Peripheral;

public class SettingsTest extends PressureTesterCase {

    /**
     * Connects through the SDK instead of a screen, so frames the tester notifies afterwards reach
     * the app before any settings screen opens.
     */
    private static Peripheral connectedTester(String address) {
        Peripheral p = tester(address);
        PressureSDK.getInstance().connectDevice(address);
        idle();
        return p;
    }

    /**
     * Names the next started screen as its short class name plus its mode extra (0 if absent),
     * e.g. .activity.SmartSettingActivity3, or null if nothing was started; reading it takes it
     * from the queue, so each call sees only what the last click started.
     */
    private static String started(SettingActivity settings) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName() + next.getIntExtra("mode", 0);
    }

    @Test
    public void settingsShowTesterValuesAndOpenEditors() {
        Peripheral p = connectedTester("C0:00:00:00:09:01");
        // The 83 frame's first and fifth payload bytes, 6 and 14, show as normal settings 1 and 3;
        // the 84 frame's second byte, 11, shows as smart setting 2.
        p.notify(in(0x83, 6, 20, 9, 25, 14, 40));
        p.notify(in(0x84, 2, 11, 10, 30, 5, 3, 0, 1));
        idle();
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("6.0", text(settings, R.id.tv_setting1_normal));
        assertEquals("14.0", text(settings, R.id.tv_setting3_normal));
        assertEquals("8.0", text(settings, R.id.tv_setting1_smart));
        assertEquals("11.0", text(settings, R.id.tv_setting2_smart));

        click(settings, R.id.layout_setting2_normal);
        assertEquals(".activity.NormalSettingActivity0", started(settings));
        click(settings, R.id.layout_setting3_smart);
        assertEquals(".activity.SmartSettingActivity3", started(settings));
    }

    @Test
    public void panoramaAccountSavedHereLogsInTheHubsPanoramaSystem() throws Exception {
        PanoTestCase.addPaidAccount(server);
        PanoTestCase.createWorks("工地全景");
        SettingActivity settings = open(SettingActivity.class);
        ((EditText) settings.findViewById(R.id.et_account)).setText(" " + PanoTestCase.PHONE + " ");
        ((EditText) settings.findViewById(R.id.et_password)).setText(PanoTestCase.PASSWORD);
        // The account was typed with surrounding spaces, and the reopened screen shows it saved
        // trimmed.
        click(settings, R.id.btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PanoTestCase.PHONE, text(open(SettingActivity.class), R.id.et_account));

        ManagePanoActivity hub = open(ManagePanoActivity.class);
        click(hub, R.id.btn_new_panorama);
        // The hub's new-panorama button starts PanoWebActivity; opening that intent lets the test
        // read the URL its web view loads.
        PanoWebActivity web = open(shadowOf(hub).getNextStartedActivity());
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        waitFor(() -> page.getLastLoadedUrl() != null);
        // the page's token is that account's: it lists the account's work
        String token = Uri.parse(page.getLastLoadedUrl()).getQueryParameter("token");
        JsonObject works = PanoTestCase.panoApi("/api/work/dir", token, "{}");
        assertEquals("工地全景", works.getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void smartSettingsRefusedWhileTesterRunsATest() {
        Peripheral p = tester("C0:00:00:00:09:02");
        openMain();
        PressureSDK.getInstance().connectDevice(p.getAddress());
        idle();
        // testing 1 in this live frame marks a test in progress, which blocks the smart rows but
        // not the normal ones.
        p.notify(live(1, 1, 1, 1, 800, 800, 0, 600, 600, 1));
        idle();
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.layout_setting1_smart);
        assertEquals("工作中请勿修改设置", ShadowToast.getTextOfLatestToast());
        assertNull(started(settings));
        click(settings, R.id.layout_setting1_normal);
        assertEquals(".activity.NormalSettingActivity0", started(settings));

        // testing 0 with status 3 ends the test, after which smart row 1 opens with mode 1.
        p.notify(live(1, 1, 0, 3, 790, 800, 790, 0, 600, 1));
        idle();
        click(settings, R.id.layout_setting1_smart);
        assertEquals(".activity.SmartSettingActivity1", started(settings));
    }

    @Test
    public void normalSettingChangeIsWrittenOnSave() {
        NormalSettingActivity editor = open(NormalSettingActivity.class);
        // Saving with no connected tester only shows the not-connected toast.
        click(editor, R.id.btn_title_right);
        assertEquals("设备未连接", ShadowToast.getTextOfLatestToast());

        Peripheral p = connectedTester("C0:00:00:00:10:01");
        click(editor, R.id.layout_setting_alarm_blue);
        drag((SeekBar) editor.findViewById(R.id.seek_blue), 45);
        assertEquals("时间45min", text(editor, R.id.tv_time_blue));
        click(editor, R.id.btn_title_right);
        // Frame 02 carries six setting bytes; the fourth is the blue time dragged to 45.
        assertTrue(wrote(p, out(0x02, 8, 30, 10, 45, 12, 30)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smartSettingChangeOfAColourIsWrittenOnSave() {
        Peripheral p = connectedTester("C0:00:00:00:11:01");
        // The mode extra 3 selects which smart group is edited and becomes the first payload byte
        // of the 03 frame.
        SmartSettingActivity editor = open(SmartSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmartSettingActivity.class).putExtra("mode", 3));
        click(editor, R.id.layout_setting_down1);
        // Progress 7 on the first bar shows as 0.8kg; the second bar's 40 becomes the fourth
        // payload byte.
        drag((SeekBar) editor.findViewById(R.id.seek1), 7);
        assertEquals("压降0.8kg", text(editor, R.id.tv_down1));
        click(editor, R.id.layout_setting_alarm2);
        drag((SeekBar) editor.findViewById(R.id.seek2), 40);
        click(editor, R.id.btn_title_right);
        assertTrue(wrote(p, out(0x03, 3, 12, 10, 40, 8, 3, 0, 1)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // a finger on panel one's mode bar moves panel two's bar to the mode too, and its row with it
        click(editor, R.id.layout_setting_model1);
        SeekBar seek1 = editor.findViewById(R.id.seek1);
        shadowOf(seek1).getOnSeekBarChangeListener().onProgressChanged(seek1, 5, true);
        assertTrue(editor.findViewById(R.id.layout_setting_model2).isSelected());
        assertFalse(editor.findViewById(R.id.layout_setting_alarm2).isSelected());
    }
}

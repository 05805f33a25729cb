/*
 * Tests the panorama hub screen under Wi-Fi states set through the shadowed WifiManager. On the
 * camera's network, it shows the album's photo count and starts a camera connection behind a
 * progress dialog. There it refuses the system web page with a warning. Off that network, it shows
 * the connect failures and opens each web page in PanoWebActivity with its own URL, title and
 * login flag.
 */
package com.brarania.app.panorama.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.brarania.app.R;
import com.brarania.app.config.Constants;
import com.brarania.app.panorama.PanoTestCase;
import com.icatch.panorama.ui.activity.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 18: the panorama hub - album, camera, web pages. */
public class ManagePanoActivityTest extends PanoTestCase {

    @Test
    public void onTheCameraWifiShowsTheAlbumConnectsTheCameraAndKeepsTheWebPagesShut() throws Exception {
        // Two files in the album folder make the count read "2".
        photo("a.jpg");
        photo("b.jpg");
        wifi("720Cam_1A2B");
        ManagePanoActivity activity = Robolectric.buildActivity(ManagePanoActivity.class).setup().get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_album_count)).getText().toString());

        click(activity, R.id.btn_connect_camera);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was created but is no longer showing once the click has been idled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(activity, R.id.btn_new_panorama);
        assertEquals("当前连接WIFI可能不能正常联网，建议切换后再进入全景系统", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // No page was started; only the warning was shown.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.btn_panorama_album);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album opens at its first item.
        assertEquals(0, album.getIntExtra("CUR_POSITION", -1));
    }

    @Test
    public void offTheCameraWifiWarnsOnConnectAndOpensTheWebPages() {
        // No Wi-Fi connection info has been set here, and the failure message then also mentions
        // the location switch.
        ManagePanoActivity activity = Robolectric.buildActivity(ManagePanoActivity.class).setup().get();
        click(activity, R.id.btn_connect_camera);
        assertEquals("连接全景相机失败，请确保已经连接相机的Wi-Fi信号并且打开定位开关", latestMessage());
        // On an ordinary network the failure message drops the location part.
        wifi("HomeWifi");
        click(activity, R.id.btn_connect_camera);
        assertEquals("连接全景相机失败，请确保已经连接相机的Wi-Fi信号", latestMessage());

        click(activity, R.id.btn_new_panorama);
        assertPage(activity, Constants.DEFAULT_PANORAMA_DOMAIN + "/mobile/member/mine", "全景系统", true);
        click(activity, R.id.btn_panorama_example);
        assertPage(activity, Constants.DEFAULT_PANORAMA_DOMAIN + "/news/21", "使用说明", false);
        click(activity, R.id.btn_edit_panorama);
        // Editing asks first; the dialog's positive button is what opens the page, on a host other
        // than the default panorama domain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertPage(activity, "http://panorama.example/m/#/user-center", "全景系统", false);
    }

    /**
     * Sets the SSID the app reads from the WifiManager's connection info.
     */
    private static void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(manager).setConnectionInfo(info);
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void assertPage(Activity activity, String url, String title, boolean needLogin) {
        // getNextStartedActivity consumes the next started intent, so consecutive calls check the
        // pages in the order they were opened.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanoWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
        assertEquals(needLogin, page.getBooleanExtra("needLogin", false));
    }
}

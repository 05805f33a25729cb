/*
 * Checks two things BaseActivity gives a screen, using SettingActivity: repeated showDialog calls
 * update a single progress dialog that dismissDialog then hides, and the static Constants.isFront
 * follows the screen's resume and pause.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.brarania.app.AppTestCase;
import com.brarania.app.config.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** BaseActivity's progress dialog and Constants.isFront, as a screen (SettingActivity) sees them. */
public class BaseActivityTest extends AppTestCase {

    @Test
    public void progressDialogIsOneDialogUpdatedThenDismissed() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Two calls in a row: the asserts below expect one dialog carrying the second call's title
        // and message.
        screen.showDialog("连接", "正在连接设备");
        screen.showDialog("上传", "正在上传报告");
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("上传", shadowOf(dialog).getTitle().toString());
        assertEquals("正在上传报告", shadowOf(dialog).getMessage().toString());
        screen.dismissDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void isFrontWhileResumedOnly() {
        // isFront is static and outlives a test, so it is cleared first to prove that setup's
        // resume set it.
        Constants.isFront = false;
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(Constants.isFront);
        controller.pause();
        assertFalse(Constants.isFront);
        controller.resume();
        assertTrue(Constants.isFront);
    }
}

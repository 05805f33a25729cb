/*
 * Exercises binding a panorama work to an electric report that has already been submitted. Each
 * test saves a LitePal report row, opens ResultElectricActivity, submits the report and logs in
 * through the panorama dialog on either the new or the old platform. New-platform tests then
 * choose between publishing fresh images and binding an existing work from PanoWorkActivity, while
 * the old-platform test uploads and publishes. Images are picked in ChoosePanoramaActivity and
 * named in a dialog. assertBound then checks that the same title, link and description appear on
 * screen, in the LitePal row and in the server's stored report.
 */
package com.brarania.app.electric.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarania.app.R;
import com.brarania.app.activity.PanoWorkActivity;
import com.brarania.app.config.Constants;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.panorama.PanoTestCase;
import com.brarania.app.panorama.activity.ChoosePanoramaActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 16: a panorama bound to an electric report, on the new platform (new or existing work) and the old one. */
public class ResultElectricPanoramaTest extends PanoTestCase {
    private static final String VOUCHER = "DL20240501";

    @Test
    public void newPlatformPublishesChosenImagesAndBindsTheWork() throws Exception {
        ResultElectricActivity activity = openSubmittedReport();
        login(activity, true, PHONE, PASSWORD);
        // Item 0 of the binding-method list publishes newly chosen images, and item 1 opens the
        // list of existing works.
        shadowOf(awaitDialog("选择绑定全景作品方式")).clickOnItem(0);
        chooseAndName(activity, "厨房改造");
        assertBound(activity, "厨房改造", Constants.DEFAULT_PANORAMA_DOMAIN + "/tour/1", "kitchen、hall");
        // Exactly one work exists on the server, namely the one this flow published.
        assertEquals(1, server.works().size());
    }

    @Test
    public void newPlatformBindsAnExistingWorkChosenInTheWorksList() throws Exception {
        createWorks("客厅全景", "卧室全景");
        ResultElectricActivity activity = openSubmittedReport();
        login(activity, true, PHONE, PASSWORD);
        shadowOf(awaitDialog("选择绑定全景作品方式")).clickOnItem(1);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The works list is started for a result with request code 1111, and that result is
        // delivered back by hand below.
        assertEquals(1111, started.requestCode);
        PanoWorkActivity works = Robolectric.buildActivity(PanoWorkActivity.class, started.intent).setup().get();
        ListView list = works.findViewById(R.id.lv);
        settle(() -> list.getAdapter().getCount() == 2);
        // Ticking row 0 binds 卧室全景 at /tour/2, the second work created, so the list's first row
        // holds that later work.
        tickWork(list, 0);
        click(works, R.id.title_confirm);
        // Robolectric does not pass results between separately built activities, so the works
        // screen's result code and intent are handed to the report screen explicitly.
        shadowOf(activity).receiveResult(started.intent, shadowOf(works).getResultCode(), shadowOf(works).getResultIntent());
        // For an existing work, the bound description is the work's own title rather than names
        // taken from images.
        assertBound(activity, "卧室全景", Constants.DEFAULT_PANORAMA_DOMAIN + "/tour/2", "卧室全景");
    }

    @Test
    public void oldPlatformUploadsPublishesAndBindsThePano() throws Exception {
        ResultElectricActivity activity = openSubmittedReport();
        login(activity, false, "olduser", "old1234");
        // The old-platform flow shows one more alert after login, and its positive button has to
        // be pressed before the chooser opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        chooseAndName(activity, "老房全景");
        assertBound(activity, "老房全景", "https://panorama.pano-cloud.example/view/1", "kitchen、hall");
        // The old-platform server records the name that was typed into the naming dialog.
        assertEquals("老房全景", server.oldPanos().get(0).get("pano_name").getAsString());
    }

    /** A saved report shown on its result screen and submitted to the server. */
    private ResultElectricActivity openSubmittedReport() {
        ElectricStringData row = new ElectricStringData();
        row.setVoucherNo(VOUCHER);
        // Marked with result 1. The helper waits for the server report straight after the submit
        // click, with no confirmation dialog to dismiss.
        row.setResult(1);
        row.save();
        ResultElectricActivity activity = Robolectric.buildActivity(ResultElectricActivity.class,
                new Intent().putExtra("order", VOUCHER)).setup().get();
        click(activity, R.id.bt_look_add);
        // Submission completes asynchronously. Polling until the server holds the report ensures
        // that the panorama steps act on a report that was actually submitted.
        waitFor(() -> server.electricReport(VOUCHER) != null);
        return activity;
    }

    private static void login(Activity activity, boolean newPlatform, String account, String password) {
        // The panorama add button opens the login dialog, whose radio buttons choose the platform.
        click(activity, R.id.tv_vr_add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(newPlatform ? R.id.rb_new : R.id.rb_old)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_account)).setText(account);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks two camera photos in the chooser the screen opens, confirms them and names the work. */
    private static void chooseAndName(Activity activity, String name) throws Exception {
        // The chooser is opened asynchronously after login, so settle polls until a for-result
        // start has been recorded.
        settle(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChoosePanoramaActivity.class.getName(), started.intent.getComponent().getClassName());
        ChoosePanoramaActivity chooser = Robolectric.buildActivity(ChoosePanoramaActivity.class, started.intent).setup().get();
        // The chooser starts its own picker, and that start is answered with two photos. Their
        // names become the description kitchen、hall: the _01 suffix and the extensions are dropped
        // and the names are joined.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                "EXTRA_RESULT_SELECTION", new ArrayList<>(Arrays.asList(photo("kitchen_01.jpg"), photo("hall.jpg")))));
        click(chooser, R.id.btn_confirm);
        // Passing the chooser's confirmed result back makes the report screen ask for a work name.
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AlertDialog naming = awaitDialog("请输入全景作品名称");
        ((EditText) shadowOf(naming).getView()).setText(name);
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The work is bound on screen, in the saved report and in the server's report. */
    private static void assertBound(Activity activity, String title, String url, String description) throws Exception {
        // Waits for the add button to hide, which signals that binding has finished, before
        // anything is read.
        settle(() -> activity.findViewById(R.id.tv_vr_add).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vr_you).getVisibility());
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_vr_name)).getText().toString());
        ElectricStringData row = LitePal.where("voucherNo=?", VOUCHER).findFirst(ElectricStringData.class);
        // Title, link and description are compared as one ordered list, in the same order for both
        // the LitePal row and the server report.
        assertEquals(Arrays.asList(title, url, description),
                Arrays.asList(row.getViewTitle(), row.getOverViewUrl(), row.getViewDescribe()));
        JsonObject report = server.electricReport(VOUCHER);
        assertEquals(Arrays.asList(title, url, description), Arrays.asList(report.get("viewTitle").getAsString(),
                report.get("overViewUrl").getAsString(), report.get("viewDescribe").getAsString()));
    }
}

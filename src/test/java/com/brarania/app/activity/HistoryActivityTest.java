/*
 * Drives the history screen against the stub server and the LitePal database. Each test saves
 * records, opens HistoryActivity, reads list rows after forcing a layout, ticks and uploads rows,
 * then checks toasts, the stored succeed flag, the row text and what the stub server received. The
 * pressure and electric tabs are switched with their radio buttons, and opening a row is checked
 * through the intent it starts. Network answers arrive off the main thread, so uploads are
 * followed by waitFor rather than a single idle.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.app.AppTestCase;
import com.brarania.app.R;
import com.brarania.app.bean.History;
import com.brarania.app.electric.activity.ResultElectricActivity;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.panorama.activity.PanoWebActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

public class HistoryActivityTest extends AppTestCase {

    /**
     * The screen under test; each test assigns it before calling row, text or tickAndUpload, which
     * all read it.
     */
    private Activity history;

    @Test
    public void queryButtonListsReuploadsTickedAndOpensRecord() {
        save("P1001", "2024-05-01 10:00:00", null);
        saveElectric("E2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_query).performClick();
        idle();
        // The query tile only starts the screen; the test builds HistoryActivity from that intent
        // so it gets the same extras.
        Intent query = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), query.getComponent().getClassName());
        history = Robolectric.buildActivity(HistoryActivity.class, query).setup().get();

        assertEquals("P1001", text(0, R.id.item_tv_name));
        // A pressure record not yet sent shows 上传失败, while the unsent electric record below shows
        // 未上传.
        assertEquals("上传失败", text(0, R.id.item_tv_status));
        tickAndUpload(0);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // 6 is the ksyl that save stores, so the stub server received this record's values.
        assertEquals(6f, server.pressureReport("P1001").get("ksyl").getAsFloat(), 0);
        assertTrue(LitePal.where("dh=?", "P1001").findFirst(History.class).isSucceed());
        assertEquals("上传成功", text(0, R.id.item_tv_status));

        // Switching to the electric tab reloads the list; row 0 is now the electric record.
        history.findViewById(R.id.rb_electric).performClick();
        idle();
        assertEquals("E2001", text(0, R.id.item_tv_name));
        assertEquals("未上传", text(0, R.id.item_tv_status));
        tickAndUpload(0);
        // Waits for the server copy and the stored flag together; the row text is read only after
        // both hold.
        waitFor(() -> server.electricReport("E2001") != null && LitePal.where("voucherNo=?", "E2001")
                .findFirst(ElectricStringData.class).isSucceed());
        // The one entry of saveElectric's circuit string arrives as a one-element JSON array.
        assertEquals(1, server.electricReport("E2001").getAsJsonArray("circuit").size());
        assertEquals("上传成功", text(0, R.id.item_tv_status));

        // On an electric row tv_pano opens the result screen, keyed by the voucher number in the
        // order extra.
        row(0).findViewById(R.id.tv_pano).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ResultElectricActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("E2001", open.getStringExtra("order"));
    }

    /** A failed upload keeps the record (not a second one) as not uploaded, and it can be sent again. */
    @Test
    public void failedUploadMarksRecordsNotUploadedAndRetryWorks() {
        save("P1002", "2024-05-02 10:00:00", null);
        saveElectric("E2002");
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.findViewById(R.id.btn_upload).performClick();
        // With no row ticked, upload shows this prompt.
        assertEquals("请选择要上传的记录", ShadowToast.getTextOfLatestToast());

        OkHttpUtils.initClient(StubServer.redirectingClient(1)); // nothing listens there: service unreachable
        tickAndUpload(0);
        waitFor(() -> "1条记录上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still one History row: the failed upload updates the record instead of saving a copy.
        assertEquals(1, LitePal.findAll(History.class).size());
        assertFalse(LitePal.findAll(History.class).get(0).isSucceed());
        assertEquals("上传失败", text(0, R.id.item_tv_status));
        // The checkbox stays visible so the failed record can be ticked again.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.item_cb).getVisibility());

        history.findViewById(R.id.rb_electric).performClick();
        idle();
        tickAndUpload(0);
        // The text equals the previous toast, so the count tells the new one apart: 1 is the
        // prompt, 2 the pressure failure, 3 this electric failure.
        waitFor(() -> "1条记录上传失败".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 3);
        assertFalse(LitePal.findAll(ElectricStringData.class).get(0).isSucceed());
        assertEquals("未上传", text(0, R.id.item_tv_status));

        // Back on the stub server, the same record uploads and stays a single row.
        OkHttpUtils.initClient(server.redirectingClient());
        history.findViewById(R.id.rb_pressure).performClick();
        idle();
        tickAndUpload(0);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, LitePal.findAll(History.class).size());
        assertTrue(LitePal.findAll(History.class).get(0).isSucceed());
        assertEquals("P1002", server.pressureReport("P1002").get("dh").getAsString());
    }

    /** Pressure records newest first; one with a panorama opens it, one without opens its result. */
    @Test
    public void pressureRecordOpensPanoramaOrResult() {
        save("P1003", "2024-05-03 09:00:00", null);
        save("P1004", "2024-05-04 09:00:00", "https://pano.brarania.example/tour/abc");
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Newest first: P1004 has the later sysj, so it leads although it was saved second.
        assertEquals("P1004", text(0, R.id.item_tv_name));
        assertEquals("已上传全景", text(0, R.id.tv_pano));

        // A record with a panorama opens PanoWebActivity with the stored URL and title.
        row(0).findViewById(R.id.tv_pano).performClick();
        Intent pano = shadowOf(history).getNextStartedActivity();
        assertEquals(PanoWebActivity.class.getName(), pano.getComponent().getClassName());
        assertEquals("https://pano.brarania.example/tour/abc", pano.getStringExtra("url"));
        assertEquals("全景P1004", pano.getStringExtra("title"));

        row(1).findViewById(R.id.tv_pano).performClick();
        Intent result = shadowOf(history).getNextStartedActivity();
        // Exactly one activity was started by the tap.
        assertNull(shadowOf(history).getNextStartedActivity());
        Activity screen = Robolectric.buildActivity(SmartResultActivity.class, result).setup().get();
        assertEquals("P1003", ((TextView) screen.findViewById(R.id.tv_card)).getText().toString());
        assertEquals("6.00kg", ((TextView) screen.findViewById(R.id.tv_start)).getText().toString());
        // 0.50kg is ksyl 6 minus jsyl 5.5 from save, shown with two decimals; 30分钟 is bysj 30.
        assertEquals("0.50kg", ((TextView) screen.findViewById(R.id.tv_down)).getText().toString());
        assertEquals("30分钟", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2024-05-03 09:00:00", ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
    }

    /**
     * Saves a pressure record with fixed values (ksyl 6, jsyl 5.5, bysj 30, result 合格); a null
     * panoUrl also leaves the title null.
     */
    private static void save(String dh, String sysj, String panoUrl) {
        History h = new History();
        h.setDh(dh);
        h.setKsyl(6f);
        h.setJsyl(5.5f);
        h.setBysj(30);
        h.setJg("合格");
        h.setSysj(sysj);
        h.setOverViewUrl(panoUrl);
        h.setViewTitle(panoUrl == null ? null : "全景" + dh);
        h.save();
    }

    /**
     * Saves one electric record whose circuit, power and protection each hold one JSON entry with
     * result 1.
     */
    private static void saveElectric(String voucher) {
        ElectricStringData d = new ElectricStringData();
        d.setVoucherNo(voucher);
        d.setCircuit("[{\"name\":\"照明\",\"result\":1}]");
        d.setPower("[{\"result\":1}]");
        d.setProtection("[{\"result\":1}]");
        d.setResult(1);
        d.setUploadTime(System.currentTimeMillis());
        d.save();
    }

    /** The list row at position, laid out as on screen. */
    private View row(int position) {
        // Lays out the list at 480×800 so its row views exist and match the current data;
        // getChildAt counts only laid-out rows, so position must be on screen.
        ListView lv = history.findViewById(R.id.lv);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        return lv.getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Ticks the row's box as a finger does (pressed), then taps upload. */
    private void tickAndUpload(int position) {
        CheckBox cb = row(position).findViewById(R.id.item_cb);
        cb.setPressed(true);
        cb.performClick();
        cb.setPressed(false);
        history.findViewById(R.id.btn_upload).performClick();
        // Runs the work the click posted to the main looper; answers from the network still need
        // waitFor.
        idle();
    }
}

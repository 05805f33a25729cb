/*
 * Tests the smart result screen. A report extra and the saved voucher are shown, uploaded to the
 * stub server and kept as a History row that the history screen lists. A failed upload is stored
 * as failed and then updated in place on retry.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brarania.app.R;
import com.brarania.app.bean.History;
import com.brarania.app.bean.OrderBean;
import com.brarania.app.bean.PressureReport;
import com.brarania.app.util.PrefUtils;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import stub.server.StubServer;

public class SmartResultActivityTest extends PressureTesterCase {

    /**
     * Saves the voucher as the order bean and passes a report of 10 kg falling to 9.75 kg over 30,
     * so the screen's drop is 10 − 9.75 = 0.25 kg.
     */
    private SmartResultActivity openResult(String dh) {
        OrderBean order = new OrderBean();
        order.setDh(dh);
        PrefUtils.setOrderBean(RuntimeEnvironment.getApplication(), order);
        PressureReport report = new PressureReport();
        report.setResult("合格");
        report.setPressure_start(10f);
        report.setPressure_end(9.75f);
        report.setDuration(30);
        return open(SmartResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmartResultActivity.class).putExtra("report", report));
    }

    private static void upload(SmartResultActivity result, String toast) {
        // The toast record is reset first so the wait ends on this upload's toast, not an earlier
        // one; the prefix check allows extra text after the expected start.
        ShadowToast.reset();
        click(result, R.id.btn_upload);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(toast));
    }

    @Test
    public void resultShowsReportUploadsItAndHistoryListsIt() {
        SmartResultActivity result = openResult("SY-0801");
        assertEquals("SY-0801", text(result, R.id.tv_card));
        assertEquals("10.00kg", text(result, R.id.tv_start));
        assertEquals("9.75kg", text(result, R.id.tv_end));
        assertEquals("0.25kg", text(result, R.id.tv_down));
        assertEquals("30分钟", text(result, R.id.tv_time));
        assertEquals("合格", text(result, R.id.tv_result));

        upload(result, "上传成功");
        // The stub server records the uploaded body by voucher: start, end, duration and verdict
        // arrive as ksyl, jsyl, bysj and jg, and sysj equals the date the screen shows.
        JsonObject sent = server.pressureReport("SY-0801");
        assertEquals(10.0, sent.get("ksyl").getAsDouble(), 0.001);
        assertEquals(9.75, sent.get("jsyl").getAsDouble(), 0.001);
        assertEquals(30, sent.get("bysj").getAsInt());
        assertEquals("合格", sent.get("jg").getAsString());
        assertEquals(text(result, R.id.tv_date), sent.get("sysj").getAsString());
        assertTrue(LitePal.findAll(History.class).get(0).isSucceed());

        ListView list = open(HistoryActivity.class).findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SY-0801", text(row.findViewById(R.id.item_tv_name)));
        assertEquals("0.25kg", text(row.findViewById(R.id.item_tv_yajiang)));
        assertEquals("上传成功", text(row.findViewById(R.id.item_tv_status)));
    }

    @Test
    public void uploadOfflineIsKeptAsFailedAndRetryUpdatesTheSameRecord() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket yields a local port with nothing listening, so the
        // redirected client's upload fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        OkHttpUtils.initClient(StubServer.redirectingClient(closedPort));
        SmartResultActivity result = openResult("SY-0802");
        upload(result, "上传失败");
        // The failed upload never reached the server, yet one History row is kept and marked
        // unsucceeded.
        assertNull(server.pressureReport("SY-0802"));
        List<History> kept = LitePal.findAll(History.class);
        assertEquals(1, kept.size());
        assertFalse(kept.get(0).isSucceed());

        // With the client pointed back at the stub server, the retry from the same screen succeeds
        // and updates that single row instead of adding a second.
        OkHttpUtils.initClient(server.redirectingClient());
        upload(result, "上传成功");
        kept = LitePal.findAll(History.class);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).isSucceed());
        assertEquals("SY-0802", server.pressureReport("SY-0802").get("dh").getAsString());
    }
}

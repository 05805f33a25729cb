/*
 * Checks the electric report path from start to end. Rows are saved in preferences the way the
 * line-detection fragments save them: circuits under id 1024, power and RCD under 2048.
 * ConnectedWorkOrderActivity's report button turns them into a stored report, which
 * ResultElectricActivity shows with pass/fail markers. The report is then uploaded to the test
 * server after a warning about failed items is confirmed. The LitePal ElectricStringData row keyed
 * by voucher number is the shared state: its result is 0 once the report is made, and it is marked
 * succeeded after upload. The second test opens the result screen for a voucher that has no stored
 * report.
 */
package com.brarania.app.electric.activity;

import static com.brarania.app.electric.ElectricTester.row;
import static com.brarania.app.electric.ElectricTester.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarania.app.AppTestCase;
import com.brarania.app.R;
import com.brarania.app.bean.ElectricJMBean;
import com.brarania.app.bean.LineDetectionBean;
import com.brarania.app.bean.LineDetectionBean2;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.util.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ResultElectricActivityTest extends AppTestCase {

    /**
     * Ties together the saved bean, the LitePal row, the order extra and the server's report,
     * which are all looked up by this number.
     */
    private static final String VOUCHER = "DJ2024120015";

    /**
     * Wraps the rows in one LineDetectionBean2 list stored under the id, so a second call with the
     * same id would replace the first.
     */
    private static void saveRows(Context context, String id, LineDetectionBean... row) {
        LineDetectionBean2 rows = new LineDetectionBean2();
        rows.setList(Arrays.asList(row));
        PrefUtils.setLineDetectionBean(context, id, rows);
    }

    /** A failed and a passed circuit, a passed power test and a failed RCD test, as the fragments save them. */
    private static void saveTests(Context context) {
        ElectricJMBean voucher = new ElectricJMBean();
        voucher.setDh(VOUCHER);
        PrefUtils.setElectricBean(context, voucher);
        // Fails on its sequence reading. The second row differs only in name, sequence and time,
        // which isolates the fail marker to row 0.
        LineDetectionBean circuit = new LineDetectionBean();
        circuit.setFuxianmingzi("厨房");
        circuit.setXianxujiance("缺地线");
        circuit.setRuhulingdidianya(1);
        circuit.setHuoxianzukang(0.5f);
        circuit.setMonifuzaiyajiang(3f);
        circuit.setTime(1000);
        LineDetectionBean passed = new LineDetectionBean();
        passed.setFuxianmingzi("卧室");
        passed.setXianxujiance("检测合格");
        passed.setRuhulingdidianya(1);
        passed.setHuoxianzukang(0.5f);
        passed.setMonifuzaiyajiang(3f);
        passed.setTime(1500);
        saveRows(context, "1024", circuit, passed);
        LineDetectionBean power = new LineDetectionBean();
        // A single combined power and RCD row. The report splits it into a power entry that passes
        // and a protection entry that fails.
        power.setXianjingzhi(4f);
        power.setRuhulinghuodianya(220);
        power.setJiaoliudianpinglv(50f);
        power.setHuolingjueyuanzhi(10f);
        power.setHuodijueyuanzhi(10f);
        power.setTiaotuoshijian(350);
        power.setTiaotuozhuangtai("跳脱");
        power.setLingmindu(6.5f);
        power.setLingminduzhuangtai("未跳脱");
        power.setTime(2000);
        saveRows(context, "2048", power);
    }

    @Test
    public void reportIsMadeShownWithFailMarkersAndSubmitted() {
        Context context = RuntimeEnvironment.getApplication();
        saveTests(context);
        ConnectedWorkOrderActivity work = Robolectric.buildActivity(ConnectedWorkOrderActivity.class).setup().get();
        assertEquals(VOUCHER, ((TextView) work.findViewById(R.id.tv_dh)).getText().toString());

        // The report button builds the report from both saved ids and starts the result screen for
        // the voucher.
        work.findViewById(R.id.btn_report).performClick();
        idle();

        Intent shown = shadowOf(work).getNextStartedActivity();
        assertEquals(VOUCHER, shown.getStringExtra("order"));
        // Making the report already stores the LitePal row, with result 0 because some items
        // failed.
        assertEquals(0, LitePal.where("voucherNo=?", VOUCHER).findFirst(ElectricStringData.class).getResult());
        ResultElectricActivity result = Robolectric.buildActivity(ResultElectricActivity.class, shown).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_huilu_yiuchang).getVisibility());
        RecyclerView circuits = result.findViewById(R.id.wrv_huilu);
        // Row 0, the failing 厨房 circuit, shows the fail marker, and the passing row 1 hides it.
        assertEquals(View.VISIBLE, row(circuits, 0).findViewById(R.id.IV_fuxian_hegepanduan).getVisibility());
        assertEquals(View.GONE, row(circuits, 1).findViewById(R.id.IV_fuxian_hegepanduan).getVisibility());
        // The activity's public IVFuxianHegepanduan field is checked directly; it stays hidden
        // while the RCD marker is visible.
        assertEquals(View.GONE, result.IVFuxianHegepanduan.getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.IV_loubao_hegepanduan).getVisibility());
        assertEquals("220V", value(result.getWindow().getDecorView(), R.id.SB_the_power_to_delect_linghuodianya));
        // The result screen formats trip time 350 with one decimal as 350.0mS, whereas the
        // fragment row in the line-detection tests shows 200mS.
        assertEquals("350.0mS", value(result.getWindow().getDecorView(), R.id.SB_open_test_item_tiaotuoshijian));

        result.findViewById(R.id.bt_look_add).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog(); // the report has failed items
        assertEquals("报告中存在异常！", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The upload finishes asynchronously, so the test polls until the success toast appears
        // rather than idling once.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject kept = server.electricReport(VOUCHER);
        assertEquals(0, kept.get("result").getAsInt());
        JsonObject circuit = kept.getAsJsonArray("circuit").get(0).getAsJsonObject();
        assertEquals("厨房", circuit.get("name").getAsString());
        assertEquals("缺地线", circuit.get("sequenceTestResult").getAsString());
        // The drop is saved as a percentage and sent as a fraction, so 3f is received as 0.03.
        assertEquals(0.03f, circuit.get("voltagedrop").getAsFloat(), 1e-6f);
        assertEquals(0, circuit.get("result").getAsInt());
        JsonObject power = kept.getAsJsonArray("power").get(0).getAsJsonObject();
        assertEquals(220f, power.get("zeroFireVoltage").getAsFloat(), 0f);
        // Power passes with 1, while protection from the same saved row is 0.
        assertEquals(1, power.get("result").getAsInt());
        assertEquals(0, kept.getAsJsonArray("protection").get(0).getAsJsonObject().get("result").getAsInt());
        // After the server accepts the upload, the LitePal row is marked succeeded.
        assertTrue(LitePal.where("voucherNo=?", VOUCHER).findFirst(ElectricStringData.class).isSucceed());
    }

    @Test
    public void noStoredReportOffersNeitherSubmitNorPanorama() {
        // Nothing is saved first, so no LitePal row exists for this voucher.
        ResultElectricActivity result = Robolectric.buildActivity(ResultElectricActivity.class,
                new Intent().putExtra("order", VOUCHER)).setup().get();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // With no stored report, both the submit button and the panorama add button are hidden.
        assertEquals(View.GONE, result.findViewById(R.id.bt_look_add).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_vr_add).getVisibility());
    }
}

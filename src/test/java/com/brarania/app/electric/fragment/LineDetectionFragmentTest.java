/*
 * Tests the circuit fragment and the power/RCD fragment of ConnectedWorkOrderActivity against a
 * BleSimulator tester. Each test connects a simulated tester, opens the work-order screen, reaches
 * a fragment by its tag and starts a test from a list row. A responder, or the test itself, then
 * answers with a frame built by ElectricTester.frame. The assertions cover the command bytes
 * written, the values and fail markers shown on the row, and the JSON saved in the config
 * preferences under "fuxian" plus the fragment tag, which is what the report is later made from.
 */
package com.brarania.app.electric.fragment;

import static com.brarania.app.electric.ElectricTester.bytes;
import static com.brarania.app.electric.ElectricTester.connect;
import static com.brarania.app.electric.ElectricTester.frame;
import static com.brarania.app.electric.ElectricTester.row;
import static com.brarania.app.electric.ElectricTester.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarania.app.AppTestCase;
import com.brarania.app.R;
import com.brarania.app.bean.ElectricJMBean;
import com.brarania.app.electric.activity.ConnectedWorkOrderActivity;
import com.brarania.app.electric.adapter.LineDetectionAdapter2;
import com.brarania.app.util.PrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.heaton.blelibrary.ble.BleSimulator;

/**
 * Circuit rows live under tag 1024 and the power/RCD row under 2048, and saved(id) builds its
 * preference key from the same tag.
 */
public class LineDetectionFragmentTest extends AppTestCase {

    /** Circuit frame payload: bytes 5..18 (flag, stage, voltages, frequency, sequence, impedances, drop). */
    private static final int[] CIRCUIT_PASS = {0x01, 0x01, 0x03, 0x00, 0xDC, 0x00, 0x01, 0x01, 0xF4, 0x22, 0x32, 0x28, 0x00, 0x1E};
    /**
     * Power and RCD frame payload, bytes 5..28: flag, stage 3, 220 V, 1 V, 50.0 Hz, sequence ok,
     * impedances, 3.0 %, sensitivity 6.5 not tripped, 200 ms tripped, insulation 10.0 and 10.0 MΩ.
     */
    private static final int[] POWER_PASS = {0x01, 0x01, 0x03, 0x00, 0xDC, 0x00, 0x01, 0x01, 0xF4, 0x22, 0x0A, 0x0A,
            0x00, 0x1E, 0x19, 0x64, 0x02, 0x00, 0xC8, 0x01, 0x00, 0x64, 0x00, 0x64};

    /**
     * Set by open() and read by saved(), so in each test open has to run before saved.
     */
    private ConnectedWorkOrderActivity activity;

    private Fragment open(String tag) {
        ElectricJMBean voucher = new ElectricJMBean();
        voucher.setDh("DJ2024120013");
        // The voucher is saved before the activity is built, because the work-order screen reads
        // it when it starts.
        PrefUtils.setElectricBean(RuntimeEnvironment.getApplication(), voucher);
        activity = Robolectric.buildActivity(ConnectedWorkOrderActivity.class).setup().get();
        // findFragmentByTag returns null if no fragment carries the tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The first row as saved under "fuxian" + id (the JSON the report is made from). */
    private JsonObject saved(String id) {
        String json = activity.getSharedPreferences("config", 0).getString("fuxian" + id, "");
        // Returns only element 0 of the saved list, since each test here saves a single row.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.WRV_line_detection_fragment);
    }

    /** Adds a circuit through the empty list's add button and InputDialog2; returns its list. */
    private RecyclerView addCircuit(String name) {
        Fragment circuits = open("1024");
        // A freshly opened circuit fragment has an empty list, so the add button is the way in.
        circuits.requireView().findViewById(R.id.BT_no_examining_group3).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(name);
        input.findViewById(R.id.btn_confirm).performClick();
        idle();
        return list(circuits);
    }

    @Test
    public void circuitTestShowsAndSavesTheTestersResult() {
        BleSimulator.Peripheral tester = connect("EC:13:00:00:00:01");
        // Answers only circuit-start writes, recognised by 0x24 at index 2, with a circuit result
        // frame using command 0x14.
        tester.setResponder((device, written) -> {
            if (written.length > 2 && written[2] == 0x24) {
                device.notify(frame(0x14, CIRCUIT_PASS));
            }
        });
        RecyclerView list = addCircuit("厨房");

        // The expected command is 0x81 0x84, then 0x24, then 0x02 for the two bytes that follow:
        // insulation 0x01 and 0x03 for 2.5 mm².
        row(list, 0).findViewById(R.id.bt_circuit_start).performClick();
        idle();

        // insulation option on (default), 2.5 mm² -> 3
        assertArrayEquals(bytes(0x81, 0x84, 0x24, 0x02, 0x01, 0x03), tester.getWritten().get(0));
        // The waiting dialog has closed because the frame's stage byte, 0x03 at payload index 2,
        // ends the run.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View row = row(list, 0);
        assertEquals("厨房", ((TextView) row.findViewById(R.id.TV_line_detection_mingzi)).getText().toString());
        assertEquals("检测合格", value(row, R.id.SB_line_detection_xianxujiance));
        // 0.5Ω comes from payload index 10, 0x32 = 50 divided by 100. 3.0% comes from index 13,
        // 0x1E = 30 divided by 10. 220V comes from 0x00 0xDC.
        assertEquals("0.5Ω", value(row, R.id.SB_line_detection_huoxianzukang));
        assertEquals("3.0%", value(row, R.id.SB_line_detection_monifuzai));
        assertEquals("1V", value(row, R.id.SB_the_power_to_delect_ruhulingdi));
        // The marker stays hidden for a passing row.
        assertEquals(View.GONE, row.findViewById(R.id.IV_fuxian_hegepanduan).getVisibility());
        JsonObject saved = saved("1024");
        assertEquals("厨房", saved.get("fuxianmingzi").getAsString());
        assertEquals("检测合格", saved.get("xianxujiance").getAsString());
        assertEquals("合格", saved.get("monijieguo").getAsString());
        assertTrue(saved.get("fuxian").getAsBoolean());
    }

    @Test
    public void circuitFramesIgnoredInterimOrFailed() {
        // No responder is set here; each frame is pushed by hand to test one case at a time.
        BleSimulator.Peripheral tester = connect("EC:13:00:00:00:02");
        RecyclerView list = addCircuit("卧室");
        row(list, 0).findViewById(R.id.bt_circuit_start).performClick();
        idle();
        Dialog waiting = ShadowDialog.getLatestDialog();

        tester.notify(frame(0x14, 0x01, 0x01, 0x03)); // too short for its readings: ignored
        int[] noFlag = CIRCUIT_PASS.clone();
        noFlag[1] = 0x00; // byte 6 zero: ignored
        tester.notify(frame(0x14, noFlag));
        int[] interim = CIRCUIT_PASS.clone();
        interim[2] = 0x01; // stage 1: the row takes the values, the run goes on
        tester.notify(frame(0x14, interim));
        idle();
        // The interim frame already updates the adapter's item, yet the waiting dialog stays up
        // and nothing is saved.
        assertEquals("检测合格", ((LineDetectionAdapter2) list.getAdapter()).getItem(0).getXianxujiance());
        assertTrue(waiting.isShowing());
        assertNull(PrefUtils.getLineDetectionBean(activity, "1024"));

        int[] abnormal = CIRCUIT_PASS.clone();
        abnormal[2] = 0x02; // stage 2: abnormal end
        abnormal[9] = 0x03; // earth missing
        abnormal[13] = 0x32; // 5.0 % drop: not below 5
        tester.notify(frame(0x14, abnormal));
        idle();

        assertFalse(waiting.isShowing());
        View row = row(list, 0);
        assertEquals("缺地线", value(row, R.id.SB_line_detection_xianxujiance));
        assertEquals("5.0%", value(row, R.id.SB_line_detection_monifuzai));
        TextView drop = (TextView) ((ViewGroup) row.findViewById(R.id.SB_line_detection_monifuzai)).getChildAt(1);
        // The drop turns red at 5.0%, because only readings below 5 pass.
        assertEquals(Color.RED, drop.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.IV_fuxian_hegepanduan).getVisibility());
        JsonObject saved = saved("1024");
        assertEquals("不合格", saved.get("monijieguo").getAsString());
        // Both monijieguo and the fuxian flag record the failure in the saved JSON.
        assertFalse(saved.get("fuxian").getAsBoolean());
    }

    @Test
    public void powerAndRcdTestOnTheChosenCrossSection() {
        BleSimulator.Peripheral tester = connect("EC:14:00:00:00:01");
        tester.setResponder((device, written) -> {
            if (written.length > 2 && written[2] == 0x25) {
                device.notify(frame(0x15, POWER_PASS));
            }
        });
        Fragment power = open("2048");
        // The rb_power tab brings forward the power fragment, which open() had already found by
        // tag before the switch.
        activity.findViewById(R.id.rb_power).performClick();
        idle();
        assertTrue(power.isVisible());
        RecyclerView list = list(power);

        row(list, 0).findViewById(R.id.SB_line_detection_xianjingzhi).performClick();
        idle();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Position 3 of the cross-section menu is 4 mm², which is then shown as 4.0mm².
        menu.performItemClick(null, 3, 3); // 4mm²
        idle();
        assertEquals("4.0mm²", value(row(list, 0), R.id.SB_line_detection_xianjingzhi));

        // Expects command 0x25 followed by six bytes: insulation 0x01, 0x04 for 4 mm², 0x0A = 10
        // mA, 0x41 = 65 (6500 ms / 100), 0x64 and 0x00.
        row(list, 0).findViewById(R.id.bt_look_start).performClick();
        idle();

        // insulation on, 4 mm² -> 4, 10 mA, 6500 ms / 100, 100, 0
        assertArrayEquals(bytes(0x81, 0x84, 0x25, 0x06, 0x01, 0x04, 0x0A, 0x41, 0x64, 0x00), tester.getWritten().get(0));
        View row = row(list, 0);
        assertEquals("220V", value(row, R.id.SB_the_power_to_delect_linghuodianya));
        assertEquals("50.0Hz", value(row, R.id.SB_the_power_to_delect_jiaoliudian));
        assertEquals("10.0MΩ", value(row, R.id.SB_line_detection_huolingjueyuan));
        // Trip time is 0x00 0xC8 = 200 ms. Sensitivity 0x19 0x64 = 6500 is shown as 6.5S, and
        // insulation 0x00 0x64 = 100 as 10.0MΩ.
        assertEquals("200mS", value(row, R.id.SB_open_test_item_tiaotuoshijian));
        assertEquals("跳脱", value(row, R.id.SB_open_test_item_tiaotuozhuangtai));
        assertEquals("6.5S", value(row, R.id.SB_open_test_item_lingmin));
        assertEquals("未跳脱", value(row, R.id.SB_open_test_item_lingminzhuangtai));
        assertEquals(View.GONE, row.findViewById(R.id.IV_fuxian_hegepanduan).getVisibility());
        JsonObject saved = saved("2048");
        assertEquals(4f, saved.get("xianjingzhi").getAsFloat(), 0f);
        assertEquals(220, saved.get("ruhulinghuodianya").getAsInt());
        // The power row saves a fixed circuit name and carries circuit fields too: impedance 0x0A
        // = 10 becomes 0.1.
        assertEquals("电路/漏保检测", saved.get("fuxianmingzi").getAsString());
        assertEquals("检测合格", saved.get("xianxujiance").getAsString());
        assertEquals(0.1f, saved.get("huoxianzukang").getAsFloat(), 1e-6f);
        assertEquals(3f, saved.get("monifuzaiyajiang").getAsFloat(), 1e-6f);
        assertTrue(saved.get("fuxian").getAsBoolean());
        // For this reading both the circuit part (fuxian) and the RCD part (loubao) pass.
        assertTrue(saved.get("loubao").getAsBoolean());
    }

    @Test
    public void rcdBelowTheSensitivityLimitFailsAndARetestThatPassesClearsTheMarker() {
        BleSimulator.Peripheral tester = connect("EC:14:00:00:00:02");
        // sensitivity 6.4 (0x19, 0x00), then 6.5 on a retest
        int[] reading = POWER_PASS.clone();
        // Index 15 is the low sensitivity byte, so 0x19 0x00 = 6400 is shown as 6.4S.
        reading[15] = 0x00;
        // The responder captures the array itself, so changing reading[15] later changes what the
        // next start receives.
        tester.setResponder((device, written) -> {
            if (written.length > 2 && written[2] == 0x25) {
                device.notify(frame(0x15, reading));
            }
        });
        RecyclerView list = list(open("2048"));
        row(list, 0).findViewById(R.id.bt_look_start).performClick();
        idle();
        assertEquals("6.4S", value(row(list, 0), R.id.SB_open_test_item_lingmin));
        // 6.4 is below the limit, so the RCD part is saved as failed.
        assertFalse(saved("2048").get("loubao").getAsBoolean());

        // Restoring 0x64 makes the retest read 6500, shown as 6.5S.
        reading[15] = 0x64;
        row(list, 0).findViewById(R.id.bt_look_start).performClick();
        idle();
        assertEquals("6.5S", value(row(list, 0), R.id.SB_open_test_item_lingmin));
        assertTrue(saved("2048").get("loubao").getAsBoolean());
        // The retest overwrites the saved row and hides the fail marker again.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.IV_fuxian_hegepanduan).getVisibility());
    }
}

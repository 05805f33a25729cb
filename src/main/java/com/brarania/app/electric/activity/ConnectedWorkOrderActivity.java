/*
 * Collects the two electric test lists of the current voucher into one stored report. Both
 * fragments sit in the same container, and a radio group switches which one is visible. makeReport
 * reads both row lists back from preferences and turns each circuit row into an Etcircuit. It
 * turns each power row into both an Etpower and an Etprotection, and grades every row with the
 * three static rule methods. It then replaces any earlier ElectricStringData of the voucher and
 * opens the result screen with the voucher number.
 */
package com.brarania.app.electric.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.bean.LineDetectionBean;
import com.brarania.app.bean.LineDetectionBean2;
import com.brarania.app.electric.fragment.LineDetectionFragment1;
import com.brarania.app.electric.fragment.LineDetectionFragment2;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.model.Etcircuit;
import com.brarania.app.model.Etpower;
import com.brarania.app.model.Etprotection;
import com.brarania.app.util.ElectricApi;
import com.brarania.app.util.PrefUtils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The electric test of one voucher: circuit tests (LineDetectionFragment1, rows saved under
 * "fuxian1024") and power and RCD tests (LineDetectionFragment2, rows saved under "fuxian2048"),
 * one shown at a time. "生成报告" turns the saved rows into one stored ElectricStringData and
 * opens it in ResultElectricActivity.
 */
public class ConnectedWorkOrderActivity extends BaseActivity {

    private static final String TAG_CIRCUIT = "1024";
    private static final String TAG_POWER = "2048";

    private Fragment mCircuitFragment;
    private Fragment mPowerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_work_order);
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_report).setOnClickListener(v -> makeReport());
        TextView tvDh = findViewById(R.id.tv_dh);
        tvDh.setText(PrefUtils.getElectricBean(mContext).getDh());

        // After a re-creation the fragment manager has restored both fragments already.
        FragmentManager fm = getSupportFragmentManager();
        mCircuitFragment = fm.findFragmentByTag(TAG_CIRCUIT);
        mPowerFragment = fm.findFragmentByTag(TAG_POWER);
        // Either fragment missing means a fresh start, so both are made; commitNow adds them at
        // once so showFragment below finds them attached.
        if (mCircuitFragment == null || mPowerFragment == null) {
            mCircuitFragment = LineDetectionFragment1.newInstance();
            mPowerFragment = LineDetectionFragment2.newInstance();
            fm.beginTransaction()
                    .add(R.id.fl_content, mCircuitFragment, TAG_CIRCUIT)
                    .add(R.id.fl_content, mPowerFragment, TAG_POWER)
                    .commitNow();
        }
        RadioGroup rg = findViewById(R.id.rg);
        // Showing one and hiding the other keeps both fragments added, so switching tabs never
        // recreates them.
        rg.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId != R.id.rb_power));
        // Any checked id other than rb_power, including -1 when nothing is checked, shows the
        // circuit tests.
        showFragment(rg.getCheckedRadioButtonId() != R.id.rb_power);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    private void showFragment(boolean circuit) {
        getSupportFragmentManager().beginTransaction()
                .show(circuit ? mCircuitFragment : mPowerFragment)
                .hide(circuit ? mPowerFragment : mCircuitFragment)
                .commit();
    }

    private void makeReport() {
        List<LineDetectionBean> circuitRows = savedRows(TAG_CIRCUIT);
        List<LineDetectionBean> powerRows = savedRows(TAG_POWER);
        // With no rows in either list there is nothing to report, so no record is written and the
        // result screen does not open.
        if (circuitRows.isEmpty() && powerRows.isEmpty()) {
            toast("暂无检测数据");
            return;
        }
        // allPassed starts true and is ANDed with each row's grade, so one failing row in either
        // list fails the whole report; with only one list filled, that list alone decides.
        boolean allPassed = true;
        List<Etcircuit> circuits = new ArrayList<>();
        for (LineDetectionBean row : circuitRows) {
            Etcircuit circuit = new Etcircuit();
            circuit.setName(row.getFuxianmingzi());
            circuit.setZeroEarthVoltage(row.getRuhulingdidianya());
            circuit.setFireOhm(row.getHuoxianzukang());
            // Stored in %, reported as a fraction; -1 (no reading) stays the sentinel.
            circuit.setVoltagedrop(row.getMonifuzaiyajiang() == -1.0f ? -1.0f : row.getMonifuzaiyajiang() / 100);
            circuit.setSequenceTestResult(row.getXianxujiance());
            circuit.setDetectionTime(row.getTime());
            boolean passed = circuitPassed(row);
            circuit.setResult(passed ? 1 : 0);
            allPassed &= passed;
            circuits.add(circuit);
        }
        List<Etpower> powers = new ArrayList<>();
        List<Etprotection> protections = new ArrayList<>();
        for (LineDetectionBean row : powerRows) {
            Etpower power = new Etpower();
            power.setSectionalArea(row.getXianjingzhi());
            power.setZeroFireVoltage(row.getRuhulinghuodianya());
            power.setFrequency(row.getJiaoliudianpinglv());
            power.setZeroFireOhm(row.getHuolingjueyuanzhi());
            power.setEarthFireOhm(row.getHuodijueyuanzhi());
            power.setDetectionTime(row.getTime());
            boolean powerPassed = powerPassed(row);
            power.setResult(powerPassed ? 1 : 0);
            powers.add(power);

            Etprotection protection = new Etprotection();
            protection.setSwitchOffTime(row.getTiaotuoshijian());
            protection.setSwitchOffStatus(row.getTiaotuozhuangtai());
            protection.setSwitchSensitivityElectric(row.getLingmindu());
            protection.setSwitchSensitivityStatus(row.getLingminduzhuangtai());
            protection.setDetectionTime(row.getTime());
            boolean protectionPassed = protectionPassed(row);
            protection.setResult(protectionPassed ? 1 : 0);
            protections.add(protection);
            // A power row counts as passed for the report only when both its power part and its
            // RCD part pass, although each part records its own result.
            allPassed &= powerPassed && protectionPassed;
        }

        String voucherNo = PrefUtils.getElectricBean(mContext).getDh();
        long now = System.currentTimeMillis();
        ElectricStringData data = new ElectricStringData();
        data.setVoucherNo(voucherNo);
        data.setCircuit(ElectricApi.gson.toJson(circuits));
        data.setPower(ElectricApi.gson.toJson(powers));
        data.setProtection(ElectricApi.gson.toJson(protections));
        data.setResult(allPassed ? 1 : 0);
        data.setUploadTime(now);
        // uploadTime keeps milliseconds and timestamp whole seconds: 12,345 ms becomes 12.
        data.setTimestamp((int) (now / 1000));
        // Deleting every earlier record of this voucher before saving keeps a single stored report
        // per voucher, the latest one.
        for (ElectricStringData earlier : LitePal.where("voucherNo=?", voucherNo).find(ElectricStringData.class)) {
            earlier.delete();
        }
        data.save();

        Intent intent = new Intent(mContext, ResultElectricActivity.class);
        // Only the voucher number is passed, and this screen stays open underneath since finish is
        // not called.
        intent.putExtra("order", voucherNo);
        startActivity(intent);
    }

    private List<LineDetectionBean> savedRows(String id) {
        // A missing preference and a list never set both give an empty list, so makeReport can
        // test isEmpty without null checks.
        LineDetectionBean2 saved = PrefUtils.getLineDetectionBean(mContext, id);
        if (saved == null || saved.getList() == null) {
            return new ArrayList<>();
        }
        return saved.getList();
    }

    /**
     * The rules LineDetectionFragment1 applies when it saves a circuit row.
     */
    private static boolean circuitPassed(LineDetectionBean row) {
        String sequence = row.getXianxujiance();
        // Every test must hold: the sequence result must be empty or '检测合格', ruhulingdidianya
        // below 2, monifuzaiyajiang -1 or below 5, and huoxianzukang below 2. The bounds are
        // strict, so 1.9, 4.9 and 1.9 pass, while a value of exactly 2.0 fails.
        return (TextUtils.isEmpty(sequence) || "检测合格".equals(sequence))
                && row.getRuhulingdidianya() < 2.0f
                && (row.getMonifuzaiyajiang() == -1.0f || row.getMonifuzaiyajiang() < 5.0f)
                && row.getHuoxianzukang() < 2.0f;
    }

    /**
     * The rules LineDetectionFragment2 applies to the power part of a row.
     */
    private static boolean powerPassed(LineDetectionBean row) {
        // Both bounds are exclusive: 220 at 50.0 with both insulation values at 10 passes, while
        // 242 or 50.5 fails.
        return row.getRuhulinghuodianya() > 198 && row.getRuhulinghuodianya() < 242
                && row.getJiaoliudianpinglv() > 49.5 && row.getJiaoliudianpinglv() < 50.5
                && row.getHuolingjueyuanzhi() > 5
                && row.getHuodijueyuanzhi() > 5;
    }

    /**
     * The rules LineDetectionFragment2 applies to the RCD part of a row.
     */
    private static boolean protectionPassed(LineDetectionBean row) {
        // Needs tiaotuoshijian under 300, lingmindu of at least 6.5 (6.5 itself passes),
        // lingminduzhuangtai equal to '未跳脱' and tiaotuozhuangtai equal to '跳脱'. A null status
        // string fails, because equals is called on the literal.
        return row.getTiaotuoshijian() < 300
                && row.getLingmindu() >= 6.5
                && "未跳脱".equals(row.getLingminduzhuangtai())
                && "跳脱".equals(row.getTiaotuozhuangtai());
    }
}

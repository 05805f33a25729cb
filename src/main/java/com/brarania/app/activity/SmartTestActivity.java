/*
 * Runs the smart pressure test screen: it registers with the PressureSDK singleton for connection,
 * live-reading and device-status callbacks in onCreate and unregisters them in onDestroy. The
 * three radio buttons map to Group.GROUP1..GROUP3, and each is labelled with the K1 value of its
 * matching SmartSetting object. The power button starts a test for the checked group. Each
 * smart-mode RealData reading then updates the pressure, the timer, the status label and which
 * controls are enabled. A qualified or unqualified result, or the upload button, packs the last
 * reading into a PressureReport and opens SmartResultActivity.
 */
package com.brarania.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.brarania.app.R;
import com.brarania.app.bean.OrderBean;
import com.brarania.app.bean.PressureReport;
import com.brarania.app.config.Constants;
import com.brarania.app.util.LogUtil;
import com.brarania.app.util.PrefUtils;
import com.smart.pressure.PressureSDK;
import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.callback.ConnectCallback;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.callback.DeviceCallback;
import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.config.Status;
import com.smart.pressure.model.DeviceData;
import com.smart.pressure.model.RealData;
import com.smart.pressure.model.SmartSettingBlue;
import com.smart.pressure.model.SmartSettingRed;
import com.smart.pressure.model.SmartSettingYellow;
import com.smart.pressure.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;

public class SmartTestActivity extends BaseActivity implements ConnectCallback, DataCallback, DeviceCallback {

    @BindView(R.id.tv_count_text)
    TextView mTvCountText;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_value_start)
    TextView mTvValueStart;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.iv_battery)
    ImageView mIvBattery;
    @BindView(R.id.rbtn_080)
    RadioButton mRbtn080;
    @BindView(R.id.rbtn_100)
    RadioButton mRbtn100;
    @BindView(R.id.rbtn_120)
    RadioButton mRbtn120;
    @BindView(R.id.rgroup)
    RadioGroup mRgroup;
    @BindView(R.id.btn_power)
    TextView mBtnPower;
    @BindView(R.id.btn_voice)
    TextView mBtnVoice;
    @BindView(R.id.btn_upload)
    TextView mBtnUpload;
    @BindView(R.id.tv_dh)
    TextView mTvDh;
    /**
     * K1 of the group in use, written both by a power click and by each incoming reading, and
     * copied into the report as its standard.
     */
    private int mpa;
    /**
     * Live pressure is always shown with two decimals, so 1.5 is shown as "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Starts as an empty RealData, so an upload before any smart-mode reading arrives builds a
     * report from default values.
     */
    private RealData mRealData = new RealData();
    private Drawable drawablePowerIdle, drawablePowerWork;
    private Drawable drawableVoiceIdle, drawableVoiceWork;
    private Drawable drawableUploadIdle, drawableUploadWork;
    /**
     * The three settings objects are fetched once in onCreate, so the labels and K1 values stay as
     * they were read when the screen opened.
     */
    private SmartSettingRed mSmartSettingRed;
    private SmartSettingBlue mSmartSettingBlue;
    private SmartSettingYellow mSmartSettingYellow;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.layout_battery_temperature)
    RelativeLayout layoutBatteryTemperature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during a test, because the automatic jump to the result screen only
        // happens while the screen is on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_smart);
        ButterKnife.bind(this);
        drawablePowerIdle = this.getResources().getDrawable(R.mipmap.ic_power_idle);
        drawablePowerWork = this.getResources().getDrawable(R.mipmap.ic_power_work);
        drawableUploadIdle = this.getResources().getDrawable(R.mipmap.ic_upload_idle);
        drawableUploadWork = this.getResources().getDrawable(R.mipmap.ic_upload_work);
        drawableVoiceIdle = this.getResources().getDrawable(R.mipmap.ic_voice_idel);
        drawableVoiceWork = this.getResources().getDrawable(R.mipmap.ic_voice_work);
        // These registrations must be matched by the unregister calls in onDestroy.
        PressureSDK.getInstance().registerConnectCallback(this);
        PressureSDK.getInstance().registerDataCallback(this);
        PressureSDK.getInstance().registerDeviceCallback(this);
        mSmartSettingRed = PressureSDK.getInstance().getSmartSettingRed();
        mSmartSettingBlue = PressureSDK.getInstance().getSmartSettingBlue();
        mSmartSettingYellow = PressureSDK.getInstance().getSmartSettingYellow();
        mRbtn080.setText(Float.toString(mSmartSettingRed.getK1()) + "kg");
        mRbtn100.setText(Float.toString(mSmartSettingBlue.getK1()) + "kg");
        mRbtn120.setText(Float.toString(mSmartSettingYellow.getK1()) + "kg");
        List<String> voices = new ArrayList<>();
        voices.add("已进入智能模式.mp3");
        mVoiceUtils.playVoice(voices);
        mRbtn080.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is true only for a user touch, so the programmatic setChecked calls in
                // onData do not replay the group voice on every reading.
                if (compoundButton.isPressed()) {
                    PressureSDK.getInstance().playGroupVoice(mSmartSettingRed.getK1());
                }
            }
        });
        mRbtn100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    PressureSDK.getInstance().playGroupVoice(mSmartSettingBlue.getK1());
                }
            }
        });
        mRbtn120.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    PressureSDK.getInstance().playGroupVoice(mSmartSettingYellow.getK1());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order number is re-read on each resume. The same value gates the power button in
        // onViewClicked.
        OrderBean orderBean = PrefUtils.getOrderBean(mContext);
        mTvDh.setText("服务单号：" + orderBean.getDh());
        // When already connected, this only asks for battery and temperature; the answer comes
        // back through onData(DeviceData).
        if (isConnected()) {
            PressureSDK.getInstance().readBatteryTemperature();
        } else {
            goConnect();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVoiceUtils.end();
        PressureSDK.getInstance().unregisterConnectCallback(this);
        PressureSDK.getInstance().unregisterDataCallback(this);
        PressureSDK.getInstance().unregisterDeviceCallback(this);
        LogUtil.d("---------------退出智能模式---------------");
    }

    @OnClick({R.id.btn_back, R.id.btn_power, R.id.btn_voice, R.id.btn_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_power:
                // An empty order number blocks the test. The dialog can't be dismissed by touching
                // outside it, and its button closes this screen.
                if (TextUtils.isEmpty(PrefUtils.getOrderBean(mContext).getDh())) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("请先在安+创建工地,再进行试压！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                }
                // If no radio button is checked, group stays null and only a toast is shown, with
                // no command sent.
                Group group = null;
                if (mRbtn080.isChecked()) {
                    group = Group.GROUP1;
                    mpa = mSmartSettingRed.getK1();
                } else if (mRbtn100.isChecked()) {
                    group = Group.GROUP2;
                    mpa = mSmartSettingBlue.getK1();
                } else if (mRbtn120.isChecked()) {
                    group = Group.GROUP3;
                    mpa = mSmartSettingYellow.getK1();
                }
                if (group == null) {
                    ToastUtils.showToast(mContext, "请选择一组压力模式");
                } else {
                    PressureSDK.getInstance().startSmartTest(group, new CommandCallback() {
                        @Override
                        public void onSendSucceed() {
                            AnyLayer.toast()
                                    .icon(R.drawable.ic_baseline_error_24)
                                    .message("设备已开始试压，请稍等")
                                    .textColorInt(Color.WHITE)
                                    .backgroundColorRes(android.R.color.holo_green_dark)
                                    .gravity(Gravity.CENTER)
                                    .show();
                        }

                        @Override
                        public void onSendFailed(String msg) {
                            ToastUtils.showToast(mContext, msg);
                        }
                    });
                }
                break;
            case R.id.btn_voice:
                PressureSDK.getInstance().playDataVoice();
                break;
            case R.id.btn_upload:
                // The report is built from the last smart-mode reading.
                goResult(mRealData);
                break;
        }
    }

    /**
     * Pads a value to two digits, so 7 gives "07" and 12 gives "12".
     */
    private String formatNum(int num) {
        if (num < 10) return "0" + num;
        return String.valueOf(num);
    }

    /**
     * The result text is read from the on-screen label, so it reflects the last status drawn by
     * onData rather than anything in the data argument.
     */
    private void goResult(RealData data) {
        Intent intent = new Intent(mContext, SmartResultActivity.class);
        PressureReport report = new PressureReport();
        report.setResult(mTvResult.getText().toString());
        report.setPressure_start(data.getPressure_start());
        report.setPressure_end(data.getPressure_end());
        report.setTotalTime(data.getTotalTime());
        report.setRealTime(data.getRealTime());
        int duration;
        report.setStandard(mpa);
        // duration in minutes: the whole test when qualified, otherwise the time elapsed before failing
        if (data.getStatus() == Status.RESULT_QUALIFIED) {
            report.setQualified(true);
            // Integer division drops leftover seconds. With totalTime 1800 and realTime 600, a
            // pass gives 30 minutes and a failure gives (1800-600)/60 = 20.
            duration = report.getTotalTime() / 60;
        } else {
            report.setQualified(false);
            duration = (report.getTotalTime() - report.getRealTime()) / 60;
        }
        report.setDuration(duration);
        intent.putExtra("report", report);
        startActivity(intent);
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isScreenOn();
    }

    @Override
    public void onConnected(BleDevice device) {
    }

    @Override
    public void onFailed(BleDevice device) {
    }

    /**
     * Resets only the status label; the pressure, timer and button states keep their last values.
     */
    @Override
    public void onDisconnected(BleDevice device) {
        ToastUtils.showToast(mContext, "连接断开");
        mTvResult.setText("等待");
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onData(RealData data) {
        // Readings from any other mode are ignored, so mRealData only ever holds smart-mode data.
        if (data.getMode() != Mode.SMART) return;
        mRealData = data;
        // The device's reported group overrides the user's radio choice, keeping mpa and the
        // checked button in step with what the device is running.
        if (data.getGroup() == Group.GROUP1) {
            mpa = mSmartSettingRed.getK1();
            mRbtn080.setChecked(true);
        } else if (data.getGroup() == Group.GROUP2) {
            mpa = mSmartSettingBlue.getK1();
            mRbtn100.setChecked(true);
        } else if (data.getGroup() == Group.GROUP3) {
            mpa = mSmartSettingYellow.getK1();
            mRbtn120.setChecked(true);
        }
        // While testing, group changes are locked and the power and voice icons switch to their
        // working drawables.
        if (data.isTesting()) {
            mRbtn080.setEnabled(false);
            mRbtn100.setEnabled(false);
            mRbtn120.setEnabled(false);
            mBtnVoice.setCompoundDrawablesWithIntrinsicBounds(null, drawableVoiceWork, null, null);
            mBtnPower.setCompoundDrawablesWithIntrinsicBounds(null, drawablePowerWork, null, null);
        } else {
            mRbtn080.setEnabled(true);
            mRbtn100.setEnabled(true);
            mRbtn120.setEnabled(true);
            mBtnVoice.setCompoundDrawablesWithIntrinsicBounds(null, drawableVoiceIdle, null, null);
            mBtnPower.setCompoundDrawablesWithIntrinsicBounds(null, drawablePowerIdle, null, null);
        }
        mTvValue.setText(df.format(data.getPressure_real()));
        // realTime is in seconds. For example, 125 gives minute 2 and second 5, shown as "02:05".
        int second = data.getRealTime();
        int minute;
        minute = second / 60;
        second = second % 60;
        mTvCount.setText(formatNum(minute) + ":" + formatNum(second));
        // IDLE and TESTING only change the label. Either result status also clears SDK data and
        // opens the result screen, but only when the screen is on and Constants.isFront is set;
        // otherwise just the label changes.
        switch (data.getStatus()) {
            case IDLE:
                mTvResult.setText("等待");
                break;
            case TESTING:
                mTvResult.setText("测试");
                break;
            case RESULT_UNQUALIFIED:
                mTvResult.setText("异常");
                if (isScreenOn() && Constants.isFront) {
                    // The SDK data is cleared before navigating.
                    PressureSDK.getInstance().clearData(null);
                    goResult(data);
                }
                break;
            case RESULT_QUALIFIED:
                mTvResult.setText("合格");
                if (isScreenOn() && Constants.isFront) {
                    PressureSDK.getInstance().clearData(null);
                    goResult(data);
                }
                break;
        }
        mTvCountText.setText("智能模式" + data.getTimes() + "次");
    }

    @Override
    public void onData(DeviceData data) {
        // The battery and temperature block becomes visible on the first device reading and stays
        // visible.
        if (layoutBatteryTemperature.getVisibility() != View.VISIBLE) {
            layoutBatteryTemperature.setVisibility(View.VISIBLE);
        }
        mIvBattery.setImageResource(data.isCharging() ? R.mipmap.ic_battery_charge : R.drawable.ic_battery);
        // The battery value is used as the drawable level, so the image must be a level-aware
        // drawable for the gauge to change.
        mIvBattery.setImageLevel(data.getBattery());
        tvTemperature.setText(data.getTemperature() + "℃");
        // The text turns red when the device flags a temperature warning and is white otherwise.
        tvTemperature.setTextColor(data.isTemperatureWarning() ? Color.RED : Color.WHITE);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting for this screen.
        return !super.isStatusBarEnabled();
    }
}

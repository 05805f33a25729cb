/*
 * Runs a pressure test screen on top of the PressureSDK singleton. onCreate registers this
 * activity for connection, real-time data and device callbacks, and onDestroy removes the same
 * three. The three radio buttons are labelled from the NormalSetting values K1..K3, and the start
 * button maps the checked one to GROUP1..GROUP3 and asks the SDK to start a normal test. Incoming
 * RealData drives the screen back by re-checking the reported group, locking the buttons while
 * testing, and showing pressure and elapsed time. DeviceData fills the battery and temperature
 * panel.
 */
package com.brarania.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.brarania.app.util.LogUtil;
import com.smart.pressure.PressureSDK;
import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.callback.ConnectCallback;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.callback.DeviceCallback;
import com.smart.pressure.config.Group;
import com.smart.pressure.config.Mode;
import com.smart.pressure.model.DeviceData;
import com.smart.pressure.model.NormalSetting;
import com.smart.pressure.model.RealData;
import com.smart.pressure.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NormalTestActivity extends BaseActivity implements ConnectCallback, DataCallback, DeviceCallback {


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
    @BindView(R.id.btn_start)
    ImageView mBtnStart;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.layout_battery_temperature)
    RelativeLayout layoutBatteryTemperature;

    /**
     * Read once in onCreate; its K1..K3 values label the buttons and feed mpa.
     */
    private NormalSetting normalSetting;
    /**
     * Starts at 80 and is overwritten with K1, K2 or K3 whenever start is pressed or a RealData
     * frame reports a group.
     */
    private int mpa = 80;
    /**
     * Pressure is shown with exactly two decimals, so 1.5 becomes "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_normal);
        ButterKnife.bind(this);
        PressureSDK.getInstance().registerConnectCallback(this);
        PressureSDK.getInstance().registerDataCallback(this);
        PressureSDK.getInstance().registerDeviceCallback(this);
        normalSetting = PressureSDK.getInstance().getNormalSetting();
        mRbtn080.setText(Float.toString(normalSetting.getK1()) + "kg");
        mRbtn100.setText(Float.toString(normalSetting.getK2()) + "kg");
        mRbtn120.setText(Float.toString(normalSetting.getK3()) + "kg");
        List<String> list = new ArrayList<>();
        list.add("已进入加压模式.mp3");
        // The entry voice prompt plays once each time the screen is created.
        mVoiceUtils.playVoice(list);
        mRbtn080.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // onData calls setChecked, which also fires this listener; the isPressed check
                // keeps device updates, and the unchecking of the old button, from replaying the
                // group voice, so only a user touch plays it.
                if (compoundButton.isPressed()) {
                    PressureSDK.getInstance().playGroupVoice(normalSetting.getK1());
                }
            }
        });
        mRbtn100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    PressureSDK.getInstance().playGroupVoice(normalSetting.getK2());
                }
            }
        });
        mRbtn120.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    PressureSDK.getInstance().playGroupVoice(normalSetting.getK3());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When connected, the battery and temperature request is answered through
        // onData(DeviceData); otherwise goConnect is called.
        if (isConnected()) {
            PressureSDK.getInstance().readBatteryTemperature();
        } else {
            goConnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These three calls mirror the registrations in onCreate, so the SDK stops calling into
        // this activity once it is destroyed.
        PressureSDK.getInstance().unregisterConnectCallback(this);
        PressureSDK.getInstance().unregisterDataCallback(this);
        PressureSDK.getInstance().unregisterDeviceCallback(this);
        LogUtil.d("---------------退出加压模式---------------");
    }

    @OnClick({R.id.btn_back, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_start:
                // group stays null when no button is checked, and in that case a toast is shown
                // and no command is sent.
                Group group = null;
                if (mRbtn080.isChecked()) {
                    group = Group.GROUP1;
                    mpa = normalSetting.getK1();
                } else if (mRbtn100.isChecked()) {
                    group = Group.GROUP2;
                    mpa = normalSetting.getK2();
                } else if (mRbtn120.isChecked()) {
                    group = Group.GROUP3;
                    mpa = normalSetting.getK3();
                }
                if (group == null) {
                    ToastUtils.showToast(mContext, "请选择一组压力模式");
                    return;
                }

                // Only a send failure is reported here; the screen itself changes only when
                // RealData frames arrive in onData.
                PressureSDK.getInstance().startNormalTest(group, new CommandCallback() {
                    @Override
                    public void onSendSucceed() {

                    }

                    @Override
                    public void onSendFailed(String error) {
                        ToastUtils.showToast(mContext, error);
                    }
                });
                break;
        }
    }


    private String formatNum(int value) {
        // Pads single digits to two characters: 5 gives "05", while 12 stays "12".
        return 10 > value ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onConnected(BleDevice bleDevice) {

    }

    @Override
    public void onDisconnected(BleDevice bleDevice) {
        ToastUtils.showToast(mContext, "连接断开");
        // A disconnect resets the result text to its waiting state.
        mTvResult.setText("等待");
    }

    @Override
    public void onFailed(BleDevice bleDevice) {

    }

    @Override
    public void onError(String errorType) {

    }

    @Override
    public void onData(RealData data) {
        // Frames in SMART mode are ignored, so this screen only reflects the other modes.
        if (data.getMode() == Mode.SMART) {
            return;
        }
        // The checked button follows the group the device reports. Any other group leaves the
        // selection as it is.
        if (data.getGroup() == Group.GROUP1) {
            mpa = normalSetting.getK1();
            mRbtn080.setChecked(true);
        } else if (data.getGroup() == Group.GROUP2) {
            mpa = normalSetting.getK2();
            mRbtn100.setChecked(true);
        } else if (data.getGroup() == Group.GROUP3) {
            mpa = normalSetting.getK3();
            mRbtn120.setChecked(true);
        }
        // While a test runs, the group cannot be changed, and the start image shows the working
        // state.
        if (data.isTesting()) {
            mRbtn080.setEnabled(false);
            mRbtn100.setEnabled(false);
            mRbtn120.setEnabled(false);
            mBtnStart.setImageResource(R.mipmap.btn_start_work);
        } else {
            mRbtn080.setEnabled(true);
            mRbtn100.setEnabled(true);
            mRbtn120.setEnabled(true);
            mBtnStart.setImageResource(R.mipmap.btn_start_idle);
        }
        mTvValue.setText(df.format(data.getPressure_real()));
        int second = data.getRealTime();
        // getRealTime is split as seconds: 125 gives 2 minutes and 5 seconds, shown as "02:05".
        int minutes = second / 60;
        int seconds = second % 60;
        mTvCount.setText(formatNum(minutes) + ":" + formatNum(seconds));
    }

    @Override
    public void onData(DeviceData data) {
        if (layoutBatteryTemperature.getVisibility() != View.VISIBLE) {
            // The panel stays hidden until the first DeviceData frame arrives.
            layoutBatteryTemperature.setVisibility(View.VISIBLE);
        }
        mIvBattery.setImageResource(data.isCharging() ? R.mipmap.ic_battery_charge : R.drawable.ic_battery);
        // The battery value is passed as the drawable level, so the shown image depends on that
        // level.
        mIvBattery.setImageLevel(data.getBattery());
        tvTemperature.setText(data.getTemperature() + "℃");
        // The temperature turns red only while the device's warning flag is set.
        tvTemperature.setTextColor(data.isTemperatureWarning() ? Color.RED : Color.WHITE);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of BaseActivity's default.
        return !super.isStatusBarEnabled();
    }
}

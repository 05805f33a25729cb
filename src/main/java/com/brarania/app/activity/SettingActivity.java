/*
 * Shows the pressure device's current setting values and the saved account credentials, and sends
 * taps to the screens that edit them. onCreate inflates the layout and binds the views, and every
 * field use depends on that binding. onResume reads the normal setting and the three smart
 * settings from the PressureSDK singleton, and the saved account and password from PrefUtils, so
 * values changed on the screens this one starts appear on return. One click handler serves all
 * eight tappable views and dispatches on view id.
 */
package com.brarania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarania.app.R;
import com.brarania.app.config.Constants;
import com.brarania.app.util.PrefUtils;
import com.smart.pressure.PressureSDK;
import com.smart.pressure.model.NormalSetting;
import com.smart.pressure.model.SmartSettingBlue;
import com.smart.pressure.model.SmartSettingRed;
import com.smart.pressure.model.SmartSettingYellow;
import com.smart.pressure.util.ToastUtils;

public class SettingActivity extends BaseActivity {
    /**
     * Six row containers, three smart and three normal, and each one is also a click target in
     * onViewClicked.
     */
    @BindView(R.id.layout_setting1_smart)
    LinearLayout mLayoutSetting1Smart;
    @BindView(R.id.layout_setting2_smart)
    LinearLayout mLayoutSetting2Smart;
    @BindView(R.id.layout_setting3_smart)
    LinearLayout mLayoutSetting3Smart;
    @BindView(R.id.layout_setting1_normal)
    LinearLayout mLayoutSetting1Normal;
    @BindView(R.id.layout_setting2_normal)
    LinearLayout mLayoutSetting2Normal;
    @BindView(R.id.layout_setting3_normal)
    LinearLayout mLayoutSetting3Normal;
    /**
     * Value labels filled in onResume. The smart ones show only K1 of the red, blue and yellow
     * smart settings, and the normal ones show K1 to K3 of the single normal setting.
     */
    @BindView(R.id.tv_setting1_smart)
    TextView mTvSetting1Smart;
    @BindView(R.id.tv_setting2_smart)
    TextView mTvSetting2Smart;
    @BindView(R.id.tv_setting3_smart)
    TextView mTvSetting3Smart;
    @BindView(R.id.tv_setting1_normal)
    TextView mTvSetting1Normal;
    @BindView(R.id.tv_setting2_normal)
    TextView mTvSetting2Normal;
    @BindView(R.id.tv_setting3_normal)
    TextView mTvSetting3Normal;
    /**
     * Credential fields, filled from preferences on each resume and written back only by the save
     * button.
     */
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because it looks the views up in the inflated
        // content. The setSelected calls below would throw NullPointerException if they ran before
        // it.
        ButterKnife.bind(this);
        // All six rows start selected, and nothing in this class clears that state.
        mLayoutSetting1Smart.setSelected(true);
        mLayoutSetting2Smart.setSelected(true);
        mLayoutSetting3Smart.setSelected(true);
        mLayoutSetting1Normal.setSelected(true);
        mLayoutSetting2Normal.setSelected(true);
        mLayoutSetting3Normal.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so values changed in
        // SmartSettingActivity or NormalSettingActivity show when the user comes back.
        NormalSetting normalSetting = PressureSDK.getInstance().getNormalSetting();
        SmartSettingRed smartSettingRed = PressureSDK.getInstance().getSmartSettingRed();
        SmartSettingBlue smartSettingBlue = PressureSDK.getInstance().getSmartSettingBlue();
        SmartSettingYellow smartSettingYellow = PressureSDK.getInstance().getSmartSettingYellow();
        // Float.toString gives, for example, "1.5" for 1.5f and "2.0" for 2f.
        mTvSetting1Normal.setText(Float.toString(normalSetting.getK1()));
        mTvSetting2Normal.setText(Float.toString(normalSetting.getK2()));
        mTvSetting3Normal.setText(Float.toString(normalSetting.getK3()));
        mTvSetting1Smart.setText(Float.toString(smartSettingRed.getK1()));
        mTvSetting2Smart.setText(Float.toString(smartSettingBlue.getK1()));
        mTvSetting3Smart.setText(Float.toString(smartSettingYellow.getK1()));
        mEtAccount.setText(PrefUtils.getPanoUserNew(mContext));
        mEtPassword.setText(PrefUtils.getPanoPwdNew(mContext));
    }

    @OnClick({R.id.btn_title_left, R.id.layout_setting1_smart, R.id.layout_setting2_smart, R.id.layout_setting3_smart, R.id.layout_setting1_normal, R.id.layout_setting2_normal, R.id.layout_setting3_normal, R.id.btn_save})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_setting1_smart:
                // Constants.canSet is a shared static flag. While it is false, the three smart
                // rows only show a toast asking not to change settings while working, and no
                // screen opens. The normal rows below do not check it.
                if (Constants.canSet) {
                    intent = new Intent(mContext, SmartSettingActivity.class);
                    // The "mode" extra tells SmartSettingActivity which row was tapped: 1, 2 or 3,
                    // matching the rows whose labels show the red, blue and yellow K1.
                    intent.putExtra("mode", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, "工作中请勿修改设置");
                }
                break;
            case R.id.layout_setting2_smart:
                if (Constants.canSet) {
                    intent = new Intent(mContext, SmartSettingActivity.class);
                    intent.putExtra("mode", 2);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, "工作中请勿修改设置");
                }
                break;
            case R.id.layout_setting3_smart:
                if (Constants.canSet) {
                    intent = new Intent(mContext, SmartSettingActivity.class);
                    intent.putExtra("mode", 3);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, "工作中请勿修改设置");
                }
                break;
            // All three normal rows open the same screen with no extra, because they show fields
            // of one NormalSetting.
            case R.id.layout_setting1_normal:
            case R.id.layout_setting2_normal:
            case R.id.layout_setting3_normal:
                intent = new Intent(mContext, NormalSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            // Input is trimmed before saving, so " user1 " is stored as "user1" and a blank field
            // stores an empty string. The success toast follows the two writes without any check.
            case R.id.btn_save:
                PrefUtils.setPanoUserNew(mContext, mEtAccount.getText().toString().trim());
                PrefUtils.setPanoPwdNew(mContext, mEtPassword.getText().toString().trim());
                ToastUtils.showToast(mContext, "保存成功");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of whatever BaseActivity answers by default.
        return !super.isStatusBarEnabled();
    }
}

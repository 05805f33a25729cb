/*
 * Edits three pressure presets (red, blue, yellow), each holding a weight value K and a time value
 * T, with one slider per preset that switches between the two. onCreate reads the NormalSetting
 * from PressureSDK, fills the labels and hooks up each slider. onViewClicked switches a slider's
 * target and range, closes the screen, or sends the edited NormalSetting back through PressureSDK.
 * During a drag only the labels change; the model is written only when the drag ends. The three
 * flag fields are the shared state that both the slider listeners and the click handler read to
 * choose weight or time.
 */
package com.brarania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarania.app.R;
import com.smart.pressure.PressureSDK;
import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.model.NormalSetting;
import com.smart.pressure.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NormalSettingActivity extends BaseActivity {

    @BindView(R.id.btn_title_left)
    ImageButton mBtnTitleLeft;


    @BindView(R.id.btn_title_right)
    ImageButton mBtnTitleRight;

    @BindView(R.id.layout_setting_model_red)
    LinearLayout mLayoutSettingModelRed;
    @BindView(R.id.layout_setting_alarm_red)
    LinearLayout mLayoutSettingAlarmRed;
    @BindView(R.id.seek_red)
    SeekBar mSeekRed;
    @BindView(R.id.tv_start_red)
    TextView mTvStartRed;
    @BindView(R.id.tv_end_red)
    TextView mTvEndRed;

    @BindView(R.id.layout_setting_model_blue)
    LinearLayout mLayoutSettingModelBlue;
    @BindView(R.id.layout_setting_alarm_blue)
    LinearLayout mLayoutSettingAlarmBlue;
    @BindView(R.id.seek_blue)
    SeekBar mSeekBlue;
    @BindView(R.id.tv_start_blue)
    TextView mTvStartBlue;
    @BindView(R.id.tv_end_blue)
    TextView mTvEndBlue;

    @BindView(R.id.layout_setting_model_yellow)
    LinearLayout mLayoutSettingModelYellow;
    @BindView(R.id.layout_setting_alarm_yellow)
    LinearLayout mLayoutSettingAlarmYellow;
    @BindView(R.id.seek_yellow)
    SeekBar mSeekYellow;
    @BindView(R.id.tv_start_yellow)
    TextView mTvStartYellow;
    @BindView(R.id.tv_end_yellow)
    TextView mTvEndYellow;
    @BindView(R.id.tv_mode_red)
    TextView mTvModeRed;
    @BindView(R.id.tv_time_red)
    TextView mTvTimeRed;
    @BindView(R.id.tv_mode_blue)
    TextView mTvModeBlue;
    @BindView(R.id.tv_time_blue)
    TextView mTvTimeBlue;
    @BindView(R.id.tv_mode_yellow)
    TextView mTvModeYellow;
    @BindView(R.id.tv_time_yellow)
    TextView mTvTimeYellow;

    /**
     * Tab pairs per preset, indexed 0 red, 1 blue, 2 yellow; each inner list holds the alarm view
     * and then the model view, and updateSelect relies on this index order.
     */
    private List<List<View>> views = new ArrayList<>();
    private List<View> views1 = new ArrayList<>();
    private List<View> views2 = new ArrayList<>();
    private List<View> views3 = new ArrayList<>();
    /**
     * When true the red slider edits T1 in minutes (range 0 to 90); when false it edits K1 in
     * kilograms (range 0 to 16). It starts false, matching the model tab selected in onCreate.
     * flagBlue and flagYellow do the same for T2/K2 and T3/K3.
     */
    private boolean flagRed;
    private boolean flagBlue;
    private boolean flagYellow;

    /**
     * Settings object obtained from PressureSDK; slider drags modify it in place, and it is sent
     * only when the right title button is pressed.
     */
    private NormalSetting mNormalSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_normal);
        // Binding must run before the lists below are filled, since they use the bound layout
        // fields.
        ButterKnife.bind(this);

        views1.add(mLayoutSettingAlarmRed);
        views1.add(mLayoutSettingModelRed);

        views2.add(mLayoutSettingAlarmBlue);
        views2.add(mLayoutSettingModelBlue);

        views3.add(mLayoutSettingAlarmYellow);
        views3.add(mLayoutSettingModelYellow);

        views.add(views1);
        views.add(views2);
        views.add(views3);

        // All three presets open on their weight tab, consistent with the flags starting false.
        updateSelect(0, mLayoutSettingModelRed);
        updateSelect(1, mLayoutSettingModelBlue);
        updateSelect(2, mLayoutSettingModelYellow);

        mNormalSetting = PressureSDK.getInstance().getNormalSetting();

        // Weights are shown as floats, so a K1 of 5 reads as the prefix followed by 5.0kg.
        mTvModeRed.setText("模式" + (float) mNormalSetting.getK1() + "kg");
        mTvModeBlue.setText("模式" + (float) mNormalSetting.getK2() + "kg");
        mTvModeYellow.setText("模式" + (float) mNormalSetting.getK3() + "kg");

        mTvTimeRed.setText("时间" + mNormalSetting.getT1() + "min");
        mTvTimeBlue.setText("时间" + mNormalSetting.getT2() + "min");
        mTvTimeYellow.setText("时间" + mNormalSetting.getT3() + "min");

        // The progress is set while the slider still has the default maximum of 100, and
        // setMax(16) then caps it, so a stored K1 above 16 shows as 16.
        mSeekRed.setProgress(mNormalSetting.getK1());
        mSeekRed.setMax(16);
        mSeekRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (flagRed) {
                    mTvTimeRed.setText("时间" + progress + "min");
                } else {
                    mTvModeRed.setText("模式" + (float) progress + "kg");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (flagRed) {
                    mNormalSetting.setT1(seekBar.getProgress());
                } else {
                    mNormalSetting.setK1(seekBar.getProgress());
                }

            }
        });


        mSeekBlue.setProgress(mNormalSetting.getK2());
        mSeekBlue.setMax(16);
        mSeekBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (flagBlue) {
                    mTvTimeBlue.setText("时间" + progress + "min");
                } else {
                    mTvModeBlue.setText("模式" + (float) progress + "kg");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (flagBlue) {
                    mNormalSetting.setT2(seekBar.getProgress());
                } else {
                    mNormalSetting.setK2(seekBar.getProgress());
                }

            }
        });

        mSeekYellow.setProgress(mNormalSetting.getK3());
        mSeekYellow.setMax(16);
        mSeekYellow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (flagYellow) {
                    mTvTimeYellow.setText("时间" + progress + "min");
                } else {
                    mTvModeYellow.setText("模式" + (float) progress + "kg");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (flagYellow) {
                    mNormalSetting.setT3(seekBar.getProgress());
                } else {
                    mNormalSetting.setK3(seekBar.getProgress());
                }

            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class answer, so this screen takes the opposite status bar setting from
        // the default.
        return !super.isStatusBarEnabled();
    }

    @OnClick({R.id.layout_setting_model_red, R.id.layout_setting_alarm_red, R.id.layout_setting_model_blue, R.id.btn_title_left, R.id.layout_setting_alarm_blue, R.id.layout_setting_model_yellow, R.id.layout_setting_alarm_yellow, R.id.btn_title_right})
    public void onViewClicked(View view) {


        // Each preset has a model tab and an alarm tab; choosing one sets the flag, the range
        // labels and the slider range, reloads the stored value and highlights the tab.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

            case R.id.btn_title_right:

                // Sends the current NormalSetting; the callback shows a toast with the success
                // text or the failure reason.
                PressureSDK.getInstance().setNormalSetting(mNormalSetting, new CommandCallback() {
                    @Override
                    public void onSendSucceed() {
                        ToastUtils.showToast(mContext, "保存成功");
                    }

                    @Override
                    public void onSendFailed(String reason) {
                        ToastUtils.showToast(mContext, reason);
                    }
                });
                break;

            case R.id.layout_setting_model_red:
                // The flag is set first so that progress callbacks fired by the following calls
                // update the mode label rather than the time label.
                flagRed = false;
                mTvStartRed.setText("0kg");
                mTvEndRed.setText("16kg");
                // setMax comes before setProgress so the stored value is not clamped by the
                // previous range; coming back from time, a progress such as 45 is first capped to
                // 16, and setProgress(K1) then restores the real weight.
                mSeekRed.setMax(16);
                mSeekRed.setProgress(mNormalSetting.getK1());
                updateSelect(0, view);
                break;

            case R.id.layout_setting_alarm_red:
                flagRed = true;
                mTvStartRed.setText("0min");
                mTvEndRed.setText("90min");
                // Example: with T1 = 30 the range becomes 0 to 90 before progress 30 is applied,
                // so it is not capped at the earlier maximum of 16.
                mSeekRed.setMax(90);
                mSeekRed.setProgress(mNormalSetting.getT1());
                updateSelect(0, view);
                break;

            case R.id.layout_setting_model_blue:
                flagBlue = false;
                mTvStartBlue.setText("0kg");
                mTvEndBlue.setText("16kg");
                mSeekBlue.setMax(16);
                mSeekBlue.setProgress(mNormalSetting.getK2());
                updateSelect(1, view);
                break;

            case R.id.layout_setting_alarm_blue:
                flagBlue = true;
                mTvStartBlue.setText("0min");
                mTvEndBlue.setText("90min");
                mSeekBlue.setMax(90);
                mSeekBlue.setProgress(mNormalSetting.getT2());
                updateSelect(1, view);
                break;

            case R.id.layout_setting_model_yellow:
                flagYellow = false;
                mTvStartYellow.setText("0kg");
                mTvEndYellow.setText("16kg");
                mSeekYellow.setMax(16);
                mSeekYellow.setProgress(mNormalSetting.getK3());
                updateSelect(2, view);
                break;

            case R.id.layout_setting_alarm_yellow:
                flagYellow = true;
                mTvStartYellow.setText("0min");
                mTvEndYellow.setText("90min");
                mSeekYellow.setMax(90);
                mSeekYellow.setProgress(mNormalSetting.getT3());
                updateSelect(2, view);
                break;

            default:
                break;
        }
    }

    /**
     * Marks the view in the given preset's pair whose id matches selectView as selected and clears
     * the other, so one tab per preset is highlighted; index must be 0 to 2 or views.get throws.
     */
    private void updateSelect(int index, View selectView) {
        List<View> list = views.get(index);
        for (View view : list) {
            if (view.getId() == selectView.getId()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}

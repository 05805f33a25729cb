/*
 * Edits one smart pressure setting object for one of three colour profiles, chosen by the "mode"
 * extra, and sends it to the device through PressureSDK when the right title button is tapped.
 * Each of the two panels has one seek bar that it shares among three rows: a mode weight, a time
 * and a pressure drop. Tapping a row sets that panel's edit mode, rescales the bar and highlights
 * the row through updateSelect. Dragging the bar only rewrites labels, and mBaseSetting changes
 * when the bar is released. Both panels' mode rows read and write K1, and a drag on either mode
 * row is copied to the other.
 */
package com.brarania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.smart.pressure.model.SmartBaseSetting;
import com.smart.pressure.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartSettingActivity extends BaseActivity {

    @BindView(R.id.btn_title_left)
    ImageButton mBtnTitleLeft;
    @BindView(R.id.btn_title_right)
    ImageButton mBtnTitleRight;
    @BindView(R.id.cb_auto1)
    CheckBox mCbAuto1;
    @BindView(R.id.layout_setting_model1)
    LinearLayout mLayoutSettingModel1;
    @BindView(R.id.tv_mode1)
    TextView mTvMode1;
    @BindView(R.id.layout_setting_alarm1)
    LinearLayout mLayoutSettingAlarm1;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.layout_setting_down1)
    LinearLayout mLayoutSettingDown1;
    @BindView(R.id.tv_down1)
    TextView mTvDown1;
    @BindView(R.id.seek1)
    SeekBar mSeek1;
    @BindView(R.id.tv_start1)
    TextView mTvStart1;
    @BindView(R.id.tv_end1)
    TextView mTvEnd1;
    @BindView(R.id.cb_auto2)
    CheckBox mCbAuto2;
    @BindView(R.id.layout_setting_model2)
    LinearLayout mLayoutSettingModel2;
    @BindView(R.id.tv_mode2)
    TextView mTvMode2;
    @BindView(R.id.layout_setting_alarm2)
    LinearLayout mLayoutSettingAlarm2;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.layout_setting_down2)
    LinearLayout mLayoutSettingDown2;
    @BindView(R.id.tv_down2)
    TextView mTvDown2;
    @BindView(R.id.seek2)
    SeekBar mSeek2;
    @BindView(R.id.tv_start2)
    TextView mTvStart2;
    @BindView(R.id.tv_end2)
    TextView mTvEnd2;

    /**
     * Setting object from PressureSDK for the chosen colour, loaded once in onCreate. Releasing a
     * seek bar writes into it, and the right title button sends it.
     */
    private SmartBaseSetting mBaseSetting;

    /**
     * Highlight groups indexed by panel: index 0 holds panel 1's rows and index 1 holds panel 2's.
     * updateSelect takes this index.
     */
    private List<List<View>> selectGroups = new ArrayList<>();

    private List<View> group1 = new ArrayList<>();
    private List<View> group2 = new ArrayList<>();
    private List<View> group3 = new ArrayList<>();
    private List<View> group4 = new ArrayList<>();
    private List<View> group5 = new ArrayList<>();

    /**
     * Row that panel 1's bar is editing. Both of its seek callbacks read it to choose the label
     * and the setter. onViewClicked and updateProgress set it.
     */
    private int editMode1;// 0模式，1时间，2压降
    /**
     * Same role as editMode1, for panel 2's bar.
     */
    private int editMode2;// 0模式，1时间，2压降
    private int editMode3;
    private int editMode4;
    private int editMode5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any value other than 2 or 3 gives the red layout and setting, including a missing extra,
        // which defaults to 1.
        int mode = intent.getIntExtra("mode", 1);
        if (mode == 2) {
            setContentView(R.layout.activity_setting_smart_blue);
            mBaseSetting = PressureSDK.getInstance().getSmartSettingBlue();
        } else if (mode == 3) {
            setContentView(R.layout.activity_setting_smart_yellow);
            mBaseSetting = PressureSDK.getInstance().getSmartSettingYellow();
        } else {
            setContentView(R.layout.activity_setting_smart_red);
            mBaseSetting = PressureSDK.getInstance().getSmartSettingRed();
        }
        // Binding must follow setContentView because it looks the ids up in the layout just set.
        // The group lists below must follow binding because the view fields are null until then.
        ButterKnife.bind(this);
        group1.add(mLayoutSettingAlarm1);
        group1.add(mLayoutSettingDown1);
        group1.add(mLayoutSettingModel1);

        group2.add(mLayoutSettingAlarm2);
        group2.add(mLayoutSettingDown2);
        group2.add(mLayoutSettingModel2);

        selectGroups.add(group1);
        selectGroups.add(group2);
        selectGroups.add(group3);
        selectGroups.add(group4);
        selectGroups.add(group5);

        // Both panels start on their mode rows, which matches the default 0 of the edit mode
        // fields.
        updateSelect(0, mLayoutSettingModel1);
        updateSelect(1, mLayoutSettingModel2);

        mTvMode1.setText("模式" + (float) mBaseSetting.getK1() + "kg");
        mTvMode2.setText("模式" + (float) mBaseSetting.getK1() + "kg");
        mTvTime1.setText("时间" + mBaseSetting.getT1() + "min");
        mTvTime2.setText("时间" + mBaseSetting.getT2() + "min");

        // Drop values are kept in tenths of a kg, so D1 = 5 shows as 0.5kg.
        mTvDown1.setText("压降" + mBaseSetting.getD1() / 10.0F + "kg");
        mTvDown2.setText("压降" + mBaseSetting.getD2() / 10.0F + "kg");

        mCbAuto1.setChecked(mBaseSetting.getJ1() == 1);
        mCbAuto2.setChecked(mBaseSetting.getJ2() == 1);

        mCbAuto1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A press that checks box 1 is undone at once, so only a stored J1 of 1 can show
                // it checked. The isPressed test lets checks set from code through.
                if (compoundButton.isPressed() & b) {
                    mCbAuto1.setChecked(false);
                }
            }
        });

        mCbAuto2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reverse rule for box 2: a press that unchecks it is undone.
                if (compoundButton.isPressed() & !b) {
                    mCbAuto2.setChecked(true);
                }
            }
        });



        mSeek1.setProgress(mBaseSetting.getK1());
        mSeek1.setMax(16);
        mSeek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only labels follow the bar here, and nothing is stored until
                // onStopTrackingTouch. setProgress calls made from code also arrive here, with b
                // false.
                if (editMode1 == 1) {
                    mTvTime1.setText("时间" + i + "min");
                } else if (editMode1 == 2) {
                    // Drop progress is offset by one, so progress 0 to 19 shows 0.1 to 2.0kg. For
                    // example, progress 4 shows 0.5kg.
                    mTvDown1.setText("压降" + (i + 1) / 10f + "kg");
                } else {
                    mTvMode1.setText("模式" + (float) i + "kg");
                    // Only user drags are mirrored to panel 2, whose mode row is then highlighted
                    // too. The setProgress it triggers reports fromUser false, so the two bars do
                    // not echo each other without end.
                    if (b) {
                        updateProgress(mLayoutSettingModel2, i);
                        updateSelect(1, mLayoutSettingModel2);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the value goes into the field of the row being edited. The drop is
                // stored as progress + 1, so progress 4 saves D1 = 5. This undoes the getD1() - 1
                // used when the drop row is opened.
                if (editMode1 == 1) {
                    mBaseSetting.setT1(seekBar.getProgress());
                } else if (editMode1 == 2) {
                    mBaseSetting.setD1(seekBar.getProgress() + 1);
                } else {
                    mBaseSetting.setK1(seekBar.getProgress());
                }
            }
        });

        mSeek2.setProgress(mBaseSetting.getK1());
        mSeek2.setMax(16);
        mSeek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (editMode2 == 1) {
                    mTvTime2.setText("时间" + i + "min");
                } else if (editMode2 == 2) {
                    mTvDown2.setText("压降" + (i + 1) / 10f + "kg");
                } else {
                    mTvMode2.setText("模式" + (float) i + "kg");
                    // Same one-way copy as in panel 1, in the other direction. The b test keeps
                    // the copied setProgress from echoing back.
                    if (b) {
                        updateProgress(mLayoutSettingModel1, i);
                        updateSelect(0, mLayoutSettingModel1);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (editMode2 == 1) {
                    mBaseSetting.setT2(seekBar.getProgress());
                } else if (editMode2 == 2) {
                    mBaseSetting.setD2(seekBar.getProgress() + 1);
                } else {
                    // This panel's mode row also writes K1, the value that both mode rows show.
                    mBaseSetting.setK1(seekBar.getProgress());
                }
            }
        });


        //禁用自动选项
        mCbAuto1.setEnabled(false);
        // Disabled boxes take no presses, so they only show the stored J1 and J2.
        mCbAuto2.setEnabled(false);

    }

    @Override
    public boolean isStatusBarEnabled() {
        // Reports the opposite of whatever BaseActivity reports.
        return !super.isStatusBarEnabled();
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.layout_setting_alarm1, R.id.layout_setting_down1, R.id.layout_setting_model1, R.id.layout_setting_alarm2, R.id.layout_setting_down2, R.id.layout_setting_model2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left: {
                finish();
            }
            break;
            case R.id.btn_title_right: {
                // Sends the whole setting object, including edits from both panels. The callback
                // only shows a toast and leaves mBaseSetting as it is.
                PressureSDK.getInstance().setSmartSetting(mBaseSetting, new CommandCallback() {
                    @Override
                    public void onSendSucceed() {
                        ToastUtils.showToast(mContext, "保存成功");
                    }

                    @Override
                    public void onSendFailed(String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }
                });
            }
            break;

            case R.id.layout_setting_alarm1:
                // The edit mode is set first so that the onProgressChanged fired by setMax and
                // setProgress writes the time label rather than the mode label. setMax must come
                // before setProgress because progress is clamped to the current max: with T1 = 60
                // and the bar still at max 16, the bar would stop at 16.
                editMode1 = 1;
                mTvStart1.setText("0min");
                mTvEnd1.setText("90min");
                mSeek1.setMax(90);
                mSeek1.setProgress(mBaseSetting.getT1());
                updateSelect(0, view);
                break;
            case R.id.layout_setting_alarm2:
                // Same order as for panel 1, for the same reasons.
                editMode2 = 1;
                mTvStart2.setText("0min");
                mTvEnd2.setText("90min");
                mSeek2.setMax(90);
                mSeek2.setProgress(mBaseSetting.getT2());
                updateSelect(1, view);
                break;
            case R.id.layout_setting_down1:
                editMode1 = 2;
                mTvStart1.setText("0.1kg");
                mTvEnd1.setText("2.0kg");
                mSeek1.setMax(19);
                // The bar holds the drop minus one, so D1 = 5 puts it at 4. A stored 0 would give
                // -1, which the bar clamps to 0.
                mSeek1.setProgress(mBaseSetting.getD1() - 1);
                updateSelect(0, view);
                break;
            case R.id.layout_setting_down2:
                editMode2 = 2;
                mTvStart2.setText("0.1kg");
                mTvEnd2.setText("2.0kg");
                mSeek2.setMax(19);
                mSeek2.setProgress(mBaseSetting.getD2() - 1);
                updateSelect(1, view);
                break;
            case R.id.layout_setting_model1:
                // The mode row goes through updateProgress, which also resets the range and the
                // edit mode, starting from K1.
                updateProgress(mLayoutSettingModel1, mBaseSetting.getK1());
                updateSelect(0, view);
                break;
            case R.id.layout_setting_model2:
                updateProgress(mLayoutSettingModel2, mBaseSetting.getK1());
                updateSelect(1, view);
                break;
        }
    }

    /**
     * Puts the panel that owns the given mode row into mode editing: edit mode 0 is set first,
     * then the range 0 to 16 kg, then the bar position. Views other than the two mode rows are
     * ignored. A tap passes K1 here, and a mirrored drag passes the other bar's value.
     */
    private void updateProgress(View view, int progress) {

        switch (view.getId()) {
            case R.id.layout_setting_model1:
                editMode1 = 0;
                mTvStart1.setText("0kg");
                mTvEnd1.setText("16kg");
                mSeek1.setMax(16);
                mSeek1.setProgress(progress);
                break;
            case R.id.layout_setting_model2:
                editMode2 = 0;
                mTvStart2.setText("0kg");
                mTvEnd2.setText("16kg");
                mSeek2.setMax(16);
                mSeek2.setProgress(progress);
                break;
        }
    }

    /**
     * Selects the row in group mode (0 or 1) whose id matches view and clears the others. A view
     * whose id is not in the group clears every row.
     */
    private void updateSelect(int mode, View view) {
        List<View> groups = selectGroups.get(mode);
        for (View v : groups) {
            if (v.getId() == view.getId()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

}

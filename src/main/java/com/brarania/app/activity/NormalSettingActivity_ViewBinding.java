/*
 * Connects NormalSettingActivity to its layout: it finds each view field by id, casts it to the
 * declared type, assigns it to the activity, and routes clicks on eight views into onViewClicked.
 * The eight clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners. unbind clears both the activity's view fields and these references, and
 * can succeed only once.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class NormalSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is how a second unbind is detected.
   */
  private NormalSettingActivity target;

  /**
   * References to the clickable views, one per listener set in the constructor; unbind needs them
   * because it clears the activity fields before removing the listeners.
   */
  private View view7f0800b8;

  private View view7f0800b9;

  private View view7f0801b1;

  private View view7f0801aa;

  private View view7f0801b0;

  private View view7f0801a9;

  private View view7f0801b2;

  private View view7f0801ab;

  /**
   * Uses the window's decor view as the root for lookups, so the activity's content must already
   * be set, as onCreate does before ButterKnife.bind.
   */
  public NormalSettingActivity_ViewBinding(NormalSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field if the id is missing or the view has
   * another type, so a layout that drops one of these ids fails at bind time rather than later
   * with a null field.
   */
  public NormalSettingActivity_ViewBinding(final NormalSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'mBtnTitleLeft' and method 'onViewClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageButton.class);
    view7f0800b8 = view;
    // The debouncing listener filters rapid repeated clicks, then passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight' and method 'onViewClicked'");
    target.mBtnTitleRight = Utils.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageButton.class);
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_model_red, "field 'mLayoutSettingModelRed' and method 'onViewClicked'");
    target.mLayoutSettingModelRed = Utils.castView(view, R.id.layout_setting_model_red, "field 'mLayoutSettingModelRed'", LinearLayout.class);
    view7f0801b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_alarm_red, "field 'mLayoutSettingAlarmRed' and method 'onViewClicked'");
    target.mLayoutSettingAlarmRed = Utils.castView(view, R.id.layout_setting_alarm_red, "field 'mLayoutSettingAlarmRed'", LinearLayout.class);
    view7f0801aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display values or take slider input are found and cast in one step, with no
    // click listener.
    target.mSeekRed = Utils.findRequiredViewAsType(source, R.id.seek_red, "field 'mSeekRed'", SeekBar.class);
    target.mTvStartRed = Utils.findRequiredViewAsType(source, R.id.tv_start_red, "field 'mTvStartRed'", TextView.class);
    target.mTvEndRed = Utils.findRequiredViewAsType(source, R.id.tv_end_red, "field 'mTvEndRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_model_blue, "field 'mLayoutSettingModelBlue' and method 'onViewClicked'");
    target.mLayoutSettingModelBlue = Utils.castView(view, R.id.layout_setting_model_blue, "field 'mLayoutSettingModelBlue'", LinearLayout.class);
    view7f0801b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_alarm_blue, "field 'mLayoutSettingAlarmBlue' and method 'onViewClicked'");
    target.mLayoutSettingAlarmBlue = Utils.castView(view, R.id.layout_setting_alarm_blue, "field 'mLayoutSettingAlarmBlue'", LinearLayout.class);
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBlue = Utils.findRequiredViewAsType(source, R.id.seek_blue, "field 'mSeekBlue'", SeekBar.class);
    target.mTvStartBlue = Utils.findRequiredViewAsType(source, R.id.tv_start_blue, "field 'mTvStartBlue'", TextView.class);
    target.mTvEndBlue = Utils.findRequiredViewAsType(source, R.id.tv_end_blue, "field 'mTvEndBlue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_model_yellow, "field 'mLayoutSettingModelYellow' and method 'onViewClicked'");
    target.mLayoutSettingModelYellow = Utils.castView(view, R.id.layout_setting_model_yellow, "field 'mLayoutSettingModelYellow'", LinearLayout.class);
    view7f0801b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_alarm_yellow, "field 'mLayoutSettingAlarmYellow' and method 'onViewClicked'");
    target.mLayoutSettingAlarmYellow = Utils.castView(view, R.id.layout_setting_alarm_yellow, "field 'mLayoutSettingAlarmYellow'", LinearLayout.class);
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekYellow = Utils.findRequiredViewAsType(source, R.id.seek_yellow, "field 'mSeekYellow'", SeekBar.class);
    target.mTvStartYellow = Utils.findRequiredViewAsType(source, R.id.tv_start_yellow, "field 'mTvStartYellow'", TextView.class);
    target.mTvEndYellow = Utils.findRequiredViewAsType(source, R.id.tv_end_yellow, "field 'mTvEndYellow'", TextView.class);
    // onCreate writes to these labels right after binding, so each must be present in the layout.
    target.mTvModeRed = Utils.findRequiredViewAsType(source, R.id.tv_mode_red, "field 'mTvModeRed'", TextView.class);
    target.mTvTimeRed = Utils.findRequiredViewAsType(source, R.id.tv_time_red, "field 'mTvTimeRed'", TextView.class);
    target.mTvModeBlue = Utils.findRequiredViewAsType(source, R.id.tv_mode_blue, "field 'mTvModeBlue'", TextView.class);
    target.mTvTimeBlue = Utils.findRequiredViewAsType(source, R.id.tv_time_blue, "field 'mTvTimeBlue'", TextView.class);
    target.mTvModeYellow = Utils.findRequiredViewAsType(source, R.id.tv_mode_yellow, "field 'mTvModeYellow'", TextView.class);
    target.mTvTimeYellow = Utils.findRequiredViewAsType(source, R.id.tv_time_yellow, "field 'mTvTimeYellow'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so a second call finds null and
    // throws instead of clearing twice.
    NormalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the view tree.
    target.mBtnTitleLeft = null;
    target.mBtnTitleRight = null;
    target.mLayoutSettingModelRed = null;
    target.mLayoutSettingAlarmRed = null;
    target.mSeekRed = null;
    target.mTvStartRed = null;
    target.mTvEndRed = null;
    target.mLayoutSettingModelBlue = null;
    target.mLayoutSettingAlarmBlue = null;
    target.mSeekBlue = null;
    target.mTvStartBlue = null;
    target.mTvEndBlue = null;
    target.mLayoutSettingModelYellow = null;
    target.mLayoutSettingAlarmYellow = null;
    target.mSeekYellow = null;
    target.mTvStartYellow = null;
    target.mTvEndYellow = null;
    target.mTvModeRed = null;
    target.mTvTimeRed = null;
    target.mTvModeBlue = null;
    target.mTvTimeBlue = null;
    target.mTvModeYellow = null;
    target.mTvTimeYellow = null;

    // Listeners are removed through the saved references because the activity fields were already
    // cleared above; each reference is then dropped.
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f0801b1.setOnClickListener(null);
    view7f0801b1 = null;
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;
    view7f0801b0.setOnClickListener(null);
    view7f0801b0 = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f0801b2.setOnClickListener(null);
    view7f0801b2 = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
  }
}

/*
 * Connects the activity's layout to its fields and click handling. Each view is looked up by id in
 * a source view, cast to its field's type and stored on the target. Eight of these views get
 * debounced click listeners that all call onViewClicked. Those eight are also kept here so that
 * unbind can detach their listeners. Binding needs the content view to be set already, and unbind
 * clears everything once, throwing if it is called again.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class SmartSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private SmartSettingActivity target;

  /**
   * Clickable views are stored only so that unbind can remove their listeners. Each of the eight
   * fields matches one id in onViewClicked's annotation.
   */
  private View view7f0800b8;

  private View view7f0800b9;

  private View view7f0801ae;

  private View view7f0801a7;

  private View view7f0801ac;

  private View view7f0801af;

  private View view7f0801a8;

  private View view7f0801ad;

  /**
   * Searches from the window's decor view, so setContentView must already have run. onCreate calls
   * ButterKnife.bind(this) only after it.
   */
  public SmartSettingActivity_ViewBinding(SmartSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here instead of
   * leaving a null field. This means all three colour layouts must carry every id. The description
   * strings name the field and method for that failure.
   */
  public SmartSettingActivity_ViewBinding(final SmartSettingActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain views first, so the same view can be cast into its
    // field and also given a listener. castView fails if the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'mBtnTitleLeft' and method 'onViewClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageButton.class);
    view7f0800b8 = view;
    // A debouncing listener ignores clicks that arrive too soon after the last one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight' and method 'onViewClicked'");
    target.mBtnTitleRight = Utils.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageButton.class);
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no listener use the combined find-and-cast helper.
    target.mCbAuto1 = Utils.findRequiredViewAsType(source, R.id.cb_auto1, "field 'mCbAuto1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_model1, "field 'mLayoutSettingModel1' and method 'onViewClicked'");
    target.mLayoutSettingModel1 = Utils.castView(view, R.id.layout_setting_model1, "field 'mLayoutSettingModel1'", LinearLayout.class);
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMode1 = Utils.findRequiredViewAsType(source, R.id.tv_mode1, "field 'mTvMode1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_alarm1, "field 'mLayoutSettingAlarm1' and method 'onViewClicked'");
    target.mLayoutSettingAlarm1 = Utils.castView(view, R.id.layout_setting_alarm1, "field 'mLayoutSettingAlarm1'", LinearLayout.class);
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_down1, "field 'mLayoutSettingDown1' and method 'onViewClicked'");
    target.mLayoutSettingDown1 = Utils.castView(view, R.id.layout_setting_down1, "field 'mLayoutSettingDown1'", LinearLayout.class);
    view7f0801ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDown1 = Utils.findRequiredViewAsType(source, R.id.tv_down1, "field 'mTvDown1'", TextView.class);
    target.mSeek1 = Utils.findRequiredViewAsType(source, R.id.seek1, "field 'mSeek1'", SeekBar.class);
    target.mTvStart1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'mTvStart1'", TextView.class);
    target.mTvEnd1 = Utils.findRequiredViewAsType(source, R.id.tv_end1, "field 'mTvEnd1'", TextView.class);
    target.mCbAuto2 = Utils.findRequiredViewAsType(source, R.id.cb_auto2, "field 'mCbAuto2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_model2, "field 'mLayoutSettingModel2' and method 'onViewClicked'");
    target.mLayoutSettingModel2 = Utils.castView(view, R.id.layout_setting_model2, "field 'mLayoutSettingModel2'", LinearLayout.class);
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMode2 = Utils.findRequiredViewAsType(source, R.id.tv_mode2, "field 'mTvMode2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_alarm2, "field 'mLayoutSettingAlarm2' and method 'onViewClicked'");
    target.mLayoutSettingAlarm2 = Utils.castView(view, R.id.layout_setting_alarm2, "field 'mLayoutSettingAlarm2'", LinearLayout.class);
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_setting_down2, "field 'mLayoutSettingDown2' and method 'onViewClicked'");
    target.mLayoutSettingDown2 = Utils.castView(view, R.id.layout_setting_down2, "field 'mLayoutSettingDown2'", LinearLayout.class);
    view7f0801ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDown2 = Utils.findRequiredViewAsType(source, R.id.tv_down2, "field 'mTvDown2'", TextView.class);
    target.mSeek2 = Utils.findRequiredViewAsType(source, R.id.seek2, "field 'mSeek2'", SeekBar.class);
    target.mTvStart2 = Utils.findRequiredViewAsType(source, R.id.tv_start2, "field 'mTvStart2'", TextView.class);
    target.mTvEnd2 = Utils.findRequiredViewAsType(source, R.id.tv_end2, "field 'mTvEnd2'", TextView.class);
  }

  /**
   * Nulls every field this binder set, then detaches the eight listeners, so neither the views nor
   * onViewClicked are reached through this binder afterwards.
   */
  @Override
  public void unbind() {
    SmartSettingActivity target = this.target;
    // A second unbind finds target null and throws, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleLeft = null;
    target.mBtnTitleRight = null;
    target.mCbAuto1 = null;
    target.mLayoutSettingModel1 = null;
    target.mTvMode1 = null;
    target.mLayoutSettingAlarm1 = null;
    target.mTvTime1 = null;
    target.mLayoutSettingDown1 = null;
    target.mTvDown1 = null;
    target.mSeek1 = null;
    target.mTvStart1 = null;
    target.mTvEnd1 = null;
    target.mCbAuto2 = null;
    target.mLayoutSettingModel2 = null;
    target.mTvMode2 = null;
    target.mLayoutSettingAlarm2 = null;
    target.mTvTime2 = null;
    target.mLayoutSettingDown2 = null;
    target.mTvDown2 = null;
    target.mSeek2 = null;
    target.mTvStart2 = null;
    target.mTvEnd2 = null;

    // Listeners are removed through the views stored here, because the target's fields were set to
    // null just above.
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f0801ad.setOnClickListener(null);
    view7f0801ad = null;
  }
}

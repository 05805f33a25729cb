/*
 * Connects NormalTestActivity's annotated fields to views found by id under a source view, and
 * routes clicks on btn_start and btn_back to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the source. unbind clears every field and both click listeners,
 * and it may run only once.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class NormalTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NormalTestActivity target;

  /**
   * Holds the btn_start view so unbind can detach its listener.
   */
  private View view2131230900;

  /**
   * Holds the btn_back view so unbind can detach its listener.
   */
  private View view2131230884;

  public NormalTestActivity_ViewBinding(NormalTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalTestActivity_ViewBinding(final NormalTestActivity target, View source) {
    this.target = target;

    View view;
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvValueStart = Utils.findRequiredViewAsType(source, R.id.tv_value_start, "field 'mTvValueStart'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    target.mRbtn080 = Utils.findRequiredViewAsType(source, R.id.rbtn_080, "field 'mRbtn080'", RadioButton.class);
    target.mRbtn100 = Utils.findRequiredViewAsType(source, R.id.rbtn_100, "field 'mRbtn100'", RadioButton.class);
    target.mRbtn120 = Utils.findRequiredViewAsType(source, R.id.rbtn_120, "field 'mRbtn120'", RadioButton.class);
    target.mRgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'mRgroup'", RadioGroup.class);
    // The single btn_start lookup serves both as the mBtnStart field, after a type-checked cast to
    // ImageView, and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", ImageView.class);
    view2131230900 = view;
    // A debouncing listener drops a repeat click that comes before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.layoutBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.layout_battery_temperature, "field 'layoutBatteryTemperature'", RelativeLayout.class);
    // btn_back has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NormalTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.mTvResult = null;
    target.mTvCount = null;
    target.mTvValueStart = null;
    target.mTvValue = null;
    target.mIvBattery = null;
    target.mRbtn080 = null;
    target.mRbtn100 = null;
    target.mRbtn120 = null;
    target.mRgroup = null;
    target.mBtnStart = null;
    target.tvTemperature = null;
    target.layoutBatteryTemperature = null;

    // The listeners capture the target, so they are removed before the view references are
    // dropped.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}

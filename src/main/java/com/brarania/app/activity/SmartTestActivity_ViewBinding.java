/*
 * Binds SmartTestActivity's annotated fields to views from the layout and routes clicks on the
 * back, power, voice and upload buttons to onViewClicked. The constructor looks up each view by id
 * and casts it to the field's type. For the four clickable views, it keeps a reference so unbind
 * can later detach their listeners. unbind nulls every bound field and listener, and it can run
 * only once per instance.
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

public class SmartTestActivity_ViewBinding implements Unbinder {
  private SmartTestActivity target;

  private View btnPowerView;

  private View btnVoiceView;

  private View btnUploadView;

  private View btnBackView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public SmartTestActivity_ViewBinding(SmartTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has another type, so a layout
   * missing any of these views fails here, when binding.
   */
  public SmartTestActivity_ViewBinding(final SmartTestActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error message when the lookup fails.
    target.mTvCountText = Utils.findRequiredViewAsType(source, R.id.tv_count_text, "field 'mTvCountText'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvValueStart = Utils.findRequiredViewAsType(source, R.id.tv_value_start, "field 'mTvValueStart'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    target.mRbtn080 = Utils.findRequiredViewAsType(source, R.id.rbtn_080, "field 'mRbtn080'", RadioButton.class);
    target.mRbtn100 = Utils.findRequiredViewAsType(source, R.id.rbtn_100, "field 'mRbtn100'", RadioButton.class);
    target.mRbtn120 = Utils.findRequiredViewAsType(source, R.id.rbtn_120, "field 'mRbtn120'", RadioButton.class);
    target.mRgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'mRgroup'", RadioGroup.class);
    // The power, voice and upload views are looked up once and then both cast into fields and
    // given click listeners.
    view = Utils.findRequiredView(source, R.id.btn_power, "field 'mBtnPower' and method 'onViewClicked'");
    target.mBtnPower = Utils.castView(view, R.id.btn_power, "field 'mBtnPower'", TextView.class);
    btnPowerView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onViewClicked'");
    target.mBtnVoice = Utils.castView(view, R.id.btn_voice, "field 'mBtnVoice'", TextView.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onViewClicked'");
    target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", TextView.class);
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDh = Utils.findRequiredViewAsType(source, R.id.tv_dh, "field 'mTvDh'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.layoutBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.layout_battery_temperature, "field 'layoutBatteryTemperature'", RelativeLayout.class);
    // The back button has no field; only its view reference is stored so that its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call sees the bindings as already cleared.
    this.target = null;

    target.mTvCountText = null;
    target.mTvResult = null;
    target.mTvCount = null;
    target.mTvValueStart = null;
    target.mTvValue = null;
    target.mIvBattery = null;
    target.mRbtn080 = null;
    target.mRbtn100 = null;
    target.mRbtn120 = null;
    target.mRgroup = null;
    target.mBtnPower = null;
    target.mBtnVoice = null;
    target.mBtnUpload = null;
    target.mTvDh = null;
    target.tvTemperature = null;
    target.layoutBatteryTemperature = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    btnPowerView.setOnClickListener(null);
    btnPowerView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Connects SettingActivity's annotated fields and click handler to the views of its layout, and
 * later detaches them again. The constructor looks up each view by id inside a source view and
 * assigns it into the activity's fields. It also registers a debouncing listener that forwards
 * clicks to onViewClicked, and keeps the clicked views here so unbind can remove those listeners.
 * unbind clears the fields and listeners once and rejects a second call.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can remove the click listeners. btn_title_left and btn_save have no field in
   * the activity, so these are the only references to them.
   */
  private View smart1ClickView;
  private View smart2ClickView;
  private View smart3ClickView;
  private View normal1ClickView;
  private View normal2ClickView;
  private View normal3ClickView;
  private View btnTitleLeftClickView;
  private View btnSaveClickView;

  /**
   * Takes the window's decor view as the source, so it must run after setContentView. Otherwise
   * the lookups below find nothing and throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, with the quoted field or method description
   * in its message, when the id is missing from source. The typed lookups also throw when the view
   * has the wrong class, for example a layout_setting1_smart that is not a LinearLayout.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Display and input views, assigned without listeners.
    target.mTvSetting1Smart = Utils.findRequiredViewAsType(source, R.id.tv_setting1_smart, "field 'mTvSetting1Smart'", TextView.class);
    target.mTvSetting2Smart = Utils.findRequiredViewAsType(source, R.id.tv_setting2_smart, "field 'mTvSetting2Smart'", TextView.class);
    target.mTvSetting3Smart = Utils.findRequiredViewAsType(source, R.id.tv_setting3_smart, "field 'mTvSetting3Smart'", TextView.class);
    target.mTvSetting1Normal = Utils.findRequiredViewAsType(source, R.id.tv_setting1_normal, "field 'mTvSetting1Normal'", TextView.class);
    target.mTvSetting2Normal = Utils.findRequiredViewAsType(source, R.id.tv_setting2_normal, "field 'mTvSetting2Normal'", TextView.class);
    target.mTvSetting3Normal = Utils.findRequiredViewAsType(source, R.id.tv_setting3_normal, "field 'mTvSetting3Normal'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // For each of the six rows, one lookup gives both the field value and the view that receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_setting1_smart, "field 'mLayoutSetting1Smart' and method 'onViewClicked'");
    target.mLayoutSetting1Smart = Utils.castView(view, R.id.layout_setting1_smart, "field 'mLayoutSetting1Smart'", LinearLayout.class);
    smart1ClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from any
    // such listener is still pending. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting2_smart, "field 'mLayoutSetting2Smart' and method 'onViewClicked'");
    target.mLayoutSetting2Smart = Utils.castView(view, R.id.layout_setting2_smart, "field 'mLayoutSetting2Smart'", LinearLayout.class);
    smart2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting3_smart, "field 'mLayoutSetting3Smart' and method 'onViewClicked'");
    target.mLayoutSetting3Smart = Utils.castView(view, R.id.layout_setting3_smart, "field 'mLayoutSetting3Smart'", LinearLayout.class);
    smart3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting1_normal, "field 'mLayoutSetting1Normal' and method 'onViewClicked'");
    target.mLayoutSetting1Normal = Utils.castView(view, R.id.layout_setting1_normal, "field 'mLayoutSetting1Normal'", LinearLayout.class);
    normal1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting2_normal, "field 'mLayoutSetting2Normal' and method 'onViewClicked'");
    target.mLayoutSetting2Normal = Utils.castView(view, R.id.layout_setting2_normal, "field 'mLayoutSetting2Normal'", LinearLayout.class);
    normal2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting3_normal, "field 'mLayoutSetting3Normal' and method 'onViewClicked'");
    target.mLayoutSetting3Normal = Utils.castView(view, R.id.layout_setting3_normal, "field 'mLayoutSetting3Normal'", LinearLayout.class);
    normal3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two buttons are bound only for clicks, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onViewClicked'");
    btnTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the object counts as unbound from this point on.
    this.target = null;

    target.mTvSetting1Smart = null;
    target.mTvSetting2Smart = null;
    target.mTvSetting3Smart = null;
    target.mTvSetting1Normal = null;
    target.mTvSetting2Normal = null;
    target.mTvSetting3Normal = null;
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mLayoutSetting1Smart = null;
    target.mLayoutSetting2Smart = null;
    target.mLayoutSetting3Smart = null;
    target.mLayoutSetting1Normal = null;
    target.mLayoutSetting2Normal = null;
    target.mLayoutSetting3Normal = null;

    // Removing each listener drops the view's hold on the anonymous listener, which in turn
    // references the activity. The stored view is then released too.
    smart1ClickView.setOnClickListener(null);
    smart1ClickView = null;
    smart2ClickView.setOnClickListener(null);
    smart2ClickView = null;
    smart3ClickView.setOnClickListener(null);
    smart3ClickView = null;
    normal1ClickView.setOnClickListener(null);
    normal1ClickView = null;
    normal2ClickView.setOnClickListener(null);
    normal2ClickView = null;
    normal3ClickView.setOnClickListener(null);
    normal3ClickView = null;
    btnTitleLeftClickView.setOnClickListener(null);
    btnTitleLeftClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}

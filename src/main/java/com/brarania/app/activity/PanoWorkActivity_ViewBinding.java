/*
 * Connects PanoWorkActivity's refresh layout and list view fields to views found by id, and routes
 * title_back and title_confirm clicks to onViewClicked. unbind clears the fields and both
 * listeners, and it may run only once.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarania.app.R;

public class PanoWorkActivity_ViewBinding implements Unbinder {
  private PanoWorkActivity target;

  /**
   * Holds the title_back view so unbind can detach its listener.
   */
  private View view2131231478;

  /**
   * Holds the title_confirm view so unbind can detach its listener.
   */
  private View view2131231479;

  public PanoWorkActivity_ViewBinding(PanoWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PanoWorkActivity_ViewBinding(final PanoWorkActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_modulename_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    // Neither title button is a field; each is looked up only so that its debounced click can be
    // routed.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view2131231478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_confirm, "method 'onViewClicked'");
    view2131231479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanoWorkActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mLv = null;

    // The listeners capture the target, so they are removed before the view references are
    // dropped.
    view2131231478.setOnClickListener(null);
    view2131231478 = null;
    view2131231479.setOnClickListener(null);
    view2131231479 = null;
  }
}

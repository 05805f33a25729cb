/*
 * Binds 24 views from the result activity's layout by id and gives each one a debouncing click
 * listener that forwards to the activity's single onClick method. The constructor does all lookups
 * and wiring up front. unbind detaches every listener and drops every reference, and it may be
 * called only once per binding instance. Because all 24 views share one handler, the activity must
 * tell them apart by the clicked view, for example by its id.
 */
package com.brarania.app.electric.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class ResultElectricActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. Its being null is the marker unbind
   * checks to reject a second call.
   */
  private ResultElectricActivity target;
  /**
   * Each view field is kept only so unbind can remove its listener later. Nothing else reads these
   * fields.
   */
  private View fuxianHegepanduanView;
  private View dlZhedieView;
  private View xianjingzhiView;
  private View linghuodianyaView;
  private View jiaoliudianView;
  private View huolingjueyuanView;
  private View huodijueyuanView;
  private View shouqikongjianView;
  private View loubaoHegepanduanView;
  private View lbZhedieView;
  private View lingminView;
  private View lingminzhuangtaiView;
  private View tiaotuoshijianView;
  private View tiaotuozhuangtaiView;
  private View rcdView;
  private View huiluYiuchangView;
  private View huiluZhedieView;
  private View huiluView;
  private View vrBianjiView;
  private View vrAddView;
  private View vrNameView;
  private View vrImageView;
  private View vrYouView;
  private View lookAddView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window. The
   * activity's content must already be inflated when this runs, or the required-view lookups fail.
   */
  public ResultElectricActivity_ViewBinding(ResultElectricActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all 24 lookups and listener assignments in order. If any id is absent under source,
   * construction stops at that lookup and no later views are wired.
   */
  public ResultElectricActivity_ViewBinding(final ResultElectricActivity target, View source) {
    this.target = target;

    // findRequiredView throws instead of returning null when the id is missing. The description
    // string is used only in that error message, naming the method the view was meant to reach.
    fuxianHegepanduanView = Utils.findRequiredView(source, R.id.IV_fuxian_hegepanduan, "method 'onClick'");
    // The debouncing listener drops repeat clicks that arrive before the first click's handling
    // completes, so a quick double tap reaches onClick once.
    fuxianHegepanduanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every binding passes the tapped view itself, which is how the shared onClick can work
        // out which control was pressed.
        target.onClick(v);
      }
    });
    dlZhedieView = Utils.findRequiredView(source, R.id.iv_dl_zhedie, "method 'onClick'");
    dlZhedieView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    xianjingzhiView = Utils.findRequiredView(source, R.id.SB_line_detection_xianjingzhi, "method 'onClick'");
    xianjingzhiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    linghuodianyaView = Utils.findRequiredView(source, R.id.SB_the_power_to_delect_linghuodianya, "method 'onClick'");
    linghuodianyaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    jiaoliudianView = Utils.findRequiredView(source, R.id.SB_the_power_to_delect_jiaoliudian, "method 'onClick'");
    jiaoliudianView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    huolingjueyuanView = Utils.findRequiredView(source, R.id.SB_line_detection_huolingjueyuan, "method 'onClick'");
    huolingjueyuanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    huodijueyuanView = Utils.findRequiredView(source, R.id.SB_line_detection_huodijueyuan, "method 'onClick'");
    huodijueyuanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id refers to a layout container rather than a single widget, so a tap anywhere inside
    // it that no child consumes lands here.
    shouqikongjianView = Utils.findRequiredView(source, R.id.LL_line_shouqikongjian, "method 'onClick'");
    shouqikongjianView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    loubaoHegepanduanView = Utils.findRequiredView(source, R.id.IV_loubao_hegepanduan, "method 'onClick'");
    loubaoHegepanduanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    lbZhedieView = Utils.findRequiredView(source, R.id.iv_lb_zhedie, "method 'onClick'");
    lbZhedieView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    lingminView = Utils.findRequiredView(source, R.id.SB_open_test_item_lingmin, "method 'onClick'");
    lingminView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    lingminzhuangtaiView = Utils.findRequiredView(source, R.id.SB_open_test_item_lingminzhuangtai, "method 'onClick'");
    lingminzhuangtaiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tiaotuoshijianView = Utils.findRequiredView(source, R.id.SB_open_test_item_tiaotuoshijian, "method 'onClick'");
    tiaotuoshijianView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tiaotuozhuangtaiView = Utils.findRequiredView(source, R.id.SB_open_test_item_tiaotuozhuangtai, "method 'onClick'");
    tiaotuozhuangtaiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This binding is a container as well. Its clicks reach onClick whenever it is visible and a
    // child does not consume the tap.
    rcdView = Utils.findRequiredView(source, R.id.layout_rcd, "method 'onClick'");
    rcdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    huiluYiuchangView = Utils.findRequiredView(source, R.id.iv_huilu_yiuchang, "method 'onClick'");
    huiluYiuchangView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    huiluZhedieView = Utils.findRequiredView(source, R.id.iv_huilu_zhedie, "method 'onClick'");
    huiluZhedieView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Wired the same way as the others, so the handler for this view must also be chosen inside
    // onClick.
    huiluView = Utils.findRequiredView(source, R.id.wrv_huilu, "method 'onClick'");
    huiluView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    vrBianjiView = Utils.findRequiredView(source, R.id.tv_vr_bianji, "method 'onClick'");
    vrBianjiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    vrAddView = Utils.findRequiredView(source, R.id.tv_vr_add, "method 'onClick'");
    vrAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    vrNameView = Utils.findRequiredView(source, R.id.tv_vr_name, "method 'onClick'");
    vrNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    vrImageView = Utils.findRequiredView(source, R.id.iv_vr_image, "method 'onClick'");
    vrImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    vrYouView = Utils.findRequiredView(source, R.id.ll_vr_you, "method 'onClick'");
    vrYouView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the 24 bindings. unbind releases the same set, so adding or removing a
    // binding here needs the matching change there.
    lookAddView = Utils.findRequiredView(source, R.id.bt_look_add, "method 'onClick'");
    lookAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. Listeners are detached so the views no longer reference the activity
   * through the anonymous listeners, and then the fields are nulled.
   */
  @Override
  public void unbind() {
    // The check must come first: after one unbind every view field is null, and a second pass
    // would otherwise fail on the first setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes any later unbind call hit the check above.
    target = null;

    // Each view gets its listener removed before its field is dropped. The reverse order would
    // lose the reference needed to detach it.
    fuxianHegepanduanView.setOnClickListener(null);
    fuxianHegepanduanView = null;
    dlZhedieView.setOnClickListener(null);
    dlZhedieView = null;
    xianjingzhiView.setOnClickListener(null);
    xianjingzhiView = null;
    linghuodianyaView.setOnClickListener(null);
    linghuodianyaView = null;
    jiaoliudianView.setOnClickListener(null);
    jiaoliudianView = null;
    huolingjueyuanView.setOnClickListener(null);
    huolingjueyuanView = null;
    huodijueyuanView.setOnClickListener(null);
    huodijueyuanView = null;
    shouqikongjianView.setOnClickListener(null);
    shouqikongjianView = null;
    loubaoHegepanduanView.setOnClickListener(null);
    loubaoHegepanduanView = null;
    lbZhedieView.setOnClickListener(null);
    lbZhedieView = null;
    lingminView.setOnClickListener(null);
    lingminView = null;
    lingminzhuangtaiView.setOnClickListener(null);
    lingminzhuangtaiView = null;
    tiaotuoshijianView.setOnClickListener(null);
    tiaotuoshijianView = null;
    tiaotuozhuangtaiView.setOnClickListener(null);
    tiaotuozhuangtaiView = null;
    rcdView.setOnClickListener(null);
    rcdView = null;
    huiluYiuchangView.setOnClickListener(null);
    huiluYiuchangView = null;
    huiluZhedieView.setOnClickListener(null);
    huiluZhedieView = null;
    huiluView.setOnClickListener(null);
    huiluView = null;
    vrBianjiView.setOnClickListener(null);
    vrBianjiView = null;
    vrAddView.setOnClickListener(null);
    vrAddView = null;
    vrNameView.setOnClickListener(null);
    vrNameView = null;
    vrImageView.setOnClickListener(null);
    vrImageView = null;
    vrYouView.setOnClickListener(null);
    vrYouView = null;
    // Ends the teardown. After this the binding holds no views and no activity, and the instance
    // cannot be rebound.
    lookAddView.setOnClickListener(null);
    lookAddView = null;
  }
}

/*
 * Wires SmartResultActivity's fields to its layout views and sends taps on four of them to the
 * activity's onViewClicked, then undoes this in unbind. The constructor resolves every id in the
 * given source view. It assigns display views directly and gives the four clickable ones a
 * debouncing listener. Those four are also stored here because unbind needs them to remove the
 * listeners.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class SmartResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private SmartResultActivity target;

  /**
   * References kept only so unbind can detach the four click listeners.
   */
  private View btnTitleLeftClickView;
  private View btnUploadClickView;
  private View btnEditPanoramaClickView;
  private View btnPanoramaExampleClickView;

  /**
   * The decor view is the source, so this must run only after the activity has set its content
   * view.
   */
  public SmartResultActivity_ViewBinding(SmartResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartResultActivity_ViewBinding(final SmartResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'mBtnTitleLeft' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found under this id is not an ImageButton.
    target.mBtnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageButton.class);
    btnTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onViewClicked'");
    // btn_upload is bound as a TextView, so any TextView subclass in the layout passes the cast.
    target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", TextView.class);
    btnUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views assigned without listeners. Each lookup throws if its id is missing from the
    // layout.
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'mTvDown'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.tvPanoTitle = Utils.findRequiredViewAsType(source, R.id.tv_pano_title, "field 'tvPanoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_panorama, "field 'btnEditPanorama' and method 'onViewClicked'");
    target.btnEditPanorama = Utils.castView(view, R.id.btn_edit_panorama, "field 'btnEditPanorama'", Button.class);
    btnEditPanoramaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached to the example button because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_panorama_example, "method 'onViewClicked'");
    btnPanoramaExampleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleLeft = null;
    target.mTvCard = null;
    target.mBtnUpload = null;
    target.mTvStart = null;
    target.mTvTime = null;
    target.mTvEnd = null;
    target.mTvDown = null;
    target.mTvResult = null;
    target.mTvDate = null;
    target.tvPanoTitle = null;
    target.btnEditPanorama = null;

    // Detaching releases the anonymous listeners, each of which holds the activity.
    btnTitleLeftClickView.setOnClickListener(null);
    btnTitleLeftClickView = null;
    btnUploadClickView.setOnClickListener(null);
    btnUploadClickView = null;
    btnEditPanoramaClickView.setOnClickListener(null);
    btnEditPanoramaClickView = null;
    btnPanoramaExampleClickView.setOnClickListener(null);
    btnPanoramaExampleClickView = null;
  }
}

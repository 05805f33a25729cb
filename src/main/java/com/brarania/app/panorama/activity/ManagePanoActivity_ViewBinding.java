/*
 * Binds ManagePanoActivity's album image and count views and wires its five buttons to
 * onViewClicked, using ButterKnife helpers. The constructor looks up every view from the given
 * root and fails if a required view is missing. It keeps each button so unbind can detach its
 * listener. unbind clears both the activity's fields and the listeners, and may run only once.
 */
package com.brarania.app.panorama.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class ManagePanoActivity_ViewBinding implements Unbinder {
  private ManagePanoActivity target;

  private View view7f0800aa;

  private View view7f0800ac;

  private View view7f0800ad;

  private View view7f0800b0;

  private View view7f0800af;

  public ManagePanoActivity_ViewBinding(ManagePanoActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ManagePanoActivity_ViewBinding(final ManagePanoActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'mTvAlbumCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_connect_camera, "method 'onViewClicked'");
    view7f0800aa = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, before it
    // re-enables itself on the main thread. A double tap therefore starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_panorama, "method 'onViewClicked'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_panorama, "method 'onViewClicked'");
    view7f0800ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_panorama_example, "method 'onViewClicked'");
    view7f0800b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_panorama_album, "method 'onViewClicked'");
    view7f0800af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ManagePanoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAlbum = null;
    target.mTvAlbumCount = null;

    // Removing the listeners stops these views from reaching the activity through this binding
    // after unbind.
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
    view7f0800ad.setOnClickListener(null);
    view7f0800ad = null;
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
    view7f0800af.setOnClickListener(null);
    view7f0800af = null;
  }
}

/*
 * Connects each view field of a history row holder to its view in an inflated row layout, and
 * detaches them later. The constructor looks up every field by resource id at once, and unbind
 * clears them and may run only once.
 */
package com.brarania.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private HistoryAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id and checks its class. If the id is absent or the type
   * differs, it fails with an exception naming the quoted field, so the layout must contain all
   * thirteen ids.
   */
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'mItemTvName'", TextView.class);
    target.mItemTvDuration = Utils.findRequiredViewAsType(source, R.id.item_tv_duration, "field 'mItemTvDuration'", TextView.class);
    target.mItemTvPressure = Utils.findRequiredViewAsType(source, R.id.item_tv_pressure, "field 'mItemTvPressure'", TextView.class);
    target.mItemTvDown = Utils.findRequiredViewAsType(source, R.id.item_tv_down, "field 'mItemTvDown'", TextView.class);
    target.mItemTvYajiang = Utils.findRequiredViewAsType(source, R.id.item_tv_yajiang, "field 'mItemTvYajiang'", TextView.class);
    target.mItemTvJudge = Utils.findRequiredViewAsType(source, R.id.item_tv_judge, "field 'mItemTvJudge'", TextView.class);
    target.mItemTvTime = Utils.findRequiredViewAsType(source, R.id.item_tv_time, "field 'mItemTvTime'", TextView.class);
    target.mItemTvStatus = Utils.findRequiredViewAsType(source, R.id.item_tv_status, "field 'mItemTvStatus'", TextView.class);
    target.mItemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'mItemCb'", CheckBox.class);
    // The id here is tv_pano, while the field is mItemTvPano, so a rename on either side breaks
    // this lookup.
    target.mItemTvPano = Utils.findRequiredViewAsType(source, R.id.tv_pano, "field 'mItemTvPano'", TextView.class);
    target.mLayoutPressure = Utils.findRequiredViewAsType(source, R.id.layout_pressure, "field 'mLayoutPressure'", LinearLayout.class);
    target.mItemTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_time_title, "field 'mItemTvTimeTitle'", TextView.class);
    target.mItemTvNameTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_name_title, "field 'mItemTvNameTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // A repeated call fails here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;
    
    target.mItemTvName = null;
    target.mItemTvDuration = null;
    target.mItemTvPressure = null;
    target.mItemTvDown = null;
    target.mItemTvYajiang = null;
    target.mItemTvJudge = null;
    target.mItemTvTime = null;
    target.mItemTvStatus = null;
    target.mItemCb = null;
    target.mItemTvPano = null;
    target.mLayoutPressure = null;
    target.mItemTvTimeTitle = null;
    target.mItemTvNameTitle = null;
  }
}

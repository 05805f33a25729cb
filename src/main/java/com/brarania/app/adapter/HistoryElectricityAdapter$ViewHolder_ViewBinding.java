/*
 * Connects the eight view fields of an electrical history row holder to views in its row layout,
 * and clears them again on unbind, which may run only once.
 */
package com.brarania.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarania.app.R;

public class HistoryElectricityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private HistoryElectricityAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id and checks its type, failing with an exception that names the
   * quoted field. The row layout must therefore contain all eight ids.
   */
  public HistoryElectricityAdapter$ViewHolder_ViewBinding(HistoryElectricityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'mItemTvName'", TextView.class);
    target.mItemTvDuration = Utils.findRequiredViewAsType(source, R.id.item_tv_duration, "field 'mItemTvDuration'", TextView.class);
    target.mItemTvPressure = Utils.findRequiredViewAsType(source, R.id.item_tv_pressure, "field 'mItemTvPressure'", TextView.class);
    target.mItemTvDown = Utils.findRequiredViewAsType(source, R.id.item_tv_down, "field 'mItemTvDown'", TextView.class);
    target.mItemTvStatus = Utils.findRequiredViewAsType(source, R.id.item_tv_status, "field 'mItemTvStatus'", TextView.class);
    target.mItemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'mItemCb'", CheckBox.class);
    target.mItemTvPano = Utils.findRequiredViewAsType(source, R.id.tv_pano, "field 'mItemTvPano'", TextView.class);
    target.mLayoutPressure = Utils.findRequiredViewAsType(source, R.id.layout_pressure, "field 'mLayoutPressure'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryElectricityAdapter.ViewHolder target = this.target;
    // The reference is dropped before the fields are cleared, so a second call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mItemTvName = null;
    target.mItemTvDuration = null;
    target.mItemTvPressure = null;
    target.mItemTvDown = null;
    target.mItemTvStatus = null;
    target.mItemCb = null;
    target.mItemTvPano = null;
    target.mLayoutPressure = null;
  }
}

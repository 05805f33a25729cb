/*
 * Lists BLE devices from the wandersnail library, one SettingBar row per Device, with the device
 * name on the left and its RSSI on the right.
 */
package com.brarania.app.electric.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.wandersnail.ble.Device;

import com.brarania.app.R;
import com.brarania.app.adapter.MyAdapter;
import com.wlzn.base.BaseAdapter;
import com.wlzn.widget.layout.SettingBar;

public class BluetoothAdapter extends MyAdapter<Device> {

    public BluetoothAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private SettingBar lanya;

        private ViewHolder() {
            super(R.layout.activity_bluetooth_item);
            lanya = findViewById(R.id.SB_bluetooth_item);
            // Makes the bar not take taps on its own.
            lanya.setClickable(false);
        }


        @Override
        public void onBindView(int position) {
            // An empty name is shown as N/A. The RSSI number becomes text by concatenation with an
            // empty string.
            lanya.setLeftText(getItem(position).getName().isEmpty() ? "N/A" : getItem(position).getName());
            lanya.setRightText(getItem(position).getRssi() + "");
        }
    }
}

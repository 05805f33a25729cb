/*
 * Shows a list of WorkRecord rows, each with a Glide-loaded thumbnail, name, brief, creation time
 * and a check box that acts as a single-choice selector. Inflated rows are recycled: the
 * ViewHolder is stored as the row's tag and fetched again on reuse. The chosen index lives in
 * selectedPosition. getView reads it to set each check box, and callers read it through
 * getSelectedPosition.
 */
package com.brarania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarania.app.R;
import com.brarania.app.panorama.krpano100.WorkRecord;

import java.util.List;

public class WorkAdapter extends BaseAdapter {

    private List<WorkRecord> mDatas;
    private Context mContext;
    /**
     * -1 means no row is chosen. It holds one index at most, so checking a row replaces any
     * earlier choice.
     */
    private int selectedPosition = -1;

    public WorkAdapter(Context context, List<WorkRecord> list) {
        this.mDatas = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for any position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates only when no recycled view is offered, then keeps the holder as the tag so
            // later reuse skips the id lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_work, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkRecord item = mDatas.get(position);
        Glide.with(mContext).load(item.getThumb_path()).into(holder.ivThumb);
        holder.tvTitle.setText(item.getName());
        holder.tvDesc.setText(item.getBrief());
        holder.tvDatetime.setText(item.getCreate_time());
        // A new listener is attached on every bind, so a recycled check box always reports the
        // position it currently shows rather than an old one.
        holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to user taps, not to the programmatic setChecked below
                if (buttonView.isPressed()){
                    if (isChecked){
                        selectedPosition = position;
                    } else {
                        // Tapping the checked row again clears the choice.
                        selectedPosition = -1;
                    }
                    // Redraws every row so the setChecked call below unchecks the box that was
                    // chosen before, e.g. tapping row 3 while row 1 is checked leaves only row 3
                    // checked.
                    notifyDataSetChanged();
                }
            }
        });
        holder.cbSelected.setChecked(position == selectedPosition);
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class ViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_datetime)
        TextView tvDatetime;
        @BindView(R.id.cb_selected)
        CheckBox cbSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Feeds a list view with one row per History record, showing two-decimal kg values, a duration, a
 * result text, a time and an upload status. getView recycles rows through a ViewHolder stored in
 * the view's tag. It rebinds every field and listener on each call, because a recycled row still
 * carries the previous record's state. Rows that have not been uploaded show a checkbox, and the
 * user's taps on it add or remove the record in a selection list read through getChoose. Taps on
 * the panorama label go to the listener set with setListener.
 */
package com.brarania.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarania.app.R;
import com.brarania.app.bean.History;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero.
     */
    private List<History> mDatas;
    private Context mContext;
    /**
     * Always two decimals, e.g. 10.5 becomes "10.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Records the user has ticked, in tick order and without duplicates by equals. The adapter
     * itself never clears this list.
     */
    private List<History> choose = new ArrayList<>();
    private PanoClickListener listener;

    public HistoryAdapter(Context mContext, List<History> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_history, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        History history = mDatas.get(i);
        viewHolder.mItemTvName.setText(history.getDh());
        viewHolder.mItemTvPressure.setText(df.format(history.getKsyl()) + "kg");
        viewHolder.mItemTvDuration.setText(history.getBysj() + "分钟");
        viewHolder.mItemTvDown.setText(df.format(history.getJsyl()) + "kg");
        // Difference of the two values, e.g. getKsyl 10.5 and getJsyl 10.2 give "0.30kg".
        viewHolder.mItemTvYajiang.setText(df.format(history.getKsyl() - history.getJsyl()) + "kg");
        viewHolder.mItemTvJudge.setText(history.getJg());
        viewHolder.mItemTvTime.setText(history.getSysj());
        viewHolder.mItemTvStatus.setText(history.isSucceed() ? "上传成功" : "上传失败");
        // INVISIBLE rather than GONE, so an uploaded row keeps the checkbox's space but the box
        // cannot be ticked.
        viewHolder.mItemCb.setVisibility(history.isSucceed() ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced before the setChecked below, so the change event that call
        // fires reaches this row's record and not the record a recycled row showed before.
        viewHolder.mItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                history.setChecked(b);

                // Only user presses change the selection list. The programmatic setChecked during
                // binding only writes back the flag the record already holds.
                if (compoundButton.isPressed()) {
                    if (b) {
                        if (!choose.contains(history)) {
                            choose.add(history);
                        }
                    } else {
                        choose.remove(history);
                    }
                }
            }
        });

        // Restores the tick from the record, since a recycled checkbox may still show another
        // row's state.
        viewHolder.mItemCb.setChecked(history.isChecked());

        viewHolder.mItemTvPano.setText(TextUtils.isEmpty(history.getOverViewUrl()) ? "补传全景" : "已上传全景");
        viewHolder.mItemTvPano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(history);
                }
            }
        });

        viewHolder.mItemTvPano.setVisibility(View.VISIBLE);
        // An empty getJg switches the row to its other form: the pressure block is removed, the
        // status is hidden but keeps its space, and both titles change to the "添加时间" and "地暖单号"
        // texts.
        viewHolder.mLayoutPressure.setVisibility(TextUtils.isEmpty(history.getJg()) ? View.GONE : View.VISIBLE);
        viewHolder.mItemTvStatus.setVisibility(TextUtils.isEmpty(history.getJg()) ? View.INVISIBLE : View.VISIBLE);
        viewHolder.mItemTvTimeTitle.setText(TextUtils.isEmpty(history.getJg()) ? "添加时间：" : "测试时间：");
        viewHolder.mItemTvNameTitle.setText(TextUtils.isEmpty(history.getJg()) ? "地暖单号：" : "试压单号：");

        return view;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the adapter's selection.
     */
    public List<History> getChoose() {
        return choose;
    }

    public void setListener(PanoClickListener listener) {
        this.listener = listener;
    }

    public interface PanoClickListener {
        void onClick(History history);
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_name)
        TextView mItemTvName;
        @BindView(R.id.item_tv_duration)
        TextView mItemTvDuration;
        @BindView(R.id.item_tv_pressure)
        TextView mItemTvPressure;
        @BindView(R.id.item_tv_down)
        TextView mItemTvDown;
        @BindView(R.id.item_tv_yajiang)
        TextView mItemTvYajiang;
        @BindView(R.id.item_tv_judge)
        TextView mItemTvJudge;
        @BindView(R.id.item_tv_time)
        TextView mItemTvTime;
        @BindView(R.id.item_tv_status)
        TextView mItemTvStatus;
        @BindView(R.id.item_cb)
        CheckBox mItemCb;
        @BindView(R.id.tv_pano)
        TextView mItemTvPano;
        @BindView(R.id.layout_pressure)
        LinearLayout mLayoutPressure;
        @BindView(R.id.item_tv_time_title)
        TextView mItemTvTimeTitle;
        @BindView(R.id.item_tv_name_title)
        TextView mItemTvNameTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

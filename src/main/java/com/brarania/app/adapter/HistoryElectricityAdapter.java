/*
 * Feeds a list view with one row per electrical test record, turning three JSON strings from each
 * record into normal or abnormal labels. The power, protection and circuit strings are each parsed
 * with Gson into lists of result objects. A result of 0 marks the matching row field as abnormal
 * in red; any other result shows it as normal in black. As in HistoryAdapter, rows recycle a
 * ViewHolder kept in the view tag, user ticks on rows not yet uploaded fill a selection list, and
 * panorama taps go to a listener. Tapping the pressure layout opens a result screen for the
 * record's voucher number.
 */
package com.brarania.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarania.app.R;
import com.brarania.app.electric.activity.ResultElectricActivity;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.model.Etcircuit;
import com.brarania.app.model.Etpower;
import com.brarania.app.model.Etprotection;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryElectricityAdapter extends BaseAdapter {

    /**
     * Records shown. If null, getCount reports zero.
     */
    private List<ElectricStringData> mDatas;
    private Context mContext;
   private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Records ticked by the user, in tick order and without duplicates by equals. Only the
     * checkbox listener changes this list.
     */
    private List<ElectricStringData> choose = new ArrayList<>();
    private PanoClickListener listener;

    public HistoryElectricityAdapter(Context mContext, List<ElectricStringData> mDatas) {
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
        // The position is the id, so ids shift when records are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_history, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ElectricStringData history = mDatas.get(i);
        viewHolder.mItemTvName.setText(history.getVoucherNo());
        // A null power string is shown as abnormal, the same as an empty parsed list.
        String powerS = history.getPower();
        if (powerS != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Etpower> type, so Gson
            // builds Etpower elements instead of plain maps.
            List<Etpower> power = gson.fromJson(powerS, new TypeToken<List<Etpower>>() {
            }.getType());

            if (power.size() > 0) {
                // Only index 0 is acted on, so the first power entry alone decides the label; e.g.
                // results [1, 0] show 正常.
                for (int n = 0; n < power.size(); n++) {
                    if (n == 0) {
                        if (power.get(n).getResult() == 0) {
                            viewHolder.mItemTvDuration.setText("异常");
                            // Both branches set a color because a recycled row may still carry the
                            // previous record's red or black text.
                            int color = Color.parseColor("#E02020");
                            viewHolder.mItemTvDuration.setTextColor(color);
                        } else {
                            viewHolder.mItemTvDuration.setText("正常");
                            int color = Color.parseColor("#000000");
                            viewHolder.mItemTvDuration.setTextColor(color);
                        }
                    }
                }
            } else {
                viewHolder.mItemTvDuration.setText("异常");
                int color = Color.parseColor("#E02020");
                viewHolder.mItemTvDuration.setTextColor(color);
            }

        } else {
            viewHolder.mItemTvDuration.setText("异常");
            int color = Color.parseColor("#E02020");
            viewHolder.mItemTvDuration.setTextColor(color);
        }
        // Protection is judged like power: null or an empty list is abnormal, and otherwise only
        // the first entry's result counts.
        if (history.getProtection() != null) {
            String protectionS = history.getProtection();
            Gson gson = new Gson();
            List<Etprotection> protections = gson.fromJson(protectionS, new TypeToken<List<Etprotection>>() {
            }.getType());
            if (protections.size() > 0) {
                for (int n = 0; n < protections.size(); n++) {
                    if (n == 0) {
                        if (protections.get(n).getResult() == 0) {
                            viewHolder.mItemTvPressure.setText("异常");
                            int color = Color.parseColor("#E02020");
                            viewHolder.mItemTvPressure.setTextColor(color);
                        } else {
                            viewHolder.mItemTvPressure.setText("正常");
                            int color = Color.parseColor("#000000");
                            viewHolder.mItemTvPressure.setTextColor(color);
                        }
                    }
                }

            } else {
                viewHolder.mItemTvPressure.setText("异常");
                int color = Color.parseColor("#E02020");
                viewHolder.mItemTvPressure.setTextColor(color);
            }

        } else {
            viewHolder.mItemTvPressure.setText("异常");
            int color = Color.parseColor("#E02020");
            viewHolder.mItemTvPressure.setTextColor(color);
        }

        if (history.getCircuit() != null) {
            String circuitS = history.getCircuit();
            Gson gson = new Gson();
            List<Etcircuit> circuits = gson.fromJson(circuitS, new TypeToken<List<Etcircuit>>() {
            }.getType());

            if (circuits.size() > 0) {
                // Unlike power and protection, every circuit entry must have a nonzero result. For
                // example, results [1, 1, 0] show 异常 in red, while [1, 1] show 正常.
                boolean allNormal = true;
                for (int n = 0; n < circuits.size(); n++) {
                    if (circuits.get(n).getResult() == 0) {
                        allNormal = false;
                    }
                }
                viewHolder.mItemTvDown.setText(allNormal ? "正常" : "异常");
                int color = allNormal ? Color.parseColor("#000000") : Color.parseColor("#E02020");
                viewHolder.mItemTvDown.setTextColor(color);
            } else {
                viewHolder.mItemTvDown.setText("异常");
                int color = Color.parseColor("#E02020");
                viewHolder.mItemTvDown.setTextColor(color);
            }

        } else {
            viewHolder.mItemTvDown.setText("异常");
            int color = Color.parseColor("#E02020");
            viewHolder.mItemTvDown.setTextColor(color);
        }
        viewHolder.mItemTvStatus.setText(history.isSucceed() ? "上传成功" : "未上传");
        // Uploaded records hide the checkbox but keep its space, so they cannot be ticked.
        viewHolder.mItemCb.setVisibility(history.isSucceed() ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced before the setChecked below, so the event it fires updates this
        // row's record and not the one a recycled row showed earlier.
        viewHolder.mItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                history.setChecked(b);

                // Programmatic changes, such as the setChecked during binding, only sync the
                // record's flag. The selection list follows user presses alone.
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

        // Restores this record's own tick state on the possibly recycled checkbox.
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
        // Opens ResultElectricActivity from the adapter's context, passing the voucher number
        // under the "order" key.
        viewHolder.mLayoutPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ResultElectricActivity.class);
                i.putExtra("order", history.getVoucherNo());
                mContext.startActivity(i);
            }
        });

        viewHolder.mItemTvPano.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Returns the live list itself, so callers share the selection and can change it.
     */
    public List<ElectricStringData> getChoose() {
        return choose;
    }

    public void setListener(PanoClickListener listener) {
        this.listener = listener;
    }

    public interface PanoClickListener {
        void onClick(ElectricStringData data);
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
        @BindView(R.id.item_tv_status)
        TextView mItemTvStatus;
        @BindView(R.id.item_cb)
        CheckBox mItemCb;
        @BindView(R.id.tv_pano)
        TextView mItemTvPano;
        @BindView(R.id.layout_pressure)
        LinearLayout mLayoutPressure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Binds each LineDetectionBean to a row of the line_detection_item2 layout, writing one circuit's
 * readings into SettingBar right-hand texts: a voltage in V, an impedance in Ω, a percentage and a
 * text test result, plus the row name. Each reading is checked against a fixed limit and shown
 * black when it passes or red when it fails. Any failure sets the holder's yichang flag, which
 * decides whether the marker image is shown. The flag is cleared at the end of each bind, so a
 * reused holder starts its next row clean. Tapping the marker opens a MessageDialog3 listing the
 * pass criteria.
 */
package com.brarania.app.electric.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.app.R;
import com.brarania.app.adapter.MyAdapter;
import com.brarania.app.bean.LineDetectionBean;
import com.brarania.app.electric.dialog.MessageDialog3;
import com.wlzn.base.BaseAdapter;
import com.wlzn.base.BaseDialog;
import com.wlzn.widget.layout.SettingBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LineDetectionAdapter2 extends MyAdapter<LineDetectionBean> {


    private final List<LineDetectionBean> mSelectedList;

    private boolean hasRcd;
    /**
     * Keeps the caller's list by reference, so changes the caller later makes to it are seen
     * through mSelectedList.
     */
    public LineDetectionAdapter2(Context context, List<LineDetectionBean> selectedList) {
        super(context);
        mSelectedList = selectedList;
    }
    @Override
    public LineDetectionAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used only for layout parameters; attachToRoot false leaves adding the row
        // view to the list container.
        return new LineDetectionAdapter2.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.line_detection_item2, parent, false));
    }



    public boolean isHasRcd() {
        return hasRcd;
    }

    public void setHasRcd(boolean hasRcd) {
        this.hasRcd = hasRcd;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Per-row failure flag: any reading that fails its limit in onBindView sets it, and the
         * final check clears it, so it never carries into the next bound position.
         */
        private boolean yichang = false;

        private CompositeDisposable mDisposable = new CompositeDisposable();

        private TextView mMingzi = findViewById(R.id.TV_line_detection_mingzi);

        private Button mButton = findViewById(R.id.bt_circuit_start);

        private SettingBar xianxujiance = findViewById(R.id.SB_line_detection_xianxujiance);
        private SettingBar monifuzai = findViewById(R.id.SB_line_detection_monifuzai);
        private SettingBar huoxianzukang = findViewById(R.id.SB_line_detection_huoxianzukang);
        private ImageView IV_yichang = findViewById(R.id.IV_fuxian_hegepanduan);
        private LinearLayout LLshouqikongjian = findViewById(R.id.LL_line_shouqikongjian);
        private SettingBar ruhulingdi = findViewById(R.id.SB_the_power_to_delect_ruhulingdi);

        private ViewHolder(View view) {
            super(R.layout.line_detection_item2);
        }

        @Override
        public void onBindView(int position) {

            // A value of -1 means no reading and clears the text; otherwise below 2 passes in
            // black and 2 or more fails in red, e.g. 1.5 is black and 2 is red.
            if (getItem(position).getRuhulingdidianya() != -1) {

                if (getItem(position).getRuhulingdidianya() < 2) {

                    ruhulingdi.setRightTextColor(Color.BLACK);
                    ruhulingdi.setRightText("" + getItem(position).getRuhulingdidianya() + "V");
                } else {

                    ruhulingdi.setRightTextColor(Color.RED);
                    ruhulingdi.setRightText("" + getItem(position).getRuhulingdidianya() + "V");

                    yichang = true;
                }
            } else {
                ruhulingdi.setRightText(null);
            }
            mMingzi.setText(getItem(position).getFuxianmingzi());

            // A null text result blanks all three dependent bars and skips the marker update
            // inside; the final check below still runs with whatever the voltage reading set.
            if (getItem(position).getXianxujiance() != null) {

                // Only the one string compared here skips the numeric readings; every other
                // non-null result goes on to check the impedance and percentage.
                if (!getItem(position).getXianxujiance().equals("缺火线")) {
                    // Same scheme as the voltage: -1 blanks the text, below 2 Ω is black, 2 Ω or
                    // more is red and marks the row failed.
                    if (getItem(position).getHuoxianzukang() != -1) {

                        if (getItem(position).getHuoxianzukang() < 2) {

                            huoxianzukang.setRightTextColor(Color.BLACK);
                            huoxianzukang.setRightText("" + getItem(position).getHuoxianzukang() + "Ω");
                        } else {

                            huoxianzukang.setRightTextColor(Color.RED);
                            huoxianzukang.setRightText("" + getItem(position).getHuoxianzukang() + "Ω");
                            yichang = true;
                        }
                    } else {
                        huoxianzukang.setRightText(null);
                    }


                    // Only an exact match with this text is shown black; any other result text is
                    // red and marks the row failed.
                    if (getItem(position).getXianxujiance().equals("检测合格")) {
                        xianxujiance.setRightTextColor(Color.BLACK);
                        xianxujiance.setRightText(getItem(position).getXianxujiance());
                    } else {
                        xianxujiance.setRightTextColor(Color.RED);
                        xianxujiance.setRightText(getItem(position).getXianxujiance());
                        yichang = true;
                    }


                    // The percentage limit is 5: e.g. 4.9 is black, while 5 is red and marks the
                    // row failed.
                    if (getItem(position).getMonifuzaiyajiang() != -1) {


                        if (getItem(position).getMonifuzaiyajiang() < 5) {

                            monifuzai.setRightTextColor(Color.BLACK);
                            monifuzai.setRightText("" + getItem(position).getMonifuzaiyajiang() + "%");
                        } else {

                            monifuzai.setRightTextColor(Color.RED);
                            monifuzai.setRightText("" + getItem(position).getMonifuzaiyajiang() + "%");
                            yichang = true;
                        }
                    } else {
                        monifuzai.setRightText(null);
                    }
                    // The flag is kept, so the check further down shows the marker for a failed
                    // row.
                    if (yichang==true) {
                        IV_yichang.setVisibility(View.VISIBLE);
                    } else {
                        IV_yichang.setVisibility(View.GONE);
                        yichang = false;
                    }
                } else {
                    // This result text is always a failure: it is shown red, the impedance and
                    // percentage are blanked without being read, and yichang is set, so the test
                    // just below always takes the VISIBLE branch.
                    xianxujiance.setRightTextColor(Color.RED);
                    xianxujiance.setRightText(getItem(position).getXianxujiance());
                    yichang = true;
                    huoxianzukang.setRightText(null);
                    monifuzai.setRightText(null);
                    if (yichang==true) {
                        IV_yichang.setVisibility(View.VISIBLE);
                    } else {
                        IV_yichang.setVisibility(View.GONE);
                        yichang = false;
                    }
                }
            } else {
                xianxujiance.setRightText(null);
                huoxianzukang.setRightText(null);
                monifuzai.setRightText(null);
            }


            // Final marker decision, reached on every path including the null-result one; both
            // branches reset yichang so the next onBindView on this holder starts from false.
            if (yichang==true) {
                IV_yichang.setVisibility(View.VISIBLE);
                yichang = false;
            } else {
                IV_yichang.setVisibility(View.GONE);
                yichang = false;
            }

            // A new listener is set on each bind and replaces the previous one; the dialog text is
            // fixed and does not depend on this row's values.
            IV_yichang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listener callbacks are empty, so the dialog only displays the criteria
                    // and closing it triggers nothing else.
                    new MessageDialog3.Builder(LineDetectionAdapter2.this.getContext())
                            .setTitle("回路检测")
                            .setMessage("1.模拟负载压降≤10%为合格。\n" +
                                    "2.火零、火地绝缘值≥0.5MΩ为合格电阻值。\n" +
                                    "3.线径对应阻值以内为合格")
                            .setConfirm("确认")
                            .setCancel(null)
                            .setListener(new MessageDialog3.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {

                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                }
            });

        }
    }
}

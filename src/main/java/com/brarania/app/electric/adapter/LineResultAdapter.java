/*
 * Binds each Etcircuit to a row of the line_detection_item2 layout, showing one circuit's stored
 * results: a voltage in V, an impedance in Ω, a voltage drop as a percentage, a text test result
 * and the circuit name. Each numeric reading is checked against a fixed limit regardless of the
 * text result; passing values are shown black and failing ones red. Any failure sets the holder's
 * yichang flag, which decides whether the marker image is shown and is cleared at the end of each
 * bind. The row's start button is hidden, and tapping the marker opens a MessageDialog3 with the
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
import com.brarania.app.electric.dialog.MessageDialog3;
import com.brarania.app.model.Etcircuit;
import com.wlzn.base.BaseAdapter;
import com.wlzn.base.BaseDialog;
import com.wlzn.widget.layout.SettingBar;

import io.reactivex.disposables.CompositeDisposable;

public class LineResultAdapter extends MyAdapter<Etcircuit> {


    private boolean hasRcd;

    public LineResultAdapter(Context context) {
        super(context);
    }

    @Override
    public LineResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineResultAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.line_detection_item2, parent, false));
    }


    public boolean isHasRcd() {
        return hasRcd;
    }

    public void setHasRcd(boolean hasRcd) {
        this.hasRcd = hasRcd;
    }

    /**
     * Holds the views of one row; they are looked up once when the holder is built and reused for
     * every position bound to it.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Per-row failure flag: set by any failing reading during onBindView and reset by the
         * final check, so a reused holder never inherits a previous row's failure.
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
            // Hidden for every row, so result rows show readings without the start button of the
            // shared layout.
            mButton.setVisibility(View.GONE);

        }

        @Override
        public void onBindView(int position) {

            // A value of -1 means no reading and clears the text; otherwise below 2 passes in
            // black, 2 or more fails in red, e.g. 1.5 is black and 3 is red.
            if (getItem(position).getZeroEarthVoltage() != -1) {

                if (getItem(position).getZeroEarthVoltage() < 2) {

                    ruhulingdi.setRightTextColor(Color.BLACK);
                    ruhulingdi.setRightText("" + getItem(position).getZeroEarthVoltage() + "V");
                } else {

                    ruhulingdi.setRightTextColor(Color.RED);
                    ruhulingdi.setRightText("" + getItem(position).getZeroEarthVoltage() + "V");

                    yichang = true;
                }
            } else {
                ruhulingdi.setRightText(null);
            }


            // Same scheme for the impedance: -1 blanks it, below 2 Ω is black, 2 Ω or more is red
            // and marks the row failed.
            if (getItem(position).getFireOhm() != -1) {

                if (getItem(position).getFireOhm() < 2) {

                    huoxianzukang.setRightTextColor(Color.BLACK);
                    huoxianzukang.setRightText("" + getItem(position).getFireOhm() + "Ω");
                } else {

                    huoxianzukang.setRightTextColor(Color.RED);
                    huoxianzukang.setRightText("" + getItem(position).getFireOhm() + "Ω");
                    yichang = true;
                }
            } else {
                huoxianzukang.setRightText(null);

            }

            // The drop is stored as a fraction and multiplied by 100 both for the comparison and
            // the shown text: e.g. 0.04 compares as 4 and passes, 0.06 compares as 6 and fails.
            if (getItem(position).getVoltagedrop() != -1) {

                if (getItem(position).getVoltagedrop()*100 < 5) {

                    monifuzai.setRightTextColor(Color.BLACK);
                    monifuzai.setRightText("" + getItem(position).getVoltagedrop()*100 + "%");
                } else {

                    monifuzai.setRightTextColor(Color.RED);
                    monifuzai.setRightText("" + getItem(position).getVoltagedrop()*100 + "%");
                    yichang = true;
                }
            } else {
                monifuzai.setRightText(null);
            }

            mMingzi.setText(getItem(position).getName());

            // A null text result only blanks this bar; unlike the numeric readings, it cannot mark
            // the row failed.
            if (getItem(position).getSequenceTestResult() != null) {

                if (!getItem(position).getSequenceTestResult().equals("缺火线")) {

                    // Only an exact match with this text is shown black; any other result text is
                    // red and sets yichang.
                    if (getItem(position).getSequenceTestResult().equals("检测合格")) {
                        xianxujiance.setRightTextColor(Color.BLACK);
                        xianxujiance.setRightText(getItem(position).getSequenceTestResult());
                    } else {
                        xianxujiance.setRightTextColor(Color.RED);
                        xianxujiance.setRightText(getItem(position).getSequenceTestResult());
                        yichang = true;
                    }

                    // The flag is kept, so the later check shows the marker for a failed row.
                    if (yichang == true) {
                        IV_yichang.setVisibility(View.VISIBLE);
                    } else {
                        IV_yichang.setVisibility(View.GONE);
                        yichang = false;
                    }
                } else {
                    // This result text is always a failure: it is shown red and yichang is set, so
                    // the test just below always shows the marker; the numeric readings above keep
                    // their values.
                    xianxujiance.setRightTextColor(Color.RED);
                    xianxujiance.setRightText(getItem(position).getSequenceTestResult());
                    yichang = true;
                    if (yichang == true) {
                        IV_yichang.setVisibility(View.VISIBLE);
                    } else {
                        IV_yichang.setVisibility(View.GONE);
                        yichang = false;
                    }
                }
            } else {
                xianxujiance.setRightText(null);

            }


            // Final marker decision, reached on every path; both branches reset yichang so the
            // next bind starts from false.
            if (yichang == true) {
                IV_yichang.setVisibility(View.VISIBLE);
                yichang = false;
            } else {
                IV_yichang.setVisibility(View.GONE);
                yichang = false;
            }

            // A new listener replaces the previous one on each bind; the dialog text is fixed and
            // independent of the row, and its empty callbacks mean closing it does nothing more.
            IV_yichang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MessageDialog3.Builder(LineResultAdapter.this.getContext())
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

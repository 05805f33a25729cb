/*
 * Renders line-detection result rows from LineDetectionBean items. Each bind writes a bean's
 * measurements into SettingBar rows and colors each value black or red against fixed limits. A
 * reading of -1, or 0 for wire size, trip time and sensitivity, leaves the field blank. An
 * adapter-wide hasRcd flag toggles one section in every row, and a per-row warning icon reflects
 * the voltage and insulation checks.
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

import com.brarania.app.R;
import com.brarania.app.adapter.MyAdapter;
import com.brarania.app.bean.LineDetectionBean;
import com.wlzn.base.BaseAdapter;
import com.wlzn.widget.layout.SettingBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LineDetectionAdapter extends MyAdapter<LineDetectionBean> {

    private final List<LineDetectionBean> mSelectedList;
    /**
     * Read in every bind, so a change applies only to rows bound after it. Rows already on screen
     * keep their visibility until they are rebound.
     */
    private boolean hasRcd;
    public LineDetectionAdapter(Context context, List<LineDetectionBean> selectedList) {
        super(context);
        mSelectedList = selectedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is passed to the holder, but the holder builds its content from the
        // layout id it hands to its superclass.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.line_detection_item, parent, false));
    }

    public boolean isHasRcd() {
        return hasRcd;
    }

    public void setHasRcd(boolean hasRcd) {
        this.hasRcd = hasRcd;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private SettingBar xianjingzhi,huolingjueyuan,huodijueyuan,jiaoliudian,linghuodianya,tiaotuoshiajin,tiaotuozhuangtai,lingmindu,lingminduzhuangtai;
        private LinearLayout LLshouqikongjian,layout_rcd;
        /**
         * Per-holder warning flag. It is cleared when a bind starts and set by out-of-range checks;
         * only the block after the insulation checks reads and resets it.
         */
        private boolean yichang=false;
        private ImageView IV_yichang;
        private CompositeDisposable mDisposable = new CompositeDisposable();
        private Button button;

        private ViewHolder(View view) {
            super(R.layout.line_detection_item);
            xianjingzhi=findViewById(R.id.SB_line_detection_xianjingzhi);
            huolingjueyuan=findViewById(R.id.SB_line_detection_huolingjueyuan);
            huodijueyuan=findViewById(R.id.SB_line_detection_huodijueyuan);
            IV_yichang=findViewById(R.id.IV_fuxian_hegepanduan);
            button=findViewById(R.id.bt_look_start);
            layout_rcd=findViewById(R.id.layout_rcd);
            LLshouqikongjian=findViewById(R.id.LL_line_shouqikongjian);
            linghuodianya=findViewById(R.id.SB_the_power_to_delect_linghuodianya);
            jiaoliudian=findViewById(R.id.SB_the_power_to_delect_jiaoliudian);
            tiaotuoshiajin=findViewById(R.id.SB_open_test_item_tiaotuoshijian);
            tiaotuozhuangtai=findViewById(R.id.SB_open_test_item_tiaotuozhuangtai);
            lingmindu=findViewById(R.id.SB_open_test_item_lingmin);
            lingminduzhuangtai=findViewById(R.id.SB_open_test_item_lingminzhuangtai);

        }


        @Override
        public void onBindView(int position) {
            // Each bind starts with the flag cleared, so no earlier row's values can raise it.
            yichang = false;
            // Hides or shows the section bound to layout_rcd in every row according to the
            // adapter-wide flag.
            layout_rcd.setVisibility(hasRcd?View.VISIBLE:View.GONE);

            // -1 marks a missing voltage reading and blanks the field.
            if(getItem(position).getRuhulinghuodianya()!=-1) {
                // Limits are strict on both ends, so 220 is black while 198 and 242 are red and
                // raise the flag.
                if(getItem(position).getRuhulinghuodianya() < 242 && getItem(position).getRuhulinghuodianya() > 198) {
                    linghuodianya.setRightTextColor(Color.BLACK);//设置字体颜色
                    linghuodianya.setRightText(getItem(position).getRuhulinghuodianya() + "V");
                }else {
                    linghuodianya.setRightTextColor(Color.RED);//设置字体颜色
                    linghuodianya.setRightText(getItem(position).getRuhulinghuodianya()+"V");
                    yichang=true;
                }
            }else{
                linghuodianya.setRightText(null);
            }
            // Frequency uses the same -1 sentinel. The band 49.5 to 50.5 is open at both ends, so
            // 50.0 is black and 50.5 is red.
            if(getItem(position).getJiaoliudianpinglv()!=-1) {
                if(getItem(position).getJiaoliudianpinglv() > 49.5 && getItem(position).getJiaoliudianpinglv() < 50.5) {
                    jiaoliudian.setRightTextColor(Color.BLACK);//设置字体颜色
                    jiaoliudian.setRightText(getItem(position).getJiaoliudianpinglv() + "Hz");
                }else {
                    jiaoliudian.setRightTextColor(Color.RED);//设置字体颜色
                    jiaoliudian.setRightText(getItem(position).getJiaoliudianpinglv()+"Hz");
                }
            }else {
                jiaoliudian.setRightText(null);
            }
            // Wire size is always written with a square-millimetre suffix, so a zero value shows
            // as 0mm².
            xianjingzhi.setRightText(getItem(position).getXianjingzhi()+"mm\u00B2");
            // Insulation values are only shown when wire size is non-zero; otherwise they are
            // cleared.
            if(getItem(position).getXianjingzhi()!=0) {

                // Readings above 250 show as a fixed >250.0 megaohm label and are checked before
                // the -1 sentinel. A value of 5.0 or less is red and raises the flag: 5.0 is red
                // and 5.1 is black.
                if (getItem(position).getHuolingjueyuanzhi() > 250) {
                    huolingjueyuan.setRightTextColor(Color.BLACK);//设置字体颜色
                    huolingjueyuan.setRightText(">250.0M\u03A9");
                } else if(getItem(position).getHuolingjueyuanzhi()!=-1) {
                    if (getItem(position).getHuolingjueyuanzhi() > 5.0) {
                        huolingjueyuan.setRightTextColor(Color.BLACK);//设置字体颜色
                        huolingjueyuan.setRightText(getItem(position).getHuolingjueyuanzhi() + "M\u03A9");
                    }else {
                        huolingjueyuan.setRightTextColor(Color.RED);//设置字体颜色
                        huolingjueyuan.setRightText(getItem(position).getHuolingjueyuanzhi()+"M\u03A9");
                        yichang=true;
                    }
                }else {
                    huolingjueyuan.setRightText(null);
                }
                // Line-to-earth insulation follows the same three-way order and thresholds as the
                // line-to-neutral value above.
                if (getItem(position).getHuodijueyuanzhi() > 250) {
                    huodijueyuan.setRightTextColor(Color.BLACK);//设置字体颜色
                    huodijueyuan.setRightText(">250.0M\u03A9");
                } else if(getItem(position).getHuodijueyuanzhi()!=-1) {

                    if (getItem(position).getHuodijueyuanzhi() > 5.0) {
                        huodijueyuan.setRightTextColor(Color.BLACK);//设置字体颜色
                        huodijueyuan.setRightText(getItem(position).getHuodijueyuanzhi() + "M\u03A9");
                    }else {
                        huodijueyuan.setRightTextColor(Color.RED);//设置字体颜色
                        huodijueyuan.setRightText(getItem(position).getHuodijueyuanzhi()+"M\u03A9");
                        yichang=true;
                    }
                }else {
                    huodijueyuan.setRightText(null);
                }
            }else {
                huolingjueyuan.setRightText(null);
                huodijueyuan.setRightText(null);
            }
            // The icon reflects flags raised by the voltage and insulation checks above it, on
            // every row.
            if(yichang==true) {
                IV_yichang.setVisibility(View.VISIBLE);
                yichang = false;
            }else {
                IV_yichang.setVisibility(View.GONE);
                yichang = false;
            }
            // A trip time of zero blanks both trip fields.
            if(getItem(position).getTiaotuoshijian()!=0) {
                // Black needs both conditions: under 300 and a status equal to the literal. 299
                // with that status is black, 300 is red. When the time is under 300, the status is
                // dereferenced and must not be null.
                if (getItem(position).getTiaotuoshijian() < 300&&getItem(position).getTiaotuozhuangtai().equals("跳脱")) {
                    tiaotuozhuangtai.setRightTextColor(Color.BLACK);//设置字体颜色
                    tiaotuoshiajin.setRightTextColor(Color.BLACK);//设置字体颜色
                    tiaotuoshiajin.setRightText(getItem(position).getTiaotuoshijian() + "mS");
                    tiaotuozhuangtai.setRightText(getItem(position).getTiaotuozhuangtai());
                }else {
                    tiaotuozhuangtai.setRightTextColor(Color.RED);//设置字体颜色
                    tiaotuoshiajin.setRightTextColor(Color.RED);//设置字体颜色
                    tiaotuoshiajin.setRightText(getItem(position).getTiaotuoshijian()+"mS");
                    tiaotuozhuangtai.setRightText(getItem(position).getTiaotuozhuangtai());
                    yichang=true;
                }
            }else {
                tiaotuoshiajin.setRightText(null);
                tiaotuozhuangtai.setRightText(null);
            }
            // A sensitivity of zero blanks both sensitivity fields.
            if(getItem(position).getLingmindu()!=0) {
                // The bound here is inclusive: 6.5 with the matching status literal is black, and
                // 6.4 or any other status is red. When the value is at least 6.5, the status is
                // dereferenced and must not be null.
                if (getItem(position).getLingmindu() >= 6.5&&getItem(position).getLingminduzhuangtai().equals("未跳脱")) {
                    lingmindu.setRightTextColor(Color.BLACK);//设置字体颜色
                    lingminduzhuangtai.setRightTextColor(Color.BLACK);//设置字体颜色
                    lingmindu.setRightText(getItem(position).getLingmindu() + "S");
                    lingminduzhuangtai.setRightText(getItem(position).getLingminduzhuangtai());
                }else {
                    lingmindu.setRightTextColor(Color.RED);//设置字体颜色
                    lingminduzhuangtai.setRightTextColor(Color.RED);//设置字体颜色
                    lingmindu.setRightText(getItem(position).getLingmindu()+"S");
                    lingminduzhuangtai.setRightText(getItem(position).getLingminduzhuangtai());
                    yichang=true;
                }
            }else {
                lingmindu.setRightText(null);
                lingminduzhuangtai.setRightText(null);
            }
        }
    }
}

/*
 * Runs a combined supply and leakage-protection circuit test for one selected row of a list and
 * stores the results. Rows come from a saved record or a single placeholder row. Tapping a row's
 * start button makes that row the only entry in mDataBean2 and calls onJianCe, which asks
 * DetectionSDK to test using that row's wire gauge. Device frames arrive in
 * onCharacteristicChanged, which writes parsed readings into mDataBean2.get(0) and posts message
 * 100 when a frame reports an end or error state. The handler then rebuilds every row, grades it
 * and saves the whole list under the key "2048".
 */
package com.brarania.app.electric.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.icatch.panorama.utils.VoiceUtils;
import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.bean.LianJieBean;
import com.brarania.app.bean.LineDetectionBean;
import com.brarania.app.bean.LineDetectionBean2;
import com.brarania.app.electric.action.MyFragment;
import com.brarania.app.electric.adapter.LineDetectionAdapter;
import com.brarania.app.electric.dialog.InputDialog2;
import com.brarania.app.electric.dialog.MenuDialog;
import com.brarania.app.util.IntUtils;
import com.brarania.app.util.PrefUtils;
import com.smart.electric.DetectionSDK;
import com.smart.electric.callback.LineDetectionCallback;
import com.smart.electric.model.DetectionResult;
import com.wlzn.base.BaseAdapter;
import com.wlzn.base.BaseDialog;
import com.wlzn.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the item and the child click listener for its own adapter, so taps on list
 * rows come back into the methods below.
 */
public class LineDetectionFragment2 extends MyFragment<BaseActivity> implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener{

    public static LineDetectionFragment2 newInstance() {
        return new LineDetectionFragment2();
    }

    private WrapRecyclerView mRecyclerView;
    /** 列表适配器 */
    private LineDetectionAdapter mAdapter;
    /**
     * Upper limit on how many rows addItem keeps in mDataBean2; with 1, a newly added row replaces
     * the previous selection.
     */
    private int mMaxSelect = 1;
    /**
     * Selected rows. Only index 0 is ever read: onJianCe takes the gauge from it and each data
     * frame writes its readings into it, so a row must be there before a test starts or a frame
     * arrives. The same list is also passed to the adapter constructor.
     */
    private ArrayList<LineDetectionBean> mDataBean2 = new ArrayList<>();
    private Button mTianJia;
    private LinearLayout mGroup3;
    private Button mExamining;
    private Button mJianCe;

    @Override
    protected int getLayoutId() {
        return R.layout.line_detection_fragment;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.WRV_line_detection_fragment);
        mTianJia = findViewById(R.id.BT_line_detection_fragment_tianjia);
        mGroup3 = findViewById(R.id.empty_task_group3);
        mExamining = findViewById(R.id.BT_no_examining_group3);
        setOnClickListener(mTianJia);

        // The empty-state group and the add button start hidden. The empty-state button set up in
        // initData opens addItem, and so does the add button.
        mGroup3.setVisibility(View.GONE);
        mTianJia.setVisibility(View.GONE);

        mAdapter = new LineDetectionAdapter(getContext(), mDataBean2);
        mAdapter.setHasRcd(true);
        // The start button and the gauge selector of each row both report to onChildClick, which
        // tells them apart by view id.
        mAdapter.setOnChildClickListener(R.id.bt_look_start, this);
        mAdapter.setOnChildClickListener(R.id.SB_line_detection_xianjingzhi, this);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);

        // Makes sure the list has at least one row; analogData builds one named row with a default
        // gauge of 2.5.
        if (mAdapter.getCount() == 0) {
            // 填充假数据
            mAdapter.addData(analogData("电路/漏保检测"));
        }
    }

    @Override
    protected void initData() {
        // Restores the list that the handler saved under the same key "2048". When nothing was
        // saved, the placeholder row from initView stays.
        LineDetectionBean2 lineDetectionBean = PrefUtils.getLineDetectionBean(getContext(), "2048");
        if (lineDetectionBean != null) {
            mGroup3.setVisibility(View.GONE);
            List<LineDetectionBean> list = lineDetectionBean.getList();
            mAdapter.setData(list);
        }
        mExamining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });

    }

    /**
     * Starts a test for the row at mDataBean2 index 0, so callers must put a row there first, as
     * the start branch of onChildClick does. Without a connection only a voice prompt plays and no
     * dialog opens.
     */
    public void onJianCe() {

        if (DetectionSDK.getInstance().isConnected()) {
            VoiceUtils.getVoiceUtils(getContext()).playVoice("测试开始.mp3");
            showDialog();
            // The stored connection settings supply the insulation flag passed as the first
            // argument; the second argument is the selected row's wire gauge, for example 2.5.
            LianJieBean lianJie = PrefUtils.getLianJie(requireContext());
            DetectionSDK.getInstance().RcdDetection(lianJie.ismJueYuan(), mDataBean2.get(0).getXianjingzhi(),
                    10, 6500, 100, 0, new LineDetectionCallback() {
                        // Success and failure only close the progress dialog; the readings are
                        // handled through onData.
                        @Override
                        public void onSucceed(DetectionResult detectionResult) {
                            DetectionSDK.getInstance().clear();
                            hideDialog();
                        }

                        @Override
                        public void onFailed(String s) {
                            hideDialog();
                        }

                        // Each raw notification is parsed by onCharacteristicChanged, which also
                        // closes the dialog once a data frame reports an end or error state.
                        @Override
                        public void onData(byte[] bytes) {
                            DetectionSDK.getInstance().clear();
                            onCharacteristicChanged(bytes);
                        }
                    });
        } else {
            VoiceUtils.getVoiceUtils(getContext()).playVoice("蓝牙连接丢失.mp3");
        }
    }

    /**
     * Only the add button is handled through this listener; any other view passes through with no
     * effect.
     */
    @Override
    public void onClick(View view) {
        if (view == mTianJia) {
            addItem();
        }
    }

    /**
     * Handles only message 100, which is sent after a test finishes or fails. A Handler built with
     * no arguments runs this on the Looper of the thread that built the fragment, not on the
     * thread that delivered the frame.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                mAdapter.notifyDataSetChanged();
                // A fresh bean list is built, so the saved snapshot holds copies of each row's
                // fields plus the grades computed here.
                LineDetectionBean2 lineDetectionBean2 = new LineDetectionBean2();
                ArrayList<LineDetectionBean> list = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    LineDetectionBean lineDetectionBean = new LineDetectionBean();
                    //基础数据
                    lineDetectionBean.setFuxianmingzi(mAdapter.getData().get(i).getFuxianmingzi());
                    lineDetectionBean.setXianxujiance(mAdapter.getData().get(i).getXianxujiance());
                    lineDetectionBean.setXianjingzhi(mAdapter.getData().get(i).getXianjingzhi());
                    lineDetectionBean.setRuhulinghuodianya(mAdapter.getData().get(i).getRuhulinghuodianya());
                    lineDetectionBean.setRuhulingdidianya(mAdapter.getData().get(i).getRuhulingdidianya());
                    lineDetectionBean.setHuoxianzukang(mAdapter.getData().get(i).getHuoxianzukang());
                    lineDetectionBean.setLingxianzukang(mAdapter.getData().get(i).getLingxianzukang());
                    lineDetectionBean.setMonifuzaiyajiang(mAdapter.getData().get(i).getMonifuzaiyajiang());
                    lineDetectionBean.setJiaoliudianpinglv(mAdapter.getData().get(i).getJiaoliudianpinglv());
                    lineDetectionBean.setHuodijueyuanzhi(mAdapter.getData().get(i).getHuodijueyuanzhi());
                    lineDetectionBean.setHuolingjueyuanzhi(mAdapter.getData().get(i).getHuolingjueyuanzhi());
                    // A row with no time gets the current clock, so each row keeps the time of its
                    // first save.
                    if (mAdapter.getData().get(i).getTime() != 0) {
                        lineDetectionBean.setTime(mAdapter.getData().get(i).getTime());
                    } else {
                        lineDetectionBean.setTime(System.currentTimeMillis());
                    }

                    //结果
                    boolean fuxian = true;
                    // Supply passes only if the live-neutral voltage is strictly between 198 and
                    // 242, the frequency is strictly between 49.5 and 50.5 and both insulation
                    // values are above 5. Example: 220, 50.0, 10.0 and 8.0 pass. A voltage of
                    // exactly 242, or an insulation value of exactly 5.0, fails because every
                    // bound is exclusive.
                    if (mAdapter.getData().get(i).getRuhulinghuodianya() > 198 && mAdapter.getData().get(i).getRuhulinghuodianya() < 242) {
                    } else {
                        fuxian = false;
                    }
                    if (mAdapter.getData().get(i).getJiaoliudianpinglv() > 49.5 && mAdapter.getData().get(i).getJiaoliudianpinglv() < 50.5) {
                    } else {
                        fuxian = false;
                    }
                    if (mAdapter.getData().get(i).getHuolingjueyuanzhi() > 5) {
                        lineDetectionBean.setHuolingjieguo("合格");
                    } else {
                        fuxian = false;
                        lineDetectionBean.setHuolingjieguo("不合格");
                    }
                    if (mAdapter.getData().get(i).getHuodijueyuanzhi() > 5) {
                        lineDetectionBean.setHuodijieguo("合格");
                    } else {
                        fuxian = false;
                        lineDetectionBean.setHuodijieguo("不合格");
                    }
                    lineDetectionBean.setFuxian(fuxian);

                    //漏保参数
                    boolean loubao = true;
                    lineDetectionBean.setTiaotuozhuangtai(mAdapter.getData().get(i).getTiaotuozhuangtai());
                    lineDetectionBean.setLingminduzhuangtai(mAdapter.getData().get(i).getLingminduzhuangtai());
                    lineDetectionBean.setTiaotuoshijian(mAdapter.getItem(i).getTiaotuoshijian());
                    lineDetectionBean.setLingmindu(mAdapter.getItem(i).getLingmindu());
                    // Here the trip time must be below 300, the sensitivity at least 6.5, and both
                    // status strings must match exactly for the row to pass.
                    if (!(mAdapter.getItem(i).getTiaotuoshijian() < 300)) {
                        loubao = false;
                    }
                    if (!(mAdapter.getItem(i).getLingmindu() >= 6.5)) {
                        loubao = false;
                    }
                    if (!(mAdapter.getData().get(i).getLingminduzhuangtai().equals("未跳脱"))) {
                        loubao = false;
                    }
                    if (!(mAdapter.getData().get(i).getTiaotuozhuangtai().equals("跳脱"))) {
                        loubao = false;
                    }
                    lineDetectionBean.setLoubao(loubao);
                    list.add(lineDetectionBean);
                }
                // The list is refreshed again after grading. The whole snapshot then overwrites
                // the entry stored under "2048".
                mAdapter.notifyDataSetChanged();
                lineDetectionBean2.setList(list);
                PrefUtils.setLineDetectionBean(getContext(), "2048", lineDetectionBean2);
            }
        }
    };

    /**
     * Parses one device notification, with byte 3 selecting the frame type. Frames shorter than 5
     * bytes are dropped, and so are frames of any other type.
     */
    public void onCharacteristicChanged(byte[] value) {
        if (value.length < 5) {
            return;
        }
        // Status frame: byte 5 holds an event code that is shown as a toast; unknown codes are
        // ignored.
        if (value[3] == 0x02) {
            if (value.length < 6) {
                return;
            }
            if (value[5] == 0x01) {
                toast("电源检测开始");
            } else if (value[5] == 0x02) {
                toast("电源检测结束");
            } else if (value[5] == 0x03) {
                toast("漏保检测开始");
            } else if (value[5] == 0x04) {
                toast("漏保检测结束");
            } else if (value[5] == 0x05) {
                toast("线路检测开始");
            } else if (value[5] == 0x06) {
                toast("线路检测结束");
            } else if (value[5] == 0x30) {
                toast("开始测试");
            } else if (value[5] == 0x31) {
                toast("测试结束");
            } else if (value[5] == 0x32) {
                toast("测试异常");
            } else if (value[5] == 0x33) {
                toast("测试继续");
            } else if (value[5] == 0x34) {
                toast("低电提示");
            }

        } else if (value[3] == 0x15) {
            // 数据帧需包含到第 28 字节
            if (value.length < 29 || value[6] == 0x00 || value[7] == 0x00) {
                // A zero in byte 6 or byte 7 also discards the frame before any field of the row
                // is changed.
                return;
            }
            // Byte 14 is the wiring code. A code not listed here leaves the previous wiring text
            // in place.
            if (value[14] == 0x01) {
                mDataBean2.get(0).setXianxujiance("缺火线");
            } else if (value[14] == 0x02) {
                mDataBean2.get(0).setXianxujiance("缺零线");
            } else if (value[14] == 0x03) {
                mDataBean2.get(0).setXianxujiance("缺地线");
            } else if (value[14] == 0x11) {
                mDataBean2.get(0).setXianxujiance("零火错乱");
            } else if (value[14] == 0x12) {
                mDataBean2.get(0).setXianxujiance("零地错乱");
            } else if (value[14] == 0x13) {
                mDataBean2.get(0).setXianxujiance("地火错乱");
            } else if (value[14] == 0x22) {
                mDataBean2.get(0).setXianxujiance("检测合格");
            }
            //线路参数
            int ruhuLingHuoDianya = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[8], value[9]}), 16);
            int ruhuLingDiDianya = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[10], value[11]}), 16);
            int jiaoliuDianpingLv = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[12], value[13]}), 16);
            mDataBean2.get(0).setRuhulinghuodianya(ruhuLingHuoDianya);
            mDataBean2.get(0).setRuhulingdidianya(ruhuLingDiDianya);
            // Frequency arrives in tenths: a raw 500 becomes 50.0.
            mDataBean2.get(0).setJiaoliudianpinglv(jiaoliuDianpingLv / 10.0f);
            // These flags carry the status bytes into the pass check below: lingminFlag is 1 only
            // when byte 21 is 0x02, and tiaotuoFlag is 1 only when byte 24 is 0x01.
            int lingminFlag = 0;
            int tiaotuoFlag = 0;

            // Sensitivity arrives in thousandths: a raw 6500 gives 6.5, the lowest value that
            // passes.
            float lingminDu = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[19], value[20]}), 16) / 1000.0f;
            mDataBean2.get(0).setLingmindu(lingminDu);
            if (value[21] == 0x01) {
                mDataBean2.get(0).setLingminduzhuangtai("跳脱");
                lingminFlag = 0;
            } else if (value[21] == 0x02) {
                mDataBean2.get(0).setLingminduzhuangtai("未跳脱");
                lingminFlag = 1;
            } else {
                mDataBean2.get(0).setLingminduzhuangtai("未测试");
                lingminFlag = 0;
            }
            // Trip time is stored as the raw integer and must be under 300 to pass.
            int tiaotuoTime = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[22], value[23]}), 16);
            mDataBean2.get(0).setTiaotuoshijian(tiaotuoTime);
            if (value[24] == 0x01) {
                mDataBean2.get(0).setTiaotuozhuangtai("跳脱");
                tiaotuoFlag = 1;
            } else if (value[24] == 0x02) {
                mDataBean2.get(0).setTiaotuozhuangtai("未跳脱");
                tiaotuoFlag = 0;
            } else {
                mDataBean2.get(0).setTiaotuozhuangtai("未测试");
                tiaotuoFlag = 0;
            }
            // Each impedance is a single byte in hundredths, so the largest possible value is
            // 0xFF, which gives 2.55.
            float huoxianzukang = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[15]}), 16) / 100.0f;
            mDataBean2.get(0).setHuoxianzukang(huoxianzukang);
            float lingxianzukang = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[16]}), 16) / 100.0f;
            mDataBean2.get(0).setLingxianzukang(lingxianzukang);

            // Load drop and both insulation values are two-byte fields in tenths: a raw 0x0064
            // gives 10.0.
            float monifuzaiyajiang = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[17], value[18]}), 16) / 10.0f;
            mDataBean2.get(0).setMonifuzaiyajiang(monifuzaiyajiang);

            float huolingjueyuanzhi = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[25], value[26]}), 16) / 10.0f;
            mDataBean2.get(0).setHuolingjueyuanzhi(huolingjueyuanzhi);

            float huodijueyuanzhi = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[27], value[28]}), 16) / 10.0f;
            mDataBean2.get(0).setHuodijueyuanzhi(huodijueyuanzhi);

            // Byte 7 is the test state: 0x02 ends the test with the error prompt, and 0x03 ends it
            // with a graded prompt. Any other non-zero value only updates the row in memory,
            // without closing the dialog or saving.
            if (value[7] == 0x02) {
                hideDialog();
                VoiceUtils.getVoiceUtils(getContext()).playVoice("测试异常.mp3");
                mHandler.sendEmptyMessage(100);
            } else if (value[7] == 0x03) {
                hideDialog();
                boolean fuxian = false;
                // Uses the same supply and protection thresholds as the handler, but judges
                // protection from the byte flags rather than the status strings. The pass prompt
                // plays only if both supply and protection pass.
                if (mDataBean2.get(0).getRuhulinghuodianya() < 242 && mDataBean2.get(0).getRuhulinghuodianya() > 198
                        && mDataBean2.get(0).getJiaoliudianpinglv() < 50.5 && mDataBean2.get(0).getJiaoliudianpinglv() > 49.5
                        && mDataBean2.get(0).getHuolingjueyuanzhi() > 5.0f && mDataBean2.get(0).getHuodijueyuanzhi() > 5.0f) {
                    fuxian = true;
                } else {
                    fuxian = false;
                }
                boolean loubao = false;
                // Protection passes only with sensitivity of at least 6.5, sensitivity status not
                // tripped, trip time under 300 and trip status tripped.
                if (mDataBean2.get(0).getLingmindu() >= 6.5 && lingminFlag != 0 &&
                        mDataBean2.get(0).getTiaotuoshijian() < 300 && tiaotuoFlag != 0
                ) {
                    loubao = true;
                } else {
                    loubao = false;
                }
                if (fuxian == false || loubao == false) {
                    VoiceUtils.getVoiceUtils(getContext()).playVoice("测试异常.mp3");
                } else {
                    VoiceUtils.getVoiceUtils(getContext()).playVoice("测试合格.mp3");
                }
                // The grade computed here only chooses the voice prompt; grading and saving the
                // whole list happen in the handler.
                mHandler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Asks for a name, appends a new row and makes it the selection in mDataBean2, within the
     * limit set by mMaxSelect.
     */
    private void addItem() {
        new InputDialog2.Builder(getContext())
                .setTitle("新建电源漏保回路检测")
                .setContent("电源漏保回路检测—")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new InputDialog2.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        mAdapter.addData(analogData(content));
                        mGroup3.setVisibility(View.GONE);
                        // With single selection and one row already chosen, the old row is dropped
                        // if the adapter still lists it. The new last row then takes index 0.
                        if (mMaxSelect == 1 && mDataBean2.size() == 1) {
                            // 表示取消选中上一个条目
                            List<LineDetectionBean> data = mAdapter.getData();
                            if (data != null) {
                                int position = data.indexOf(mDataBean2.get(0));
                                if (position != -1) {
                                    mDataBean2.remove(0);
                                    mAdapter.notifyItemChanged(position);
                                }

                            }
                            mDataBean2.add(mAdapter.getItem(mAdapter.getData().size() - 1));
                        } else if (mDataBean2.size() < mMaxSelect) {
                            mDataBean2.add(mAdapter.getItem(mAdapter.getData().size() - 1));
                            if (mDataBean2.size() == 1) {
                                postDelayed(() -> {
                                }, 10);
                            }
                        } else {
                            // Reached only when the selection is already full and the
                            // single-selection branch did not apply.
                            toast(String.format("最多只能选择一项", mMaxSelect));
                        }
                        // Redraws the new last row so that its selected state shows.
                        mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {


    }

    /**
     * Builds exactly one row. The loop bound is read again on each pass, but the item count does
     * not change inside the loop, so with 3 items i is only 3. The row gets the given name and a
     * gauge of 2.5, which matches one of the menu choices in onChildClick.
     */
    private List<LineDetectionBean> analogData(String name) {
        List<LineDetectionBean> data = new ArrayList<>();

        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 1; i++) {
            LineDetectionBean item = new LineDetectionBean();
            item.setFuxianmingzi(name);
            item.setXianjingzhi(2.5f);
            data.add(item);
        }
        return data;
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (childView.getId() == R.id.SB_line_detection_xianjingzhi) {
            // Menu labels map to gauge values in mm², and a label that matches none leaves the
            // gauge unchanged. The new gauge is used by the next onJianCe for that row and is
            // saved only the next time the handler runs.
            ArrayList<String> list = new ArrayList<>();
            list.add("0.75mm²");
            list.add("1.5mm²");
            list.add("2.5mm²");
            list.add("4mm²");
            list.add("6mm²");
            new MenuDialog.Builder(getContext())
                    .setGravity(Gravity.CENTER)
                    .setList(list)
                    .setListener(new MenuDialog.OnListener<String>() {

                        @Override
                        public void onSelected(BaseDialog dialog, int index, String string) {
                            if (string.equals("0.75mm²")) {
                                mAdapter.getItem(position).setXianjingzhi(0.75f);
                            } else if (string.equals("1.5mm²")) {
                                mAdapter.getItem(position).setXianjingzhi(1.5f);
                            } else if (string.equals("2.5mm²")) {
                                mAdapter.getItem(position).setXianjingzhi(2.5f);
                            } else if (string.equals("4mm²")) {
                                mAdapter.getItem(position).setXianjingzhi(4f);
                            } else if (string.equals("6mm²")) {
                                mAdapter.getItem(position).setXianjingzhi(6f);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        } else if (childView.getId() == R.id.bt_look_start) {
            // The clicked row becomes the only selection, so onJianCe and the frame parser both
            // work on it.
            mDataBean2.clear();
            mDataBean2.add(mAdapter.getItem(position));
            onJianCe();
        }

    }
}

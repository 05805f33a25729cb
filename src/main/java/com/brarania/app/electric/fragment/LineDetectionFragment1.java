/*
 * Lists circuits to test, runs a line detection on the connected device for one chosen circuit,
 * decodes the result frames into that circuit's bean, and saves the whole list. When the fragment
 * loads, saved data is read from preferences under key "1024". It is written back under the same
 * key whenever a result frame ends the test with byte 7 equal to 0x02 or 0x03. Adding a circuit
 * through the input dialog appends one bean and makes it the single entry in mDataBean2. Pressing
 * an item's start button replaces that entry and calls onJianCe. Frames from the SDK's onData
 * callback go through onCharacteristicChanged, which hands the save step to mHandler with message
 * 100.
 */
package com.brarania.app.electric.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.brarania.app.electric.adapter.LineDetectionAdapter2;
import com.brarania.app.electric.dialog.InputDialog2;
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
 * 回路检测
 */
public class LineDetectionFragment1 extends MyFragment<BaseActivity> implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    public static LineDetectionFragment1 newInstance() {
        return new LineDetectionFragment1();
    }

    private WrapRecyclerView mRecyclerView;
    private Button mTianJia;

    private LineDetectionAdapter2 mAdapter;
    /**
     * Empty-state group; it is hidden once saved data loads or an item is added, and nothing in
     * this class shows it again.
     */
    private LinearLayout mGroup3;
    private Button mExamining;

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

        // The selection list is passed in here, so mDataBean2 must already exist; its field
        // initialiser runs before initView, which ensures this.
        mAdapter = new LineDetectionAdapter2(getContext(), mDataBean2);
        mAdapter.setOnChildClickListener(R.id.LL_line_detection, this);
        mAdapter.setOnChildClickListener(R.id.bt_circuit_start, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // When nothing is stored under the key, nothing is loaded: the empty-state group stays
        // visible and the adapter keeps no rows.
        LineDetectionBean2 lineDetectionBean = PrefUtils.getLineDetectionBean(getContext(), "1024");
        if (lineDetectionBean != null) {
            mGroup3.setVisibility(View.GONE);
            List<LineDetectionBean> list = lineDetectionBean.getList();
            mAdapter.setData(list);
        }

        // The empty-state button opens the same add dialog as mTianJia.
        mExamining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem();
            }
        });
    }

    /**
     * Requires mDataBean2 to hold at least one bean, which onChildClick ensures, because the first
     * entry's getXianjingzhi value is sent with the request.
     */
    public void onJianCe() {
        if (DetectionSDK.getInstance().isConnected()) {
            VoiceUtils.getVoiceUtils(getContext()).playVoice("测试开始.mp3");
            showDialog();
            // The ismJueYuan flag from the saved LianJie settings goes to the SDK together with
            // the selected item's xianjingzhi value.
            LianJieBean lianJie = PrefUtils.getLianJie(requireContext());
            DetectionSDK.getInstance().LineDetection(lianJie.ismJueYuan(), mDataBean2.get(0).getXianjingzhi(), new LineDetectionCallback() {
                @Override
                public void onSucceed(DetectionResult result) {
                    //检测完成
                    DetectionSDK.getInstance().clear();
                    hideDialog();
                }

                @Override
                public void onFailed(String error) {
                    //检测异常
                    hideDialog();
                }

                // Each raw frame is decoded by onCharacteristicChanged. The progress dialog stays
                // up until onSucceed, onFailed, or a result frame whose byte 7 is 0x02 or 0x03
                // hides it.
                @Override
                public void onData(byte[] data) {
                    DetectionSDK.getInstance().clear();
                    onCharacteristicChanged(data);
                    //检测数据回调
                }
            });
        } else {
            // Without a connection, only a voice prompt plays: no dialog is shown and no SDK call
            // is made.
            VoiceUtils.getVoiceUtils(getContext()).playVoice("蓝牙连接丢失.mp3");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTianJia) {
            addItem();
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    /**
     * 模拟数据
     */
    private List<LineDetectionBean> analogData(String name) {
        // The loop runs exactly once because the adapter isn't changed inside it. For example,
        // with 3 rows j starts at 3 and stops at 4, giving one bean named by the dialog text with
        // xianjingzhi 2.5.
        List<LineDetectionBean> list = new ArrayList<>();
        for (int j = mAdapter.getItemCount(); j < mAdapter.getItemCount() + 1; j++) {
            LineDetectionBean lineDetectionBean = new LineDetectionBean();
            lineDetectionBean.setFuxianmingzi(name);
            lineDetectionBean.setXianjingzhi(2.5f);
            list.add(lineDetectionBean);
        }
        return list;
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View view, int position) {
        // Only the start button acts; clicks on LL_line_detection are registered but fall through.
        // The tapped item becomes the sole entry of mDataBean2, so the detection and the decoded
        // readings both target it.
        if (view.getId() == R.id.bt_circuit_start) {
            mDataBean2.clear();
            mDataBean2.add(mAdapter.getItem(position));
            onJianCe();
        }
    }

    //收集检测数据
    private ArrayList<LineDetectionBean> mDataBean2 = new ArrayList<>();

    /**
     * Dispatches on byte 3: 0x02 frames carry a status code in byte 5 that is shown as a toast,
     * and 0x14 frames carry readings, with byte 7 telling whether the test ended. Frames shorter
     * than 5 bytes, or with any other byte-3 value, change nothing.
     */
    public void onCharacteristicChanged(byte[] value) {
        if (value.length < 5) {
            // 字节长度太短
            return;
        }
        if (value[3] == 0x02) {
            if (value.length < 6) {
                // 字节长度太短
                return;
            }
            // Status codes outside the listed ones are ignored without a toast.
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
        } else if (value[3] == 0x14) {
            // A frame too short to hold byte 18, or with byte 6 or byte 7 zero, is ignored and the
            // bean keeps its previous readings.
            if (value.length < 19 || value[6] == 0x00 || value[7] == 0x00) {
                return;
            }
            // Byte 14 sets the sequence text. Any other code leaves the previous text in place,
            // and that text is what the check at 0x03 later compares.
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
            // 字节转十六进制字符串后按无符号数解析
            int ruhuLingHuoDianya = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[8], value[9]}), 16);
            int ruhuLingDiDianya = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[10], value[11]}), 16);
            int jiaoliuDianpingLv = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[12], value[13]}), 16);
            mDataBean2.get(0).setRuhulinghuodianya(ruhuLingHuoDianya);
            mDataBean2.get(0).setRuhulingdidianya(ruhuLingDiDianya);
            mDataBean2.get(0).setJiaoliudianpinglv(jiaoliuDianpingLv / 10.0f);
            // Single bytes are scaled by 100: hex C8 is 200, stored as 2.0, which already fails
            // the below-2.0 check.
            float huoxianzukang = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[15]}), 16) / 100.0f;
            mDataBean2.get(0).setHuoxianzukang(huoxianzukang);
            float lingxianzukang = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[16]}), 16) / 100.0f;
            mDataBean2.get(0).setLingxianzukang(lingxianzukang);
            // Hex 0032 is 50, stored as 5.0, which fails the below-5.0 drop check.
            float monifuzaiyajiang = Integer.valueOf(IntUtils.bytes2hex(new byte[]{value[17], value[18]}), 16) / 10.0f;
            mDataBean2.get(0).setMonifuzaiyajiang(monifuzaiyajiang);
            // Byte 7 equal to 0x02 ends the test as abnormal and 0x03 ends it normally. Any other
            // nonzero value only updates the readings and leaves the dialog showing.
            if (value[7] == 0x02) {
                hideDialog();
                VoiceUtils.getVoiceUtils(getContext()).playVoice("测试异常.mp3");
                mHandler.sendEmptyMessage(100);
            } else if (value[7] == 0x03) {
                hideDialog();
                // The spoken verdict needs all four checks: drop under 5.0, huoxianzukang under
                // 2.0, the integer ruhulingdidianya under 2 (so 0 or 1), and the sequence text
                // exactly 检测合格.
                boolean voltageDropOk = mDataBean2.get(0).getMonifuzaiyajiang() < 5.0f;
                boolean fireOhmOk = mDataBean2.get(0).getHuoxianzukang() < 2.0f;
                boolean zeroEarthOk = mDataBean2.get(0).getRuhulingdidianya() < 2.0f;
                boolean sequenceOk = mDataBean2.get(0).getXianxujiance().equals("检测合格");
                if (voltageDropOk && fireOhmOk && zeroEarthOk && sequenceOk) {
                    VoiceUtils.getVoiceUtils(getContext()).playVoice("测试合格.mp3");
                } else {
                    VoiceUtils.getVoiceUtils(getContext()).playVoice("测试异常.mp3");
                }
                mHandler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that created the fragment. Sending message 100 from the SDK callback moves the refresh and
     * save onto that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                mAdapter.notifyDataSetChanged();
                // Builds a fresh bean for each adapter row and stores them all under key 1024.
                // Only the fields set below reach storage, so ruhulinghuodianya,
                // jiaoliudianpinglv, lingxianzukang and xianjingzhi are not carried into the saved
                // copy.
                LineDetectionBean2 listLineDetectionBean2 = new LineDetectionBean2();
                ArrayList<LineDetectionBean> lineDetectionBeans2 = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    LineDetectionBean lineDetectionBean2 = new LineDetectionBean();
                    lineDetectionBean2.setHuoxianzukang(mAdapter.getData().get(i).getHuoxianzukang());
                    lineDetectionBean2.setSequenceTestResult(mAdapter.getData().get(i).getXianxujiance());
                    lineDetectionBean2.setXianxujiance(mAdapter.getData().get(i).getXianxujiance());
                    lineDetectionBean2.setRuhulingdidianya(mAdapter.getData().get(i).getRuhulingdidianya());
                    lineDetectionBean2.setMonifuzaiyajiang(mAdapter.getData().get(i).getMonifuzaiyajiang());
                    lineDetectionBean2.setFuxianmingzi(mAdapter.getData().get(i).getFuxianmingzi());
                    // A row with time 0 is stamped with the current time in the saved copy; the
                    // adapter row itself keeps its own value.
                    if (mAdapter.getData().get(i).getTime() != 0) {
                        lineDetectionBean2.setTime(mAdapter.getData().get(i).getTime());
                    } else {
                        lineDetectionBean2.setTime(System.currentTimeMillis());
                    }

                    // Unlike the voice check, an empty or null sequence text counts as passing
                    // here. b starts as the sequence check combined with ruhulingdidianya under 2,
                    // and the drop and huoxianzukang checks below can only clear it.
                    boolean b1 = false;
                    boolean b2 = mAdapter.getData().get(i).getRuhulingdidianya() < 2.0f;
                    if (TextUtils.isEmpty(mAdapter.getData().get(i).getXianxujiance()) || mAdapter.getData().get(i).getXianxujiance().equals("检测合格")) {
                        b1 = true;
                    }
                    boolean b = b1 && b2;
                    // A drop of exactly -1.0 skips this verdict, leaving monijieguo unset and b
                    // unchanged. Otherwise 4.9 gives 合格 and 5.0 gives 不合格.
                    if (mAdapter.getData().get(i).getMonifuzaiyajiang() != -1.0f) {
                        if (mAdapter.getData().get(i).getMonifuzaiyajiang() < 5.0f) {
                            lineDetectionBean2.setMonijieguo("合格");
                        } else {
                            lineDetectionBean2.setMonijieguo("不合格");
                            b = false;
                        }
                    }

                    // huoxianzukang is judged for every row: under 2.0 passes, and anything else
                    // clears the row's overall flag.
                    if (mAdapter.getData().get(i).getHuoxianzukang() < 2.0f) {
                        lineDetectionBean2.setHuoxianjieguo("合格");
                    } else {
                        lineDetectionBean2.setHuoxianjieguo("不合格");
                        b = false;
                    }
                    lineDetectionBean2.setFuxian(b);
                    lineDetectionBeans2.add(lineDetectionBean2);
                }
                mAdapter.notifyDataSetChanged();
                listLineDetectionBean2.setList(lineDetectionBeans2);
                PrefUtils.setLineDetectionBean(getContext(), "1024", listLineDetectionBean2);
            }
        }
    };


    // 限制被选中项数量
    private int mMaxSelect = 1;

    /**
     * Opens the input dialog. On confirm it appends one bean named by the entered text and moves
     * the selection so mDataBean2 points at the newest row.
     */
    private void addItem() {
        new InputDialog2.Builder(getContext())
                .setTitle("添加回路检测")
                .setContent("")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new InputDialog2.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        mAdapter.addData(analogData(content));
                        mGroup3.setVisibility(View.GONE);
                        // 如果本身不支持多选且当前已经选择了
                        if (mMaxSelect == 1 && mDataBean2.size() == 1) {
                            // 获取列表中所有的数据类
                            List<LineDetectionBean> data = mAdapter.getData();
                            // 如果不为空的话，寻找被选中项并取消选中
                            if (data != null) {
                                // 获取选中项在列表中的位置
                                int position = data.indexOf(mDataBean2.get(0));
                                // The previous selection is removed only when it is found in the
                                // adapter data, and its row is refreshed.
                                if (position != -1) {
                                    mDataBean2.remove(0);
                                    // 更新机制
                                    mAdapter.notifyItemChanged(position);
                                }
                            }
                            // 设置选中项
                            mDataBean2.add(mAdapter.getItem(mAdapter.getData().size() - 1));
                            // 如果选择的项在最大值以内
                        } else if (mDataBean2.size() < mMaxSelect) {
                            // With nothing selected, the newest row becomes the selection.
                            mDataBean2.add(mAdapter.getItem(mAdapter.getData().size() - 1));
                            if (mDataBean2.size() == 1) {
                                postDelayed(() -> {
                                }, 10);
                            }
                            // 超过最大选中数量就提示
                        } else {
                            // Reached only when mDataBean2 already holds two or more entries,
                            // given mMaxSelect of 1.
                            toast(String.format("最多只能选择一项", mMaxSelect));
                        }
                        // 更新机制
                        mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                })
                .show();
    }
}

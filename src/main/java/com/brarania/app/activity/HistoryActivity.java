/*
 * Reloads both record lists from LitePal on every resume and switches the ListView between two
 * adapters when the radio choice changes, so each adapter keeps its own rows and ticks. Tapping a
 * pressure record opens its bound panorama, or else rebuilds its PressureReport for
 * SmartResultActivity; tapping an electric report opens ResultElectricActivity by voucher. Upload
 * sends each ticked record of the shown list as its own request. Every answer goes through
 * onUploaded, which counts down mPending and refreshes once all requests have answered.
 */
package com.brarania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarania.app.R;
import com.brarania.app.adapter.HistoryAdapter;
import com.brarania.app.adapter.HistoryElectricityAdapter;
import com.brarania.app.bean.History;
import com.brarania.app.bean.PressureReport;
import com.brarania.app.electric.activity.ResultElectricActivity;
import com.brarania.app.model.ElectricData;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.model.Etcircuit;
import com.brarania.app.model.Etpower;
import com.brarania.app.model.Etprotection;
import com.brarania.app.panorama.activity.PanoWebActivity;
import com.brarania.app.util.ElectricApi;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored pressure records (History) and electric reports (ElectricStringData), newest
 * first, one list at a time. The upload button re-sends the records ticked in the shown list.
 */
public class HistoryActivity extends BaseActivity {

    private ListView mLv;
    private RadioGroup mRg;
    /**
     * Handed to the adapters when they are built. refresh() clears and refills these lists in
     * place rather than replacing them, then notifies each adapter.
     */
    private final List<History> mHistories = new ArrayList<>();
    private final List<ElectricStringData> mElectrics = new ArrayList<>();
    private HistoryAdapter mHistoryAdapter;
    private HistoryElectricityAdapter mElectricAdapter;
    /**
     * Uploads still running and how many of them failed, for the summary toast.
     */
    private int mPending, mFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here instead of through getLayoutId(), so BaseActivity never calls
        // initView() or initData() for this screen.
        setContentView(R.layout.activity_history);
        mLv = findViewById(R.id.lv);
        mRg = findViewById(R.id.rg);
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_upload).setOnClickListener(v -> upload());

        mHistoryAdapter = new HistoryAdapter(mContext, mHistories);
        mHistoryAdapter.setListener(history -> {
            // A record with no bound panorama is shown again as a result screen. Its stored fields
            // are copied back into a PressureReport, and its voucher and test time go along as
            // extras, so SmartResultActivity reuses them instead of the current voucher and the
            // time of opening.
            if (TextUtils.isEmpty(history.getOverViewUrl())) {
                PressureReport report = new PressureReport();
                report.setPressure_start(history.getKsyl());
                report.setPressure_end(history.getJsyl());
                report.setDuration(history.getBysj());
                report.setResult(history.getJg());
                Intent intent = new Intent(mContext, SmartResultActivity.class);
                intent.putExtra("report", report);
                intent.putExtra("dh", history.getDh());
                intent.putExtra("sysj", history.getSysj());
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PanoWebActivity.class);
                intent.putExtra("url", history.getOverViewUrl());
                intent.putExtra("title", history.getViewTitle());
                startActivity(intent);
            }
        });
        mElectricAdapter = new HistoryElectricityAdapter(mContext, mElectrics);
        mElectricAdapter.setListener(data -> {
            Intent intent = new Intent(mContext, ResultElectricActivity.class);
            intent.putExtra("order", data.getVoucherNo());
            startActivity(intent);
        });

        // A switch only swaps the adapter. Ticks made in the hidden list stay until the next
        // refresh.
        mRg.setOnCheckedChangeListener((group, checkedId) -> showList());
        showList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records change on the screens opened from here (upload, panorama binding).
        refresh();
    }

    /**
     * Inverts BaseActivity's false, so this screen gets the translucent status bar.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    private boolean isPressureShown() {
        // Any checked id other than the electric button counts as the pressure list, including no
        // selection (-1).
        return mRg.getCheckedRadioButtonId() != R.id.rb_electric;
    }

    private void showList() {
        mLv.setAdapter(isPressureShown() ? mHistoryAdapter : mElectricAdapter);
    }

    private void refresh() {
        mHistories.clear();
        mHistories.addAll(LitePal.order("sysj desc").find(History.class));
        mElectrics.clear();
        mElectrics.addAll(LitePal.order("uploadTime desc").find(ElectricStringData.class));
        // Ticks are dropped because the reloaded lists hold fresh objects from LitePal, so old
        // ticks would refer to rows that are no longer listed.
        mHistoryAdapter.getChoose().clear();
        mElectricAdapter.getChoose().clear();
        mHistoryAdapter.notifyDataSetChanged();
        mElectricAdapter.notifyDataSetChanged();
    }

    private void upload() {
        // A tap while a batch is still answering is ignored, so the counters are not reset in the
        // middle of a batch.
        if (mPending > 0) {
            return;
        }
        List<History> histories = new ArrayList<>();
        List<ElectricStringData> electrics = new ArrayList<>();
        // Only the ticks of the list on screen are sent. Ticks in the hidden list are left alone.
        if (isPressureShown()) {
            histories.addAll(mHistoryAdapter.getChoose());
        } else {
            electrics.addAll(mElectricAdapter.getChoose());
        }
        if (histories.isEmpty() && electrics.isEmpty()) {
            toast("请选择要上传的记录");
            return;
        }
        // Set before any request goes out. Example: two ticked pressure records give mPending 2.
        // If one succeeds and one fails, mPending ends at 0 with mFailed 1, and the toast reports
        // one failed record.
        mPending = histories.size() + electrics.size();
        mFailed = 0;
        showDialog("", "上传中...");
        ElectricApi.Listener listener = new ElectricApi.Listener() {
            @Override
            public void onSucceed() {
                onUploaded(true);
            }

            @Override
            public void onFailed(String message) {
                onUploaded(false);
            }
        };
        // SmartResultActivity.uploadHistory stores the succeed flag of a pressure record itself,
        // so the shared listener is passed straight in.
        for (History history : histories) {
            SmartResultActivity.uploadHistory(mContext, history, listener);
        }
        for (ElectricStringData data : electrics) {
            // For electric reports the succeed flag is written here, to the report's own row by
            // id, before the shared listener counts the answer.
            ElectricApi.uploadData(toElectricData(data), new ElectricApi.Listener() {
                @Override
                public void onSucceed() {
                    data.setSucceed(true);
                    data.update(data.getId());
                    listener.onSucceed();
                }

                @Override
                public void onFailed(String message) {
                    data.setSucceed(false);
                    data.update(data.getId());
                    listener.onFailed(message);
                }
            });
        }
    }

    private void onUploaded(boolean succeed) {
        if (!succeed) {
            mFailed++;
        }
        mPending--;
        // Reached once per batch, when the last answer arrives. The refresh that follows reloads
        // the lists so the newly written succeed flags show.
        if (mPending == 0) {
            dismissDialog();
            toast(mFailed == 0 ? "上传成功" : mFailed + "条记录上传失败");
            refresh();
        }
    }

    /**
     * The upload payload of a stored electric report, as ResultElectricActivity submits it.
     */
    private ElectricData toElectricData(ElectricStringData data) {
        ElectricData electricData = new ElectricData();
        Gson gson = new Gson();
        // Circuit, power and protection are stored as JSON text. Each one is parsed into its typed
        // list, and a null column leaves that list unset in the payload.
        if (data.getCircuit() != null) {
            electricData.setCircuit(gson.fromJson(data.getCircuit(), new TypeToken<List<Etcircuit>>() {
            }.getType()));
        }
        if (data.getPower() != null) {
            electricData.setPower(gson.fromJson(data.getPower(), new TypeToken<List<Etpower>>() {
            }.getType()));
        }
        if (data.getProtection() != null) {
            electricData.setProtection(gson.fromJson(data.getProtection(), new TypeToken<List<Etprotection>>() {
            }.getType()));
        }
        electricData.setResult(data.getResult());
        electricData.setVoucherNo(data.getVoucherNo());
        electricData.setUploadTime(data.getUploadTime());
        electricData.setOverViewUrl(data.getOverViewUrl());
        electricData.setOverViewPicUrl(data.getOverViewPicUrl());
        electricData.setViewTitle(data.getViewTitle());
        electricData.setViewDescribe(data.getViewDescribe());
        electricData.setTimestamp(data.getTimestamp());
        return electricData;
    }
}

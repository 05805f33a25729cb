/*
 * Reads the report, the voucher and the test time once in onCreate and shows them. The upload
 * button builds a History from these values plus any bound panorama and passes it to
 * uploadHistory, which posts it and then stores it under its voucher and test time. Binding a
 * panorama runs a login, then the image choice in ChoosePanoramaActivity, a name prompt and the
 * platform upload. The resulting WorkRecord fills mPanoTitle, mPanoUrl and mPanoThumb, which only
 * the next upload sends. Both panorama buttons show a Wi-Fi dialog instead of going on when the
 * SSID matches the camera check.
 */
package com.brarania.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.icatch.panorama.data.SystemInfo.MWifiManager;
import com.icatch.panorama.ui.appdialog.AppDialog;
import com.brarania.app.R;
import com.brarania.app.bean.History;
import com.brarania.app.bean.PressureReport;
import com.brarania.app.config.Constants;
import com.brarania.app.model.BaseResult;
import com.brarania.app.panorama.PanoPublishUtils;
import com.brarania.app.panorama.activity.ChoosePanoramaActivity;
import com.brarania.app.panorama.activity.PanoWebActivity;
import com.brarania.app.panorama.krpano100.LoginInfo;
import com.brarania.app.panorama.krpano100.WorkInfo;
import com.brarania.app.panorama.krpano100.WorkRecord;
import com.brarania.app.panorama.oss.OSSUploadUtils;
import com.brarania.app.panorama.oss.UploadFile;
import com.brarania.app.panorama.pano.ImageInfo;
import com.brarania.app.panorama.util.DomainUtils;
import com.brarania.app.util.ElectricApi;
import com.brarania.app.util.JsonUtils;
import com.brarania.app.util.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.litepal.LitePal;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Shows the PressureReport of one smart test (extra "report"), uploads it to the pressure service
 * as a History record and keeps it locally, and binds a new-platform panorama work to it.
 * HistoryActivity opens it for a stored record and passes that record's voucher and test time as
 * extras "dh" and "sysj"; without them the current smart voucher and the time of opening are used.
 */
public class SmartResultActivity extends BaseActivity {

    /**
     * The request code that onActivityResult checks to recognise the image choice coming back.
     */
    private static final int REQUEST_CHOOSE_PANO = 1024;

    @BindView(R.id.btn_title_left)
    ImageButton mBtnTitleLeft;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.btn_upload)
    TextView mBtnUpload;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_down)
    TextView mTvDown;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_pano_title)
    TextView tvPanoTitle;
    @BindView(R.id.btn_edit_panorama)
    Button btnEditPanorama;

    /**
     * Two decimals, e.g. a start pressure of 3.456 shows as 3.46kg. DecimalFormat rounds half-even
     * by default.
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    private PressureReport mReport;
    private String mDh;
    private String mSysj;
    /**
     * New-platform login of this screen; set by the first successful login.
     */
    private LoginInfo mLoginInfo;
    /**
     * The bound work, sent with the upload; all null until a work is bound.
     */
    private String mPanoTitle, mPanoUrl, mPanoThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_result);
        ButterKnife.bind(this);
        // When the extra is missing, an empty report takes its place, so the getters below never
        // run on null.
        mReport = (PressureReport) getIntent().getSerializableExtra("report");
        if (mReport == null) {
            mReport = new PressureReport();
        }
        mDh = getIntent().getStringExtra("dh");
        // Only a null extra falls back to the current smart voucher. An empty string passed in is
        // kept as it is.
        if (mDh == null) {
            mDh = PrefUtils.getOrderBean(mContext).getDh();
        }
        mSysj = getIntent().getStringExtra("sysj");
        if (mSysj == null) {
            // The time is fixed once per opening and is part of the key that saveHistory matches
            // on. Uploading twice from the same screen therefore targets the same stored record.
            mSysj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        }
        mTvCard.setText(mDh);
        mTvStart.setText(df.format(mReport.getPressure_start()) + "kg");
        mTvEnd.setText(df.format(mReport.getPressure_end()) + "kg");
        // The drop is start minus end. For example, 3.00 and 2.75 give 0.25kg, and a rise in
        // pressure shows as a negative value.
        mTvDown.setText(df.format(mReport.getPressure_start() - mReport.getPressure_end()) + "kg");
        mTvTime.setText(mReport.getDuration() + "分钟");
        mTvResult.setText(mReport.getResult());
        mTvDate.setText(mSysj);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @OnClick({R.id.btn_title_left, R.id.btn_upload, R.id.btn_edit_panorama, R.id.btn_panorama_example})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_upload:
                upload();
                break;
            case R.id.btn_edit_panorama:
                // The Wi-Fi check runs before any login or network step of the panorama flow.
                if (isCameraWifi()) {
                    AppDialog.showDialogWifi(mContext, "当前连接WIFI可能不能正常联网，建议切换后再上传全景");
                } else {
                    loginPano();
                }
                break;
            case R.id.btn_panorama_example:
                if (isCameraWifi()) {
                    AppDialog.showDialogWifi(mContext, "当前连接WIFI可能不能正常联网，建议切换后再进入全景案例");
                } else {
                    Intent explain = new Intent(mContext, PanoWebActivity.class);
                    explain.putExtra("title", "使用说明");
                    // The guide page sits at a fixed path under the panorama domain that
                    // DomainUtils supplies.
                    explain.putExtra("url", new DomainUtils(mContext).getPanoramaDomain() + "/news/21");
                    startActivity(explain);
                }
                break;
            default:
                break;
        }
    }

    private void upload() {
        // The three panorama fields stay null when no work has been bound on this screen.
        History history = new History();
        history.setDh(mDh);
        history.setKsyl(mReport.getPressure_start());
        history.setJsyl(mReport.getPressure_end());
        history.setBysj(mReport.getDuration());
        history.setJg(mReport.getResult());
        history.setSysj(mSysj);
        history.setViewTitle(mPanoTitle);
        history.setOverViewUrl(mPanoUrl);
        history.setOverViewPicUrl(mPanoThumb);
        showDialog("", "上传中...");
        uploadHistory(mContext, history, new ElectricApi.Listener() {
            @Override
            public void onSucceed() {
                dismissDialog();
                toast("上传成功");
            }

            @Override
            public void onFailed(String message) {
                dismissDialog();
                toast("上传失败：" + message);
            }
        });
    }

    /**
     * Posts the record to the pressure service, then keeps it locally with whether that worked:
     * the stored record of the same voucher and test time is updated, or a new one is saved.
     * HistoryActivity re-sends records through here as well.
     */
    static void uploadHistory(Context context, History history, ElectricApi.Listener listener) {
        // The request is asynchronous. Both outcomes store the record before the listener is
        // called, so a caller that reloads from LitePal inside its listener already sees the new
        // succeed flag.
        OkHttpUtils.postString()
                .url(new DomainUtils(context).getPressureDomain() + Constants.PRESSURE_REPORT_API)
                .content(JsonUtils.toJson(history))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        saveHistory(history, false);
                        listener.onFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If parsing yields null, the upload counts as failed with a generic
                        // message. A parsed result that is not a success passes on the service's
                        // own message.
                        BaseResult<Object> result = JsonUtils.fromJson(response, new TypeToken<BaseResult<Object>>() {
                        }.getType());
                        boolean succeed = result != null && result.isSuccess();
                        saveHistory(history, succeed);
                        if (succeed) {
                            listener.onSucceed();
                        } else {
                            listener.onFailed(result == null ? "系统错误" : result.getMsg());
                        }
                    }
                });
    }

    private static void saveHistory(History history, boolean succeed) {
        history.setSucceed(succeed);
        // Voucher plus test time identify a record. Matching rows are updated from this object
        // through LitePal's updateAll; with no match, the object is saved as a new row. Re-sending
        // a stored record from HistoryActivity therefore finds its own row.
        if (LitePal.where("dh=? and sysj=?", history.getDh(), history.getSysj()).findFirst(History.class) != null) {
            history.updateAll("dh=? and sysj=?", history.getDh(), history.getSysj());
        } else {
            history.save();
        }
    }

    private boolean isCameraWifi() {
        String ssid = MWifiManager.getSsid(mContext);
        // An SSID starting with "720" is taken as the camera network. An empty SSID passes.
        return !TextUtils.isEmpty(ssid) && ssid.startsWith("720");
    }

    /**
     * Logs in to the new panorama platform once per screen: with the saved account, or through the
     * login dialog when none is saved or the saved one is refused. Then the images are chosen.
     */
    private void loginPano() {
        if (mLoginInfo != null) {
            choosePano();
            return;
        }
        String account = PrefUtils.getPanoUserNew(mContext);
        String password = PrefUtils.getPanoPwdNew(mContext);
        // If either part of the saved account is missing, the flow goes straight to the login
        // dialog.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showLoginDialog();
        } else {
            login(account, password, true);
        }
    }

    private void showLoginDialog() {
        View view = View.inflate(mContext, R.layout.dialog_pano_login, null);
        EditText etAccount = view.findViewById(R.id.et_account);
        EditText etPassword = view.findViewById(R.id.et_password);
        // Only the new platform binds works here, so the platform choice is not offered.
        view.findViewById(R.id.rg).setVisibility(View.GONE);
        // The fields are prefilled from preferences, so after a refused saved login the user edits
        // the stored values rather than typing them again.
        etAccount.setText(PrefUtils.getPanoUserNew(mContext));
        etPassword.setText(PrefUtils.getPanoPwdNew(mContext));
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).setPositiveButton("确定", (dialogInterface, i) -> {
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // The typed account is stored before it is tried, so even a wrong entry becomes the
            // saved account that the next attempt reads.
            PrefUtils.setPanoUserNew(mContext, account);
            PrefUtils.setPanoPwdNew(mContext, password);
            login(account, password, false);
        }).setNegativeButton("取消", null).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void login(String account, String password, boolean savedAccount) {
        showDialog("", "");
        PanoPublishUtils.login(account, password, new PanoPublishUtils.LoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                dismissDialog();
                mLoginInfo = loginInfo;
                choosePano();
            }

            @Override
            public void onFailed(String error) {
                dismissDialog();
                toast(error);
                // Only a refused saved account reopens the dialog. When typed details fail, only
                // the error is shown, so the dialog does not loop on its own.
                if (savedAccount) {
                    showLoginDialog();
                }
            }
        });
    }

    private void choosePano() {
        // Reached only after mLoginInfo is set. The chosen images come back through
        // onActivityResult under REQUEST_CHOOSE_PANO.
        startActivityForResult(new Intent(mContext, ChoosePanoramaActivity.class).putExtra("maxPano", 16), REQUEST_CHOOSE_PANO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, a missing extra or an empty selection binds nothing and shows no
        // prompt.
        if (requestCode == REQUEST_CHOOSE_PANO && resultCode == Activity.RESULT_OK && data != null) {
            List<ImageInfo> imageInfos = (List<ImageInfo>) data.getSerializableExtra("EXTRA_RESULT_SELECTION");
            if (imageInfos == null || imageInfos.isEmpty()) {
                return;
            }
            // The work is named after the voucher unless the user types another name.
            EditText editText = new EditText(mContext);
            editText.setSingleLine();
            editText.setText(mDh);
            AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("请输入全景作品名称").setView(editText).setPositiveButton("确定", (dialogInterface, i) -> {
                String name = editText.getText().toString().trim();
                // A name cleared to blank falls back to the voucher.
                uploadPano(imageInfos, TextUtils.isEmpty(name) ? mDh : name);
            }).setNegativeButton("取消", null).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void uploadPano(List<ImageInfo> imageInfos, String name) {
        List<UploadFile> uploadFiles = new ArrayList<>();
        for (ImageInfo info : imageInfos) {
            String path = info.getImgurl();
            UploadFile uploadFile = new UploadFile();
            uploadFile.setLocalPath(path);
            uploadFile.setFileName(info.getRemark());
            // The size is in whole KiB, rounded down: a 2,600-byte image records 2.
            uploadFile.setFileSize(new File(path).length() / 1024);
            // Object keys are built from the logged-in user's id and the local path. mLoginInfo is
            // already set here, because this method is reached only through choosePano after a
            // successful login.
            uploadFile.setObjectKey(OSSUploadUtils.genObjectKey(String.valueOf(mLoginInfo.getId()), path));
            uploadFiles.add(uploadFile);
        }
        WorkInfo workInfo = new WorkInfo();
        workInfo.setWorkName(name);
        workInfo.setCustomerName("");
        workInfo.setCustomerPhone("");
        workInfo.setDetailAddress("");
        showDialog("", "全景图上传中...");
        PanoPublishUtils.uploadPano(mContext, mLoginInfo.getToken(), workInfo, uploadFiles, new PanoPublishUtils.UploadListener() {
            @Override
            public void onProgress(String message) {
                // Each progress step replaces the text of the same dialog, since showDialog only
                // updates a dialog that is already shown.
                showDialog("", message);
            }

            @Override
            public void onSuccess(WorkRecord workRecord) {
                dismissDialog();
                // The binding is held only in these fields and the label. It reaches the service
                // and the stored record on the next tap of upload.
                mPanoTitle = workRecord.getName();
                mPanoUrl = workRecord.getPano_url();
                mPanoThumb = workRecord.getThumb_path();
                tvPanoTitle.setText(mPanoTitle);
                toast("全景处理完成");
            }

            @Override
            public void onFailed(String error) {
                dismissDialog();
                toast(error);
            }
        });
    }
}

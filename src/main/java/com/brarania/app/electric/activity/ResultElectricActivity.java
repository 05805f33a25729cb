/*
 * Shows one stored electrical inspection record, lets the user submit it to the server, and
 * attaches a panorama work to it. initView loads an ElectricStringData row from LitePal.
 * setViewData then parses the record's circuit, power and protection JSON, colours each reading,
 * and copies the parsed lists into the electricData upload payload. setTijiao later completes that
 * payload with header fields and sends it. Binding a panorama is a chain of callbacks: login
 * stores a token, a chooser returns images, the images are uploaded (new platform through
 * PanoPublishUtils, old platform through batch upload, publish and status polling), and
 * savePanoInfo hands the result to updatePanoCaseEle to report and persist. The steps share
 * panoramaToken, the login objects, panoName and retryNum, so they must run in that order.
 */
package com.brarania.app.electric.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icatch.panorama.data.SystemInfo.MWifiManager;
import com.icatch.panorama.ui.appdialog.AppDialog;
import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.activity.PanoWorkActivity;
import com.brarania.app.electric.adapter.LineResultAdapter;
import com.brarania.app.electric.dialog.MessageDialog;
import com.brarania.app.model.ElectricData;
import com.brarania.app.model.ElectricStringData;
import com.brarania.app.model.Etcircuit;
import com.brarania.app.model.Etpower;
import com.brarania.app.model.Etprotection;
import com.brarania.app.model.PanoImageInfo;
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
import com.brarania.app.panorama.vgoyun.BasePanoResult;
import com.brarania.app.panorama.vgoyun.BatchPanoInfo;
import com.brarania.app.panorama.vgoyun.PanoInfo;
import com.brarania.app.panorama.vgoyun.PanoStatus;
import com.brarania.app.panorama.vgoyun.PanoramaLogin;
import com.brarania.app.panorama.vgoyun.UploadPanoInfo;
import com.brarania.app.util.ElectricApi;
import com.brarania.app.util.JsonUtils;
import com.brarania.app.util.PrefUtils;
import com.brarania.app.util.ToastUtils;
import com.wlzn.base.BaseDialog;
import com.wlzn.widget.layout.SettingBar;
import com.wlzn.widget.layout.WrapRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.litepal.LitePal;

/**
 * Hosts the result screen. The SettingBar, ImageView and layout fields are bound by id in initView
 * and stay null until it runs.
 */
public class ResultElectricActivity extends BaseActivity {
    SettingBar SBLineDetectionXianjingzhi;
    SettingBar SBThePowerToDelectLinghuodianya;
    SettingBar SBThePowerToDelectJiaoliudian;
    SettingBar SBLineDetectionHuolingjueyuan;
    SettingBar SBLineDetectionHuodijueyuan;
    LinearLayout LLLineShouqikongjian;
    SettingBar SBOpenTestItemLingmin;
    SettingBar SBOpenTestItemLingminzhuangtai;
    SettingBar SBOpenTestItemTiaotuoshijian;
    SettingBar SBOpenTestItemTiaotuozhuangtai;
    ImageView IVLoubaoHegepanduan;
    ImageView ivLbZhedie;
    /**
     * Upper bound on timeout retries for each network step of the old-platform chain. With
     * retryNum starting at 0, a step is tried at most four times in total.
     */
    private static final int maxRetry = 3;
    private WrapRecyclerView wrvHuilu;
    ImageView IVFuxianHegepanduan;
    ImageView ivDlZhedie;
    ImageView ivHuiluYiuchang;
    ImageView ivHuiluZhedie;
    LinearLayout layoutRcd;

    AppCompatButton btLookAdd;
    /**
     * Shows the circuit list; setViewData gives it the same parsed list that is later uploaded.
     */
    private LineResultAdapter mAdapter;
    /**
     * The LitePal row on display. It is null when no record was found. The panorama fields written
     * to it are what updatePanoCaseEle and dealResultEle persist.
     */
    private ElectricStringData mElectricData;
    TextView tvVrBianji;
    /**
     * Login result from PanoPublishUtils. editPano, uploadOrUpdatePano and the new-platform
     * upload read it, so one of the getKrPanoToken overloads must have set it first.
     */
    private LoginInfo mLoginInfo;
    /**
     * panoramaToken is set by either platform's login and, once non-empty, lets the add link skip
     * the login dialog. panoName is the text typed into the name dialog and is sent by the upload
     * and publish steps.
     */
    private String panoramaToken, panoName;
    /**
     * Old-platform login result, passed to the web editor when an old-platform work is edited.
     */
    private PanoramaLogin mPanoramaLogin;
    /**
     * maxPano becomes 10 after an old-platform login and 16 after a new-platform one, and is
     * passed to the chooser as its limit; it stays 0 until a login dialog is confirmed. retryNum
     * counts timeout retries and is shared by every step of the old-platform chain, so each step
     * resets it on success before starting the next.
     */
    private int maxPano, retryNum;
    /**
     * Tells old from new platform by URL and supplies the current panorama domain for edit links.
     */
    private DomainUtils domainUtils;
    TextView tvVrAdd;
    TextView tvVrName;
    ImageView ivVrImage;
    LinearLayout llVrYou;
    /**
     * Payload sent by setTijiao. Its circuit, power and protection lists are filled only by
     * setViewData, so that must run before a submit.
     */
    ElectricData electricData;

    public ResultElectricActivity() {
    }

    /**
     * Builds the activity with a plain constructor. An Android activity made this way is not
     * started by the system and has no context until it is attached.
     */
    public static ResultElectricActivity newInstance() {
        return new ResultElectricActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_result;
    }

    /**
     * Runs the delayed status polls of checkPano on the thread that created the activity.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        wrvHuilu = findViewById(R.id.wrv_huilu);
        IVFuxianHegepanduan = findViewById(R.id.IV_fuxian_hegepanduan);
        ivDlZhedie = findViewById(R.id.iv_dl_zhedie);
        SBLineDetectionXianjingzhi = findViewById(R.id.SB_line_detection_xianjingzhi);
        SBThePowerToDelectLinghuodianya = findViewById(R.id.SB_the_power_to_delect_linghuodianya);
        SBThePowerToDelectJiaoliudian = findViewById(R.id.SB_the_power_to_delect_jiaoliudian);
        SBLineDetectionHuolingjueyuan = findViewById(R.id.SB_line_detection_huolingjueyuan);
        SBLineDetectionHuodijueyuan = findViewById(R.id.SB_line_detection_huodijueyuan);
        LLLineShouqikongjian = findViewById(R.id.LL_line_shouqikongjian);
        IVLoubaoHegepanduan = findViewById(R.id.IV_loubao_hegepanduan);
        ivLbZhedie = findViewById(R.id.iv_lb_zhedie);
        SBOpenTestItemLingmin = findViewById(R.id.SB_open_test_item_lingmin);
        SBOpenTestItemLingminzhuangtai = findViewById(R.id.SB_open_test_item_lingminzhuangtai);
        SBOpenTestItemTiaotuoshijian = findViewById(R.id.SB_open_test_item_tiaotuoshijian);
        SBOpenTestItemTiaotuozhuangtai = findViewById(R.id.SB_open_test_item_tiaotuozhuangtai);
        layoutRcd = findViewById(R.id.layout_rcd);
        ivHuiluYiuchang = findViewById(R.id.iv_huilu_yiuchang);
        ivHuiluZhedie = findViewById(R.id.iv_huilu_zhedie);
        tvVrBianji = findViewById(R.id.tv_vr_bianji);
        tvVrAdd = findViewById(R.id.tv_vr_add);
        tvVrName = findViewById(R.id.tv_vr_name);
        ivVrImage = findViewById(R.id.iv_vr_image);
        llVrYou = findViewById(R.id.ll_vr_you);
        btLookAdd = findViewById(R.id.bt_look_add);


        // The adapter is attached before any data arrives, so setViewData only has to hand it a
        // list and notify it.
        mAdapter = new LineResultAdapter(getContext());
        wrvHuilu.setAdapter(mAdapter);
        electricData = new ElectricData();
        domainUtils = new DomainUtils(getContext());
        // The "order" extra selects a record by voucher number; without it the last saved record
        // is shown. An unmatched voucher leaves mElectricData null and falls into the no-data
        // branch below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order"))) {
            ElectricStringData record = LitePal.where("voucherNo=?", getIntent().getStringExtra("order")).findFirst(ElectricStringData.class);
            if (record != null) {
                mElectricData = record;
            }
        } else {
            mElectricData = LitePal.findLast(ElectricStringData.class);
        }
        if (mElectricData != null) {
            setViewData(mElectricData);
        } else {
            toast("暂无数据");
            // With no record there is nothing to submit or attach a panorama to, so the submit
            // button and the panorama link are hidden along with the toast.
            btLookAdd.setVisibility(View.GONE);
            tvVrAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every section from one record and copies each parsed list into electricData. A section
     * whose JSON is null or parses to an empty list is collapsed together with its fold icon and
     * fail marker. Only the first power and protection entries are displayed.
     */
    public void setViewData(ElectricStringData mElectricData) {
        // A stored overview URL means a panorama is already bound, so its title and thumbnail are
        // shown with the edit link. Otherwise only the add link is visible.
        if (!TextUtils.isEmpty(mElectricData.getOverViewUrl())) {
            llVrYou.setVisibility(View.VISIBLE);
            tvVrBianji.setVisibility(View.VISIBLE);
            tvVrAdd.setVisibility(View.GONE);
            tvVrName.setText(mElectricData.getViewTitle());
            Glide.with(getContext()).load(mElectricData.getOverViewPicUrl()).into(ivVrImage);
        } else {
            llVrYou.setVisibility(View.GONE);
            tvVrBianji.setVisibility(View.GONE);
            tvVrAdd.setVisibility(View.VISIBLE);
        }
        if (mElectricData.getCircuit() != null) {
            String circuit = mElectricData.getCircuit();
            // Gson parses the JSON string into a typed list. The same list backs the adapter and
            // is later uploaded through electricData.
            List<Etcircuit> circuitList = new Gson().fromJson(circuit, new TypeToken<List<Etcircuit>>() {
            }.getType());
            electricData.setCircuit(circuitList);
            if (circuitList.size() > 0) {
                wrvHuilu.setVisibility(View.VISIBLE);
                ivHuiluZhedie.setVisibility(View.VISIBLE);
                mAdapter.setData(circuitList);
                mAdapter.notifyDataSetChanged();
                // Any circuit whose result is 0 makes the abnormal icon visible. For example,
                // results 1, 0, 1 leave isOK false and show the icon; an all-pass list hides it.
                boolean isOK = true;
                //判断回路是否合格
                for (int i = 0; i < circuitList.size(); i++) {
                    if (circuitList.get(i).getResult() == 0) {
                        isOK = false;
                    }
                }
                ivHuiluYiuchang.setVisibility(isOK ? View.GONE : View.VISIBLE);
            } else {
                wrvHuilu.setVisibility(View.GONE);
                ivHuiluZhedie.setVisibility(View.GONE);
            }
        } else {
            wrvHuilu.setVisibility(View.GONE);
            ivHuiluZhedie.setVisibility(View.GONE);
        }

        // Power JSON is parsed the same way and copied to electricData whatever it contains, even
        // when nothing of it is shown.
        if (mElectricData.getPower() != null) {
            String power = mElectricData.getPower();
            List<Etpower> Listpower = new Gson().fromJson(power, new TypeToken<List<Etpower>>() {
            }.getType());
            electricData.setPower(Listpower);
            if (Listpower.size() > 0) {
                // The loop only acts on index 0, so later power entries are parsed and uploaded
                // but never displayed.
                for (int ii = 0; ii < Listpower.size(); ii++) {
                    if (ii == 0) {
                        LLLineShouqikongjian.setVisibility(View.VISIBLE);
                        ivDlZhedie.setVisibility(View.VISIBLE);
                        // -1 marks a voltage with no reading and is shown as empty text. Otherwise
                        // the bounds are exclusive: 220 prints black, while 198 or 242 print red.
                        if (Listpower.get(ii).getZeroFireVoltage() != -1) {
                            if (Listpower.get(ii).getZeroFireVoltage() < 242 && Listpower.get(ii).getZeroFireVoltage() > 198) {
                                SBThePowerToDelectLinghuodianya.setRightTextColor(Color.BLACK);
                                SBThePowerToDelectLinghuodianya.setRightText(Listpower.get(ii).getZeroFireVoltage() + "V");
                            } else {
                                SBThePowerToDelectLinghuodianya.setRightTextColor(Color.RED);
                                SBThePowerToDelectLinghuodianya.setRightText(Listpower.get(ii).getZeroFireVoltage() + "V");
                            }
                        } else {
                            SBThePowerToDelectLinghuodianya.setRightText(null);
                        }

                        // Same rule for frequency, with exclusive bounds of 49.5 and 50.5: 50 is
                        // black, 50.5 is red, and -1 blanks the field.
                        if (Listpower.get(ii).getFrequency() != -1) {
                            if (Listpower.get(ii).getFrequency() > 49.5 && Listpower.get(ii).getFrequency() < 50.5) {
                                SBThePowerToDelectJiaoliudian.setRightTextColor(Color.BLACK);
                                SBThePowerToDelectJiaoliudian.setRightText(Listpower.get(ii).getFrequency() + "Hz");
                            } else {
                                SBThePowerToDelectJiaoliudian.setRightTextColor(Color.RED);
                                SBThePowerToDelectJiaoliudian.setRightText(Listpower.get(ii).getFrequency() + "Hz");
                            }
                        } else {
                            SBThePowerToDelectJiaoliudian.setRightText(null);
                        }
                        // The cross-section is always printed. A value of 0 skips the insulation
                        // readings and the fail marker below, so those views keep whatever they
                        // held before.
                        SBLineDetectionXianjingzhi.setRightText(Listpower.get(ii).getSectionalArea() + "mm²");
                        if (Listpower.get(ii).getSectionalArea() != 0) {
                            // Readings above 250 are capped in the text as ">250.0MΩ". Otherwise
                            // -1 blanks the field, above 5 prints black, and 5 or less prints red;
                            // for example, 3 is red.
                            if (Listpower.get(ii).getZeroFireOhm() > 250) {
                                SBLineDetectionHuolingjueyuan.setRightTextColor(Color.BLACK);
                                SBLineDetectionHuolingjueyuan.setRightText(">250.0MΩ");
                            } else if (Listpower.get(ii).getZeroFireOhm() != -1) {
                                if (Listpower.get(ii).getZeroFireOhm() > 5) {
                                    SBLineDetectionHuolingjueyuan.setRightTextColor(Color.BLACK);
                                    SBLineDetectionHuolingjueyuan.setRightText(Listpower.get(ii).getZeroFireOhm() + "MΩ");
                                } else {
                                    SBLineDetectionHuolingjueyuan.setRightTextColor(Color.RED);
                                    SBLineDetectionHuolingjueyuan.setRightText(Listpower.get(ii).getZeroFireOhm() + "MΩ");
                                }
                            } else {
                                SBLineDetectionHuolingjueyuan.setRightText(null);
                            }

                            // Earth-fire insulation uses the same cap and -1 rule with a lower
                            // limit of 0.5: 0.6 is black, 0.5 is red.
                            if (Listpower.get(ii).getEarthFireOhm() > 250) {
                                SBLineDetectionHuodijueyuan.setRightTextColor(Color.BLACK);
                                SBLineDetectionHuodijueyuan.setRightText(">250.0MΩ");
                            } else if (Listpower.get(ii).getEarthFireOhm() != -1) {
                                if (Listpower.get(ii).getEarthFireOhm() > 0.5) {
                                    SBLineDetectionHuodijueyuan.setRightTextColor(Color.BLACK);
                                    SBLineDetectionHuodijueyuan.setRightText(Listpower.get(ii).getEarthFireOhm() + "MΩ");
                                } else {
                                    SBLineDetectionHuodijueyuan.setRightTextColor(Color.RED);
                                    SBLineDetectionHuodijueyuan.setRightText(Listpower.get(ii).getEarthFireOhm() + "MΩ");
                                }
                            } else {
                                SBLineDetectionHuodijueyuan.setRightText(null);
                            }

                            // The fail marker follows the stored result flag, not the colours
                            // above. A red reading on an entry with result 1 still shows no
                            // marker.
                            if (Listpower.get(ii).getResult() == 0) {
                                IVFuxianHegepanduan.setVisibility(View.VISIBLE);
                            } else {
                                IVFuxianHegepanduan.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                LLLineShouqikongjian.setVisibility(View.GONE);
                ivDlZhedie.setVisibility(View.GONE);
                IVFuxianHegepanduan.setVisibility(View.GONE);
            }
        } else {
            LLLineShouqikongjian.setVisibility(View.GONE);
            ivDlZhedie.setVisibility(View.GONE);
            IVFuxianHegepanduan.setVisibility(View.GONE);
        }

        // Protection JSON is parsed and copied to electricData in the same way as the other two
        // sections.
        if (mElectricData.getProtection() != null) {
            String protection = mElectricData.getProtection();
            List<Etprotection> Listprotection = new Gson().fromJson(protection, new TypeToken<List<Etprotection>>() {
            }.getType());
            electricData.setProtection(Listprotection);

            if (Listprotection.size() > 0) {
                for (int iii = 0; iii < Listprotection.size(); iii++) {
                    if (iii == 0) {
                        layoutRcd.setVisibility(View.VISIBLE);
                        ivLbZhedie.setVisibility(View.VISIBLE);
                        // A trip time of 0 means no test and blanks both rows. Otherwise both rows
                        // are black only when the time is under 300 and the status text equals
                        // "跳脱". For example, 250 with that status is black, while 300 is red.
                        if (Listprotection.get(iii).getSwitchOffTime() != 0) {
                            if (Listprotection.get(iii).getSwitchOffTime() < 300 && Listprotection.get(iii).getSwitchOffStatus().equals("跳脱")) {
                                SBOpenTestItemTiaotuozhuangtai.setRightTextColor(Color.BLACK);
                                SBOpenTestItemTiaotuoshijian.setRightTextColor(Color.BLACK);
                                SBOpenTestItemTiaotuoshijian.setRightText(Listprotection.get(iii).getSwitchOffTime() + "mS");
                                SBOpenTestItemTiaotuozhuangtai.setRightText(Listprotection.get(iii).getSwitchOffStatus());
                            } else {
                                SBOpenTestItemTiaotuozhuangtai.setRightTextColor(Color.RED);
                                SBOpenTestItemTiaotuoshijian.setRightTextColor(Color.RED);
                                SBOpenTestItemTiaotuoshijian.setRightText(Listprotection.get(iii).getSwitchOffTime() + "mS");
                                SBOpenTestItemTiaotuozhuangtai.setRightText(Listprotection.get(iii).getSwitchOffStatus());
                            }
                        } else {
                            SBOpenTestItemTiaotuoshijian.setRightText(null);
                            SBOpenTestItemTiaotuozhuangtai.setRightText(null);
                        }
                        // The sensitivity rows are black only when the value is at least 6.5 and
                        // the status equals "未跳脱". 6.5 passes, 6.4 is red, and 0 blanks both rows.
                        if (Listprotection.get(iii).getSwitchSensitivityElectric() != 0) {
                            if (Listprotection.get(iii).getSwitchSensitivityElectric() >= 6.5 && Listprotection.get(iii).getSwitchSensitivityStatus().equals("未跳脱")) {
                                SBOpenTestItemLingmin.setRightTextColor(Color.BLACK);
                                SBOpenTestItemLingminzhuangtai.setRightTextColor(Color.BLACK);
                                SBOpenTestItemLingmin.setRightText(Listprotection.get(iii).getSwitchSensitivityElectric() + "S");
                                SBOpenTestItemLingminzhuangtai.setRightText(Listprotection.get(iii).getSwitchSensitivityStatus());
                            } else {
                                SBOpenTestItemLingmin.setRightTextColor(Color.RED);
                                SBOpenTestItemLingminzhuangtai.setRightTextColor(Color.RED);
                                SBOpenTestItemLingmin.setRightText(Listprotection.get(iii).getSwitchSensitivityElectric() + "S");
                                SBOpenTestItemLingminzhuangtai.setRightText(Listprotection.get(iii).getSwitchSensitivityStatus());
                            }
                        } else {
                            SBOpenTestItemLingmin.setRightText(null);
                            SBOpenTestItemLingminzhuangtai.setRightText(null);
                        }

                        // As with power, the marker follows the stored result flag of the first
                        // entry only.
                        if (Listprotection.get(iii).getResult() == 0) {
                            IVLoubaoHegepanduan.setVisibility(View.VISIBLE);
                        } else {
                            IVLoubaoHegepanduan.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                layoutRcd.setVisibility(View.GONE);
                ivLbZhedie.setVisibility(View.GONE);
                IVLoubaoHegepanduan.setVisibility(View.GONE);
            }
        } else {
            layoutRcd.setVisibility(View.GONE);
            ivLbZhedie.setVisibility(View.GONE);
            IVLoubaoHegepanduan.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Inverts whatever the base class returns, so this screen gets the opposite of the default
     * status-bar behaviour.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用浸入式（沉浸式体验）
        return !super.isStatusBarEnabled();
    }

    @Override
    @OnClick({2131230731, 2131231090, 2131230748, 2131230755, 2131230754, 2131230745, 2131230744, 2131230736,
            2131230732, 2131231096, 2131230750, 2131230751, 2131230752, 2131230753, 2131231132, 2131231093, 2131231094,
            2131231619, 2131231579, 2131231578, 2131231580, 2131231113, 2131231176, 2131230879})
    public void onClick(View view) {
        // The annotation binds the listed ids to this method. Only the cases below do anything;
        // every other id reaches default and is ignored.
        switch (view.getId()) {
            case R.id.tv_vr_add:
                //上传/编辑全景
                if (TextUtils.isEmpty(mElectricData.getOverViewUrl())) {
                    // An SSID starting with "720" only triggers a connectivity warning, and
                    // nothing else happens.
                    if (!TextUtils.isEmpty(MWifiManager.getSsid(getContext())) && MWifiManager.getSsid(getContext()).startsWith("720")) {
                        AppDialog.showDialogWifi(getContext(), "当前连接WIFI可能不能正常联网，建议切换后再上传全景");
                    } else {
                        if (TextUtils.isEmpty(panoramaToken)) {
                            View view1 = View.inflate(getContext(), R.layout.dialog_pano_login, null);
                            EditText et_account = view1.findViewById(R.id.et_account);
                            EditText et_password = view1.findViewById(R.id.et_password);
                            RadioButton rb_new = view1.findViewById(R.id.rb_new);
                            RadioButton rb_old = view1.findViewById(R.id.rb_old);
                            RadioGroup group = view1.findViewById(R.id.rg);
                            // electricData carries an overview URL only after setTijiao or
                            // setMoniTijiao has copied it, so until then the platform choice stays
                            // open. Once it is set, its domain fixes the stored platform flag and
                            // both radio buttons are locked.
                            String overViewUrl = electricData.getOverViewUrl();
                            if (!TextUtils.isEmpty(overViewUrl)) {
                                boolean isNewPlatform = domainUtils.isNewPanoramaPlatform(overViewUrl);
                                PrefUtils.setNewPlatform(getContext(), isNewPlatform);
                                rb_new.setEnabled(false);
                                rb_old.setEnabled(false);
                            }
                            // The saved platform flag decides which stored credentials pre-fill
                            // the dialog. Switching the radio button below swaps them to the other
                            // platform's pair.
                            if (PrefUtils.isNewPlatform(getContext())) {
                                rb_new.setChecked(true);
                                et_account.setText(PrefUtils.getPanoUserNew(getContext()));
                                et_password.setText(PrefUtils.getPanoPwdNew(getContext()));
                            } else {
                                et_account.setText(PrefUtils.getPanoUser(getContext()));
                                et_password.setText(PrefUtils.getPanoPwd(getContext()));
                                rb_old.setChecked(true);
                            }

                            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                    if (i == R.id.rb_old) {
                                        et_account.setText(PrefUtils.getPanoUser(getContext()));
                                        et_password.setText(PrefUtils.getPanoPwd(getContext()));
                                    } else {
                                        et_account.setText(PrefUtils.getPanoUserNew(getContext()));
                                        et_password.setText(PrefUtils.getPanoPwdNew(getContext()));
                                    }
                                }
                            });

                            AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view1).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String username = et_account.getText().toString().trim();
                                    String password = et_password.getText().toString().trim();
                                    // The chosen platform is saved before login. uploadPano and
                                    // uploadOrUpdatePano read it later to choose their path.
                                    PrefUtils.setNewPlatform(getContext(), rb_new.isChecked());
                                    // Old platform: allow 10 images, save its credentials, and log
                                    // in with getVgoYunToken only after the user confirms the
                                    // slowness warning. Cancelling that warning leaves the
                                    // credentials saved but fetches no token.
                                    if (rb_old.isChecked()) {
                                        maxPano = 10;
                                        PrefUtils.setPanoUser(getContext(), username);
                                        PrefUtils.setPanoPwd(getContext(), password);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        //设置对话框的图标
                                        builder.setIcon(R.drawable.warning)
                                                //设置对话框的标题
                                                .setTitle("提示")
                                                //设置要显示的信息
                                                .setMessage("旧全景系统上传全景较慢，建议使用新全景系统");

                                        builder.setCancelable(false);
                                        //设置取消按钮
                                        builder.setNegativeButton("取消", null);
                                        //设置确定按钮
                                        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getVgoYunToken(username, password);
                                            }
                                        });
                                        //创建一个alertDialog对象
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    } else {
                                        // New platform: allow 16 images, save its credentials, and
                                        // log in with the two-argument getKrPanoToken, which
                                        // stores the token and continues to uploadOrUpdatePano.
                                        maxPano = 16;
                                        PrefUtils.setPanoUserNew(getContext(), username);
                                        PrefUtils.setPanoPwdNew(getContext(), password);
                                        getKrPanoToken(username, password);
                                    }
                                }
                            }).setNegativeButton("取消", null).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            uploadOrUpdatePano();
                        }
                    }
                } else {
                    // Opens the bound panorama using the URL that the last submit copied into
                    // electricData.
                    Intent intent = new Intent(getContext(), PanoWebActivity.class);
                    intent.putExtra("url", electricData.getOverViewUrl());
                    startActivity(intent);

                }
                break;
            // The edit link goes through loginPano, which logs in first when mLoginInfo is still
            // missing and then opens the editor.
            case R.id.tv_vr_bianji:
                //上传/编辑全景
                loginPano(true);
                break;
            // Each fold icon toggles its own section. The current visibility decides the
            // direction: collapsing loads ic_shouqi and expanding loads ic_zhankai.
            case R.id.iv_huilu_zhedie:
                if (wrvHuilu.getVisibility() == View.VISIBLE) {
                    Glide.with(getContext()).load(R.drawable.ic_shouqi).into(ivHuiluZhedie);
                    wrvHuilu.setVisibility(View.GONE);
                } else {
                    Glide.with(getContext()).load(R.drawable.ic_zhankai).into(ivHuiluZhedie);
                    wrvHuilu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_dl_zhedie:
                if (LLLineShouqikongjian.getVisibility() == View.VISIBLE) {
                    Glide.with(getContext()).load(R.drawable.ic_shouqi).into(ivDlZhedie);
                    LLLineShouqikongjian.setVisibility(View.GONE);
                } else {
                    Glide.with(getContext()).load(R.drawable.ic_zhankai).into(ivDlZhedie);
                    LLLineShouqikongjian.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_lb_zhedie:
                if (layoutRcd.getVisibility() == View.VISIBLE) {
                    Glide.with(getContext()).load(R.drawable.ic_shouqi).into(ivLbZhedie);
                    layoutRcd.setVisibility(View.GONE);
                } else {
                    Glide.with(getContext()).load(R.drawable.ic_zhankai).into(ivLbZhedie);
                    layoutRcd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_look_add:
                // A record whose overall result is 1 is submitted at once. Any other result first
                // asks for confirmation, and cancelling leaves everything unchanged.
                if (mElectricData.getResult() == 1) {
                    setTijiao();
                } else {
                    new MessageDialog.Builder(getContext())
                            .setTitle("报告中存在异常！")
                            .setMessage("检测到报告中有不合格项目是否任然提交报告到服务器？")
                            // 确定按钮文本
                            .setConfirm("任要检测")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    setTijiao();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                }


                break;
            default:
                break;
        }
    }

    /**
     * Sends a payload built from fixed values instead of the lists from setViewData. It uses a
     * fixed voucher string, three circuits named "测试0" to "测试2", one power entry and one
     * protection entry, each stamped with the current time. The outcome is still written to the
     * displayed record through dealResultEle.
     */
    public void setMoniTijiao() {
        electricData.setResult(mElectricData.getResult());
        electricData.setVoucherNo("CD23051700009");
        electricData.setUploadTime(mElectricData.getUploadTime());
        electricData.setOverViewUrl(mElectricData.getOverViewUrl());
        electricData.setOverViewPicUrl(mElectricData.getOverViewPicUrl());
        electricData.setViewTitle(mElectricData.getViewTitle());
        electricData.setViewDescribe(mElectricData.getViewDescribe());
        electricData.setTimestamp(mElectricData.getTimestamp());
        List<Etcircuit> circuits = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Etcircuit circuit = new Etcircuit();
            circuit.setZeroEarthVoltage(1);
            circuit.setVoltagedrop((i + 1) / 100);
            circuit.setSequenceTestResult("检测合格");
            circuit.setResult(1);
            circuit.setName("测试" + i);
            circuit.setFireOhm(1);
            circuit.setDetectionTime(System.currentTimeMillis());
            circuits.add(circuit);
        }
        electricData.setCircuit(circuits);
        List<Etpower> powers = new ArrayList<>();
        Etpower power = new Etpower();
        power.setZeroFireVoltage(220);
        power.setZeroFireOhm(6);
        power.setSectionalArea(4);
        power.setResult(1);
        power.setFrequency(50);
        power.setEarthFireOhm(7);
        power.setDetectionTime(System.currentTimeMillis());
        powers.add(power);
        electricData.setPower(powers);

        List<Etprotection> protections = new ArrayList<>();
        Etprotection protection = new Etprotection();
        protection.setSwitchOffTime(0.3f);
        protection.setSwitchSensitivityTime(6);
        protection.setSwitchSensitivityStatus("未跳脱");
        protection.setSwitchSensitivityElectric(10);
        protection.setSwitchOffStatus("跳脱");
        protection.setSwitchOffElectric(30);
        protection.setResult(1);
        protection.setDetectionTime(System.currentTimeMillis());
        protections.add(protection);
        electricData.setProtection(protections);
        ElectricApi.uploadData(electricData, new ElectricApi.Listener() {
            @Override
            public void onSucceed() {
                dealResultEle(mElectricData, true, "上传成功");
            }

            @Override
            public void onFailed(String message) {
                dealResultEle(mElectricData, false, "" + message);
            }
        });
    }

    /**
     * Copies the header fields from the record onto electricData and uploads it. The circuit,
     * power and protection lists must already have been set by setViewData. On success or failure,
     * dealResultEle shows the message and stores the outcome on the record.
     */
    public void setTijiao() {
        electricData.setResult(mElectricData.getResult());
        electricData.setVoucherNo(mElectricData.getVoucherNo());
        electricData.setUploadTime(mElectricData.getUploadTime());
        electricData.setOverViewUrl(mElectricData.getOverViewUrl());
        electricData.setOverViewPicUrl(mElectricData.getOverViewPicUrl());
        electricData.setViewTitle(mElectricData.getViewTitle());
        electricData.setViewDescribe(mElectricData.getViewDescribe());
        electricData.setTimestamp(mElectricData.getTimestamp());
        ElectricApi.uploadData(electricData, new ElectricApi.Listener() {
            @Override
            public void onSucceed() {
                dealResultEle(mElectricData, true, "上传成功");
            }

            @Override
            public void onFailed(String message) {
                dealResultEle(mElectricData, false, "" + message);
            }
        });
    }

    /**
     * 全景登录选择
     */
    private void loginPano(boolean isEditPano) {
        // Same "720" SSID check as the add link, with the warning naming the requested action.
        String ssid = MWifiManager.getSsid(getContext());
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("720")) {
            AppDialog.showDialogWifi(getContext(), "当前连接WIFI可能不能正常联网，建议切换后再" + (isEditPano ? "编辑全景" : "上传全景"));
            return;
        }

        // Without a login from this session, the user enters old-platform credentials, which are
        // saved. The three-argument getKrPanoToken then logs in and continues with the requested
        // action.
        if (mLoginInfo == null) {
            View view = View.inflate(getContext(), R.layout.dialog_pano_login, null);
            EditText et_account = view.findViewById(R.id.et_account);
            EditText et_password = view.findViewById(R.id.et_password);
            et_account.setText(PrefUtils.getPanoUser(getContext()));
            et_password.setText(PrefUtils.getPanoPwd(getContext()));
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String username = et_account.getText().toString().trim();
                    String password = et_password.getText().toString().trim();
                    PrefUtils.setPanoUser(getContext(), username);
                    PrefUtils.setPanoPwd(getContext(), password);
                    getKrPanoToken(username, password, isEditPano);
                }
            }).setNegativeButton("取消", null).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            if (isEditPano)
                editPano();
            else
                uploadPano();
        }
    }

    /**
     * Logs in through PanoPublishUtils behind a progress dialog and stores only mLoginInfo,
     * leaving panoramaToken untouched. It then edits or starts image selection. On failure it
     * dismisses the dialog and shows the message.
     */
    private void getKrPanoToken(String username, String password, boolean isEditPano) {
        showDialog("", "");
        PanoPublishUtils.login(username, password, new PanoPublishUtils.LoginListener() {
            @Override
            public void onSuccess(LoginInfo data) {
                dismissDialog();
                mLoginInfo = data;
                if (isEditPano)
                    editPano();
                else
                    uploadPano();
            }

            @Override
            public void onFailed(String msg) {
                dismissDialog();
                toast(msg);
            }
        });
    }

    /**
     * 选择要操作的全景
     */
    private void uploadPano() {
        // Asks the chooser for images under request code 1024, which onActivityResult answers with
        // the name dialog. No maxPano limit is passed from here.
        startActivityForResult(new Intent(getContext(), ChoosePanoramaActivity.class), 1024);
    }

    /**
     * 编辑全景
     */
    private void editPano() {
        // The pano id is the text after the last slash of the overview URL; for example,
        // ".../view/8842" gives "8842", and a URL with no slash is used whole. The id goes into an
        // edit URL on the current panorama domain, together with the login for the web view.
        if (mElectricData != null) {
            String itemUrl = mElectricData.getOverViewUrl();
            String domain = domainUtils.getPanoramaDomain();
            Intent intent = new Intent(getContext(), PanoWebActivity.class);
            intent.putExtra("isNewPlatform", new DomainUtils(this).isNewPanoramaPlatform(itemUrl));
            intent.putExtra("url", domain + "/mobile/edit?id=" + itemUrl.substring(itemUrl.lastIndexOf("/") + 1));
            intent.putExtra("panoUser", mLoginInfo);
            intent.putExtra("title", "编辑全景");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are acted on only with RESULT_OK. Code 1024 brings a list of chosen images, and
        // 1111 brings an existing work record.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1024) {
                List<ImageInfo> imageInfos = (List<ImageInfo>) data.getSerializableExtra("EXTRA_RESULT_SELECTION");
                EditText editText = new EditText(mContext);
                editText.setSingleLine();
                AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("请输入全景作品名称").setPositiveButton("确定", null).setView(editText).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The positive button's listener is replaced after show(), so a click no longer
                // closes the dialog automatically. An empty name keeps the dialog open with a
                // toast; only a non-empty name closes it and starts the upload.
                Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        panoName = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(panoName)) {
                            ToastUtils.showToast(mContext, "全景作品名称不能为空");
                        } else {
                            dialog.dismiss();
                            uploadPano(imageInfos);
                        }
                    }
                });
            } else if (requestCode == 1111) {
                WorkRecord info = (WorkRecord) data.getSerializableExtra("result");
                // Binding an existing work skips uploading and goes straight to saving its
                // details.
                savePanoInfo(info.getName(), info.getPano_url(), info.getThumb_path(), info.getBrief());
            }
        }
    }

    /**
     * 获取上传所需的Token
     */
    private void getVgoYunToken(String username, String password) {
        // Empty credentials stop here before any request or progress dialog.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(), "用户名或者密码不能为空");
            return;
        }
        showDialog("", "");
        // Clearing mMap first leaves only the two login fields in the JSON body.
        mMap.clear();
        mMap.put("username", username);
        mMap.put("password", password);
        OkHttpUtils.postString().url("https://editor.pano-cloud.example/api/user/apps/login").content(JsonUtils.toJson(mMap)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                BasePanoResult<PanoramaLogin> resp = JsonUtils.fromJson(response, new TypeToken<BasePanoResult<PanoramaLogin>>() {
                }.getType());
                // A body that does not parse is reported as wrong credentials. A successful
                // response without data does nothing further.
                if (resp == null) {
                    ToastUtils.showToast(getContext(), "用户名或密码错误");
                } else {
                    if (resp.isSuccess()) {
                        if (resp.getData() != null) {
                            // Keeping both the login object and its access token lets
                            // uploadOrUpdatePano continue. It also lets the old-platform editor
                            // receive the login.
                            mPanoramaLogin = resp.getData();
                            panoramaToken = resp.getData().getAccess_token();
                            uploadOrUpdatePano();
                        }
                    } else {
                        ToastUtils.showToast(getContext(), resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Two-argument form used by the add link. Besides mLoginInfo, it stores the login token in
     * panoramaToken, so later add clicks skip the login dialog.
     */
    private void getKrPanoToken(String username, String password) {
        showDialog("", "");
        PanoPublishUtils.login(username, password, new PanoPublishUtils.LoginListener() {
            @Override
            public void onSuccess(LoginInfo data) {
                dismissDialog();
                mLoginInfo = data;
                panoramaToken = data.getToken();
                uploadOrUpdatePano();
            }

            @Override
            public void onFailed(String msg) {
                dismissDialog();
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }

    /**
     * 选择绑定全景方式
     */
    private void showOption() {
        // Index 1 binds an existing work through PanoWorkActivity using the token (request 1111).
        // Index 0 picks new images with the maxPano limit (request 1024), which leads to the name
        // dialog and an upload.
        String[] items = new String[]{"创建新的全景作品", "选择已有的全景作品"};
        AlertDialog dialog = new AlertDialog.Builder(this).setIcon(R.mipmap.logo).setTitle("选择绑定全景作品方式").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (i == 1) {
                    Intent intent = new Intent(getContext(), PanoWorkActivity.class);
                    intent.putExtra("userToken", panoramaToken);
                    startActivityForResult(intent, 1111);
                } else {
                    startActivityForResult(new Intent(getContext(), ChoosePanoramaActivity.class).putExtra("maxPano", maxPano), 1024);
                }
            }
        }).setNegativeButton("取消", null).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 上传全景图片
     */
    private void uploadPano(List<ImageInfo> mPanoramaInfos) {
        // The stored platform flag chooses the path. The new platform hands files to
        // PanoPublishUtils; the old one posts them itself and then runs the batch, publish, poll
        // and info steps.
        showDialog("", "全景图上传中...");
        if (PrefUtils.isNewPlatform(getContext())) {
            ArrayList<UploadFile> uploadFiles = new ArrayList<>();
            for (ImageInfo bean : mPanoramaInfos) {
                String path = bean.getImgurl();
                UploadFile uploadFile = new UploadFile();
                uploadFile.setLocalPath(path);
                uploadFile.setFileName(bean.getRemark());
                // The size is passed in whole kilobytes; for example, 3,500,000 bytes gives 3417.
                uploadFile.setFileSize(new File(path).length() / 1024);
                // The object key is built from the login id, so this path needs mLoginInfo from a
                // getKrPanoToken login.
                uploadFile.setObjectKey(OSSUploadUtils.genObjectKey(String.valueOf(mLoginInfo.getId()), path));
                uploadFiles.add(uploadFile);
            }
            WorkInfo workInfo = new WorkInfo();
            workInfo.setWorkName(panoName);
            workInfo.setCustomerPhone("");
            workInfo.setCustomerName("");
            workInfo.setDetailAddress("");
            PanoPublishUtils.uploadPano(getContext(), panoramaToken, workInfo, uploadFiles, new PanoPublishUtils.UploadListener() {
                @Override
                public void onProgress(String msg) {
                    // Each progress message replaces the text of the one progress dialog. Success
                    // goes straight to savePanoInfo, which dismisses it.
                    showDialog("", msg);
                }

                @Override
                public void onSuccess(WorkRecord workRecord) {
                    savePanoInfo(workRecord.getName(), workRecord.getPano_url(), workRecord.getThumb_path(), workRecord.getBrief());
                }

                @Override
                public void onFailed(String msg) {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), msg);
                }
            });
        } else {
            // LinkedHashMap keeps the selection order, and the index prefix keeps files with the
            // same name apart; for example, two "a.jpg" become "0a.jpg" and "1a.jpg".
            Map<String, File> params = new LinkedHashMap<>();
            for (int ii = 0; ii < mPanoramaInfos.size(); ii++) {
                ImageInfo bean = mPanoramaInfos.get(ii);
                File file = new File(bean.getImgurl());
                params.put(ii + file.getName(), file);
            }
            OkHttpUtils.post()
                    .addParams("action", "image.user.pano")
                    .files("file", params)
                    .url("https://editor.pano-cloud.example/api/common/file/user/image/upload?token=" + panoramaToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            BasePanoResult<List<UploadPanoInfo>> resp = JsonUtils.fromJson(response, new TypeToken<BasePanoResult<List<UploadPanoInfo>>>() {
                            }.getType());
                            if (resp == null) {
                                ToastUtils.showToast(getContext(), "系统错误");
                            } else {
                                if (resp.isSuccess()) {
                                    if (resp.getData() != null) {
                                        List<UploadPanoInfo> uploadPanoInfos = resp.getData();
                                        // Response entries are paired with the chosen images by
                                        // position, so the i-th result takes its title from the
                                        // i-th selection's remark. This relies on the response
                                        // keeping the upload order and length.
                                        for (int ii = 0; ii < uploadPanoInfos.size(); ii++) {
                                            UploadPanoInfo bean = uploadPanoInfos.get(ii);
                                            bean.setThumb_image_url(bean.getThumburl());
                                            bean.setPic_url(bean.getUrl());
                                            bean.setTitle(mPanoramaInfos.get(ii).getRemark());
                                        }
                                        // Resets the shared retry counter before the next step of
                                        // the chain.
                                        retryNum = 0;
                                        batchUploadPanoTemps(JsonUtils.toJson(uploadPanoInfos));
                                    }
                                } else {
                                    ToastUtils.showToast(getContext(), resp.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 上传全景图片详情
     */
    private void batchUploadPanoTemps(String json) {
        showDialog("", "");
        OkHttpUtils.postString().url("https://editor.pano-cloud.example/api/user/batchuploadpanotemps?token=" + panoramaToken).content(json).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only an exception whose message is exactly "timeout" is retried, by calling this
                // method again with the same body while retryNum is below maxRetry. For example, a
                // fourth consecutive timeout gives up with a toast. Any other error ends the chain
                // at once.
                if ("timeout".equals(e.getMessage())) {
                    if (retryNum < maxRetry) {
                        retryNum++;
                        batchUploadPanoTemps(json);
                    } else {
                        dismissDialog();
                        ToastUtils.showToast(getContext(), e.getMessage());
                    }
                } else {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                BasePanoResult<List<BatchPanoInfo>> resp = JsonUtils.fromJson(response, new TypeToken<BasePanoResult<List<BatchPanoInfo>>>() {
                }.getType());
                if (resp == null) {
                    ToastUtils.showToast(getContext(), "系统错误");
                } else {
                    if (resp.isSuccess()) {
                        retryNum = 0;
                        // On success the counter is reset and publishing, the next step of the
                        // chain, begins.
                        publishPano();
                    } else {
                        ToastUtils.showToast(getContext(), resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 发布全景
     */
    private void publishPano() {
        showDialog("", "");
        // Publishes the uploaded images as one work named panoName, with fixed category and tag
        // values. The response data is the new pano id handed to checkPano.
        OkHttpUtils.post().url("https://editor.pano-cloud.example/api/user/panos?token=" + panoramaToken).addParams("pano_name", panoName).addParams("ison", "1").addParams("cate_id", "0").addParams("tag_id", "室内").addParams("trade", "住").addParams("pro", "").addParams("city", "").addParams("area", "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Same timeout retry rule as batchUploadPanoTemps, drawing on the same shared
                // counter.
                if ("timeout".equals(e.getMessage())) {
                    if (retryNum < maxRetry) {
                        retryNum++;
                        publishPano();
                    } else {
                        dismissDialog();
                        ToastUtils.showToast(getContext(), e.getMessage());
                    }
                } else {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                BasePanoResult<String> resp = JsonUtils.fromJson(response, new TypeToken<BasePanoResult<String>>() {
                }.getType());
                if (resp == null) {
                    ToastUtils.showToast(getContext(), "系统错误");
                } else {
                    if (resp.isSuccess()) {
                        retryNum = 0;
                        checkPano(resp.getData(), true);
                    } else {
                        ToastUtils.showToast(getContext(), resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 查看发布进度
     */
    private void checkPano(String panoId, boolean showDiaolog) {
        // The progress text is set only on the first call. Later polls pass false, so the dialog
        // stays open with that text.
        if (showDiaolog)
            showDialog("上传完成", "全景云端处理中，请耐心等待...");
        OkHttpUtils.get().url("https://editor.pano-cloud.example/api/user/panos/" + panoId + "/checkstatus?token=" + panoramaToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if ("timeout".equals(e.getMessage())) {
                    if (retryNum < maxRetry) {
                        retryNum++;
                        checkPano(panoId, showDiaolog);
                    } else {
                        dismissDialog();
                        ToastUtils.showToast(getContext(), e.getMessage());
                    }
                } else {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that fails to parse, or a non-success response, ends polling with a toast
                // and closes the dialog.
                BasePanoResult<PanoStatus> resp = JsonUtils.fromJson(response, new TypeToken<BasePanoResult<PanoStatus>>() {
                }.getType());
                if (resp == null) {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), "系统错误");
                } else {
                    if (resp.isSuccess()) {
                        PanoStatus panoStatus = resp.getData();
                        // Processing is finished when created_count equals total_count. Until then
                        // the status is requested again after 3000 ms, with the counter reset so
                        // each poll gets its own timeout retries. The number of polls has no
                        // limit, and the dialog stays open meanwhile.
                        if (panoStatus.getCreated_count() == panoStatus.getTotal_count()) {
                            retryNum = 0;
                            getPanoInfo(panoId);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A screen that is gone polls no more.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    retryNum = 0;
                                    checkPano(panoId, false);
                                }
                            }, 3000);
                        }
                    } else {
                        dismissDialog();
                        ToastUtils.showToast(getContext(), resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取全景详情
     */
    private void getPanoInfo(String panoId) {
        showDialog("", "");
        // Fetches the share title, view URL, icon and content of the processed work. savePanoInfo
        // stores them as the title, panorama URL, thumbnail and description.
        OkHttpUtils.post().url("https://editor.pano-cloud.example/api/view/get_panoinfo").addParams("pano_id", panoId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Same timeout retry rule, continuing with whatever count the earlier steps left
                // after their resets.
                if ("timeout".equals(e.getMessage())) {
                    if (retryNum < maxRetry) {
                        retryNum++;
                        getPanoInfo(panoId);
                    } else {
                        dismissDialog();
                        ToastUtils.showToast(getContext(), e.getMessage());
                    }
                } else {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                BasePanoResult<PanoInfo> resp = JsonUtils.fromJson(response, new TypeToken<BasePanoResult<PanoInfo>>() {
                }.getType());
                if (resp == null) {
                    dismissDialog();
                    ToastUtils.showToast(getContext(), "系统错误");
                } else {
                    if (resp.isSuccess()) {
                        PanoInfo bean = resp.getData();
                        savePanoInfo(bean.getSharetitle(), bean.getPanoview_url(), bean.getShareico(), bean.getSharecontent());
                    } else {
                        dismissDialog();
                        ToastUtils.showToast(getContext(), resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 保存全景数据
     */
    private void savePanoInfo(String title, String url, String thumpNailUrl, String description) {
        // Final step of every successful binding path. It closes the progress dialog, stores the
        // info in preferences under the record's voucher number, and then reports it to the
        // server.
        PanoImageInfo bean = new PanoImageInfo();
        bean.setDescription(description);
        bean.setPanoUrl(url);
        bean.setThumbnailUrl(thumpNailUrl);
        bean.setTitle(title);
        dismissDialog();
        ToastUtils.showToast(getContext(), "全景处理完成");
        PrefUtils.setPanoInfo(getContext(), mElectricData.getVoucherNo(), bean);
        updatePanoCaseEle(bean);
    }

    /**
     * 更新全景电力数据
     */
    private void updatePanoCaseEle(PanoImageInfo bean) {
        // The record is changed in memory before the server call, so the values are already in
        // place when the success callback persists them.
        mElectricData.setViewTitle(bean.getTitle());
        mElectricData.setOverViewPicUrl(bean.getThumbnailUrl());
        mElectricData.setOverViewUrl(bean.getPanoUrl());
        mElectricData.setViewDescribe(bean.getDescription());
        ElectricApi.supplementPanorama(bean.getTitle(), bean.getDescription(), bean.getThumbnailUrl(), bean.getPanoUrl(), mElectricData.getVoucherNo(), new ElectricApi.Listener() {
            @Override
            public void onSucceed() {
                ToastUtils.showToast(getContext(), "补传全景成功");
                // Saves the record by id, refreshes the panorama views, and then writes the same
                // values to every row that shares this voucher number.
                mElectricData.update(mElectricData.getId());
                tvVrAdd.setVisibility(View.GONE);
                llVrYou.setVisibility(View.VISIBLE);
                tvVrBianji.setVisibility(View.VISIBLE);
                tvVrName.setText(mElectricData.getViewTitle());
                Glide.with(getContext()).load(mElectricData.getOverViewPicUrl()).into(ivVrImage);
                mElectricData.updateAll("voucherNo = ?", mElectricData.getVoucherNo());
            }

            @Override
            public void onFailed(String message) {
                // On failure only the overview URL is cleared, and only in memory, so the add link
                // treats the record as having no panorama. The other fields keep their new values
                // until the screen reloads.
                mElectricData.setOverViewUrl("");
                ToastUtils.showToast(getContext(), "" + message);
            }
        });
    }


    /**
     * Continues after a login. With a bound work it opens the web editor; otherwise it starts
     * selecting images for a new binding.
     */
    private void uploadOrUpdatePano() {
        String itemUrl = mElectricData.getOverViewUrl();
        if (!TextUtils.isEmpty(itemUrl)) {
            Intent intent = new Intent(getContext(), PanoWebActivity.class);
            boolean isNewPlatform = domainUtils.isNewPanoramaPlatform(itemUrl);
            intent.putExtra("isNewPlatform", isNewPlatform);
            // The work id is the last path segment of the stored URL. The new platform edits it on
            // the current panorama domain with mLoginInfo; the old platform uses its own editor
            // page with mPanoramaLogin.
            String panoId = itemUrl.substring(itemUrl.lastIndexOf("/") + 1);
            if (isNewPlatform) {
                intent.putExtra("url", domainUtils.getPanoramaDomain() + "/mobile/edit?id=" + panoId);
                intent.putExtra("panoUser", mLoginInfo);
                intent.putExtra("title", "编辑全景");
            } else {
                intent.putExtra("url", "https://panorama.pano-cloud.example/m/#/pano-editor?id=" + panoId);
                intent.putExtra("panoUser", mPanoramaLogin);
            }
            startActivity(intent);
        } else {
            // With no bound work, the new platform offers a new or existing work via showOption.
            // The old platform opens the chooser with request code 1024 and the maxPano limit.
            if (PrefUtils.isNewPlatform(getContext()))
                showOption();
            else {
                startActivityForResult(new Intent(getContext(), ChoosePanoramaActivity.class).putExtra("maxPano", maxPano), 1024);
            }
        }
    }

    /**
     * Shows the message, records on the given record whether the upload succeeded, and saves it by
     * id. Both callers pass the same object as the mElectricData field.
     */
    private void dealResultEle(ElectricStringData mElectricData, boolean succeed, String message) {
        ToastUtils.showToast(getContext(), message);
        mElectricData.setSucceed(succeed);
        mElectricData.update(mElectricData.getId());
    }


}

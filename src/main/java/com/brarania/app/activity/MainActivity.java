/*
 * Main screen that routes the user into pressure-test, electric-test and panorama screens and
 * manages the voucher number each test needs before it may start. A voucher reaches the saved
 * order beans in three ways: a deep-link query parameter (waketest), an AES-encrypted clipboard
 * paste, or a WeChat mini-program answer read from the "config" preferences in onResume. Once
 * every permission is granted, onCreate resolves the server domain and then checks for an app
 * update. A pressure SDK data callback keeps Constants.canSet in step with whether a test is
 * running, which decides whether a deep link may overwrite the saved voucher.
 */
package com.brarania.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.brarania.app.R;
import com.brarania.app.bean.ElectricJMBean;
import com.brarania.app.bean.OrderBean;
import com.brarania.app.config.Constants;
import com.brarania.app.electric.activity.BluetoothElectActivity;
import com.brarania.app.electric.activity.ConnectedWorkOrderActivity;
import com.brarania.app.model.BaseResult;
import com.brarania.app.model.VersionInfo;
import com.brarania.app.panorama.activity.ManagePanoActivity;
import com.brarania.app.panorama.util.DomainUtils;
import com.brarania.app.util.AESUtils;
import com.brarania.app.util.APKUtils;
import com.brarania.app.util.JsonUtils;
import com.brarania.app.util.LogUtil;
import com.brarania.app.util.PrefUtils;
import com.brarania.app.util.UpdateAppHttpUtil;
import com.smart.electric.DetectionSDK;
import com.smart.pressure.PressureSDK;
import com.smart.pressure.callback.DataCallback;
import com.smart.pressure.model.RealData;
import com.smart.pressure.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anylayer.AnyLayer;

public class MainActivity extends BaseActivity implements DataCallback {

    @BindView(R.id.ll_smart_vx)
    LinearLayout llSmartVx;
    @BindView(R.id.ll_electric_vx)
    LinearLayout llElectricVx;
    @BindView(R.id.iv_mode_smart)
    ImageView mIvModeSmart;
    @BindView(R.id.layout_mode_smart)
    LinearLayout layoutModeSmart;
    @BindView(R.id.iv_mode_normal)
    ImageView mIvModeNormal;
    @BindView(R.id.layout_mode_normal)
    LinearLayout layoutModeNormal;
    @BindView(R.id.iv_mode_pano)
    ImageView ivModePano;
    @BindView(R.id.layout_mode_pano)
    LinearLayout layoutModePano;
    @BindView(R.id.layout_home)
    LinearLayout mLayoutHome;
    @BindView(R.id.layout_query)
    LinearLayout mLayoutQuery;
    @BindView(R.id.layout_shop)
    LinearLayout mLayoutShop;
    @BindView(R.id.layout_mall)
    LinearLayout mLayoutMall;
    @BindView(R.id.layout_setting)
    LinearLayout mLayoutSetting;


    @BindView(R.id.layout_test)
    LinearLayout mLayoutTest;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_paste)
    TextView btnPaste;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    /**
     * Shows the pressure-test voucher; it mirrors the dh field of the OrderBean saved through
     * PrefUtils.
     */
    @BindView(R.id.et_code)
    EditText et_code;


    /**
     * Shows the electric-test voucher; it mirrors the dh field of the ElectricJMBean saved through
     * PrefUtils.
     */
    @BindView(R.id.et_electric_code)
    EditText etElectricCode;
    @BindView(R.id.tv_electric_clear)
    TextView tvElectricClear;
    @BindView(R.id.tv_electric_paste)
    TextView tvElectricPaste;
    @BindView(R.id.bt_electric_start)
    Button btElectricStart;
    /**
     * WeChat API handle created in onCreate; onClick uses it to check that WeChat is installed and
     * to launch the mini-program.
     */
    private IWXAPI wxApi;

    /**
     * Resolves the server domain; checkVersion reads the pressure domain from it to build the
     * update URL.
     */
    private DomainUtils domainUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        domainUtils = new DomainUtils(mContext);
        mVoiceUtils.playVoice("欢迎.mp3");
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE); //私有数据
        // Clears any mini-program answer left from an earlier run, so that the onResume that
        // follows this onCreate does not apply a stale voucher.
        sharedPreferences.edit().putString("WXLaunchMiniProgram", "").apply();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Bluetooth scan and connect are runtime permissions only from Android 12 (API S), so they
        // are added just on those versions.
        List<String> list = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        list.add(Manifest.permission.READ_PHONE_STATE);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request is asynchronous, so the waketest and SDK registration below run before the
        // user answers the permission dialogs.
        PermissionX.init(this)
                .permissions(list)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope explainScope, List<String> deniedList) {
                        explainScope.showRequestReasonDialog(deniedList, getString(R.string.app_name), "确定");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope forwardScope, List<String> deniedList) {
                        forwardScope.showForwardToSettingsDialog(deniedList, getString(R.string.app_name), "设置");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // The domain lookup result is only printed; checkVersion runs on both
                        // success and failure, and a denied permission skips the update check
                        // entirely.
                        if (allGranted) {
                            domainUtils.getDomain(new DomainUtils.onDomainInfoCallBack() {
                                @Override
                                public void onFailed(String error) {
                                    System.out.println(error);
                                    checkVersion();
                                }

                                @Override
                                public void onSucceeded(DomainUtils.DomainInfo domainInfo) {
                                    System.out.println(domainInfo);
                                    checkVersion();
                                }
                            });
                        } else {
                            ToastUtils.showToast(mContext, "请允许所有权限");
                        }
                    }
                });
        // Applies a voucher carried by the launching intent's URI, unless a test is in progress.
        waketest();
        // Registers this activity so onData and onError receive pressure SDK events; onDestroy
        // undoes it.
        PressureSDK.getInstance().registerDataCallback(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        waketest();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE); //私有数据
        String response = sharedPreferences.getString("WXLaunchMiniProgram", "");
        if (!TextUtils.isEmpty(response)) {
            Log.e("接收内容", response);
            // A mini-program answer is applied once.
            sharedPreferences.edit().remove("WXLaunchMiniProgram").apply();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String voucherNo = jsonObject.getString("voucherNo");
                int type = jsonObject.getInt("serviceType");
                // serviceType 0 stores the voucher as the pressure order number and 1 as the
                // electric one; any other value is ignored. A missing voucherNo or serviceType
                // throws JSONException, which is only printed.
                if (type == 0) {
                    OrderBean orderBean = PrefUtils.getOrderBean(mContext);
                    orderBean.setDh(voucherNo);
                    PrefUtils.setOrderBean(mContext, orderBean);
                    et_code.setText(voucherNo);
                } else if (type == 1) {
                    ElectricJMBean electricJMBean = PrefUtils.getElectricBean(mContext);
                    electricJMBean.setDh(voucherNo);
                    PrefUtils.setElectricBean(mContext, electricJMBean);
                    etElectricCode.setText(voucherNo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not an answer arrived; an empty saved dh leaves the field's current text
        // unchanged.
        OrderBean orderBean = PrefUtils.getOrderBean(mContext);
        if (!TextUtils.isEmpty(orderBean.getDh())) {
            et_code.setText(orderBean.getDh());
        }
        ElectricJMBean electricJMBean = PrefUtils.getElectricBean(mContext);
        if (!TextUtils.isEmpty(electricJMBean.getDh())) {
            etElectricCode.setText(electricJMBean.getDh());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is unregistered before release so no event reaches this activity while the
        // SDK shuts down.
        PressureSDK.getInstance().unregisterDataCallback(this);
        PressureSDK.getInstance().release();
        mVoiceUtils.end();
    }


    @Override
    @OnClick({R.id.layout_mode_pano, R.id.iv_mode_pano, R.id.ll_smart_vx, R.id.layout_home, R.id.ll_electric_vx, R.id.iv_smart_vx2, R.id.iv_electric_vx, R.id.tv_electric_vx, R.id.iv_smart_vx, R.id.iv_electric_vx2, R.id.tv_smart_vx, R.id.iv_mode_normal, R.id.layout_mode_normal, R.id.layout_query, R.id.layout_shop, R.id.layout_mall, R.id.tv_electric_clear, R.id.tv_electric_paste, R.id.bt_electric_start, R.id.layout_mode_smart, R.id.iv_mode_smart, R.id.btn_start, R.id.layout_setting, R.id.btn_paste, R.id.btn_clear})
    public void onClick(View view) {
        int id = view.getId();
        // Any of the eight WeChat icons, labels or rows opens the same mini-program page, where
        // the user obtains a voucher.
        if (id == R.id.iv_smart_vx || id == R.id.iv_smart_vx2 || id == R.id.tv_smart_vx || id == R.id.iv_electric_vx || id == R.id.iv_electric_vx2 || id == R.id.tv_electric_vx || id == R.id.ll_smart_vx || id == R.id.ll_electric_vx) {
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(MainActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = "/pages/packageMine/appOrder/index";                         //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Targets the released mini-program build.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            wxApi.sendReq(req);
            return;
        }
        // Smart mode needs a saved pressure voucher; without one a dialog explains how to supply
        // it and nothing is launched.
        if (id == R.id.btn_start || id == R.id.layout_mode_smart || id == R.id.iv_mode_smart) {//智能版压力
            if (TextUtils.isEmpty(PrefUtils.getOrderBean(mContext).getDh())) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("请通过网页调用或粘贴试压码启动").setPositiveButton("确定", null).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return;
            }
            startActivity(new Intent(this, SmartTestActivity.class));
            LogUtil.d("---------------进入智能模式---------------");
        } else if (id == R.id.iv_mode_normal || id == R.id.layout_mode_normal) {//普通版压力
            startActivity(new Intent(mContext, NormalTestActivity.class));
            LogUtil.d("---------------进入加压模式---------------");
        } else if (id == R.id.iv_mode_pano || id == R.id.layout_mode_pano) {//全景模式
            startActivity(new Intent(mContext, ManagePanoActivity.class));
        } else if (id == R.id.layout_home) {
            // Reveals the test panel instead of opening a new screen.
            mLayoutTest.setVisibility(View.VISIBLE);
        } else if (id == R.id.layout_query) {
            startActivity(new Intent(mContext, HistoryActivity.class));
        } else if (id == R.id.layout_setting) {
            startActivity(new Intent(mContext, SettingActivity.class));
        } else if (id == R.id.btn_clear) {
            // Clears the saved pressure order along with the visible field.
            PrefUtils.setOrderBean(mContext, null);
            et_code.setText("");
        } else if (id == R.id.btn_paste) {
            // Clipboard text is expected to be AES-encrypted with the fixed key; an empty decrypt
            // result means a bad or missing code, and nothing is stored.
            String s = AESUtils.getClipboardText(mContext);
            String decrypt = AESUtils.decrypt(s, "YOUR_AES_KEY_16B");
            if (TextUtils.isEmpty(decrypt)) {
                ToastUtils.showToast(mContext, "凭证号错误");
                return;
            }
            OrderBean orderBean = PrefUtils.getOrderBean(mContext);
            orderBean.setDh(decrypt);
            PrefUtils.setOrderBean(mContext, orderBean);
            et_code.setText(decrypt);
        } else if (id == R.id.tv_electric_clear) {
            PrefUtils.setElectricBean(mContext, null);
            etElectricCode.setText("");
        } else if (id == R.id.tv_electric_paste) {
            // Same decrypt-and-store flow as the pressure paste, but the electric bean is updated.
            String s = AESUtils.getClipboardText(mContext);
            String decrypt = AESUtils.decrypt(s, "YOUR_AES_KEY_16B");
            if (TextUtils.isEmpty(decrypt)) {
                ToastUtils.showToast(mContext, "凭证号错误");
                return;
            }
            ElectricJMBean electricJMBean = PrefUtils.getElectricBean(mContext);
            electricJMBean.setDh(decrypt);
            PrefUtils.setElectricBean(mContext, electricJMBean);
            etElectricCode.setText(decrypt);
        } else if (id == R.id.bt_electric_start) {
            // Electric mode has the same voucher rule as smart mode, using the electric bean's dh.
            if (TextUtils.isEmpty(PrefUtils.getElectricBean(mContext).getDh())) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("请通过网页调用或粘贴试压码启动").setPositiveButton("确定", null).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return;
            }
            // With the detection device already connected, the flow goes straight to the work
            // order; otherwise the Bluetooth screen opens first with number "0" as its extra.
            if (DetectionSDK.getInstance().isConnected()) {
                startActivity(ConnectedWorkOrderActivity.class);
            } else {
                Intent intent = new Intent(this, BluetoothElectActivity.class);
                intent.putExtra("number", "0");
                startActivity(intent);
            }
            LogUtil.d("---------------进入测电模式---------------");
        }
    }

    @Override
    public void onData(RealData realData) {
        Constants.canSet = !realData.isTesting();
    }

    @Override
    public void onError(String s) {
        AnyLayer.toast()
                .icon(R.drawable.ic_baseline_error_24) // 设置 icon
                .message(s) // 设置提示消息
                .textColorInt(Color.WHITE) // 设置文字颜色
                .backgroundColorRes(android.R.color.holo_red_light) // 设置背景色
                .gravity(Gravity.CENTER) // 设置位置
                .show(); // 显示
    }

    /**
     * Copies the dh query parameter from the current intent's URI into the saved order bean and
     * shows the saved voucher. When a URI has no dh, getQueryParameter returns null, so the stored
     * voucher is overwritten with null. Does nothing while Constants.canSet is false.
     */
    private void waketest() {
        if (!Constants.canSet) {
            return;
        }
        OrderBean orderBean = PrefUtils.getOrderBean(mContext);
        Uri uri = getIntent().getData();
        if (uri != null) {
            orderBean.setDh(uri.getQueryParameter("dh"));
            PrefUtils.setOrderBean(mContext, orderBean);
        }
        if (!TextUtils.isEmpty(orderBean.getDh())) {
            et_code.setText(orderBean.getDh());
        }
    }

    private void checkVersion() {
        // Downloaded update packages go to the public Downloads directory.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getPath(); // 公共下载目录
        // The endpoint path ends with this app's package name, so the server returns the latest
        // version for that package.
        String updateUrl = domainUtils.getPressureDomain() + "/v3/appVersionAndroid/getLastVersion/" + getPackageName();

        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //必须设置，更新地址
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(updateUrl)
                .setTargetPath(filePath)
                //不显示通知栏进度条
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // An empty bean is returned when the response cannot be parsed or reports
                        // failure.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        BaseResult<VersionInfo> baseResult = JsonUtils.fromJson(json, new TypeToken<BaseResult<VersionInfo>>() {
                        }.getType());
                        if (baseResult == null || !baseResult.isSuccess()) {
                            return updateAppBean;
                        }
                        VersionInfo versionInfo = baseResult.getData();

                        int now = APKUtils.getVersionCode(mContext);

                        // The version string is compared with the installed versionCode after its
                        // dots are removed: "2.1.0" becomes 210, so with an installed versionCode
                        // of 209 the update flag is "Yes", and at 210 it is "No". A version
                        // containing other non-digit characters makes parseInt throw
                        // NumberFormatException.
                        int last = Integer.parseInt(versionInfo.getVersion().replace(".", ""));
                        //自动更新
                        String isauto = "";
                        if (last > now) {
                            isauto = "Yes";
                        } else {
                            isauto = "No";
                        }
                        String updateLog = "";
                        // An empty server description falls back to a generic update message.
                        if (!TextUtils.isEmpty(versionInfo.getDescription())) {
                            updateLog = versionInfo.getDescription();
                        } else {
                            updateLog = "版本更新";
                        }
                        updateAppBean
                                //（必须）是否更新Yes,No
                                .setUpdate(isauto)
                                //（必须）新版本号，
                                .setNewVersion(versionInfo.getVersion())
                                //（必须）下载地址
                                .setApkFileUrl(versionInfo.getUrl())
                                //（必须）更新内容
                                .setUpdateLog(updateLog)
                                //是否强制更新，可以不设置
                                .setConstraint(versionInfo.getForce().equalsIgnoreCase("Y"));

                        return updateAppBean;
                    }

                    @Override
                    public void onBefore() {

                    }

                    /**
                     * 网络请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     *
                     * @param error
                     */
                    @Override
                    protected void noNewApp(String error) {
                        super.noNewApp(error);

                    }
                });
    }

    /**
     * Returns the inverse of the base class's setting, so this screen gets the opposite status-bar
     * behaviour from the BaseActivity default.
     */
    @Override
    public boolean isStatusBarEnabled() {
        //使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }
}

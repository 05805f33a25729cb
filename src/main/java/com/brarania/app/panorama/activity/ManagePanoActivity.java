/*
 * Entry screen for the panorama features. It asks for phone, location and storage permissions,
 * shows the count and newest image of the local panorama photo folder, and routes five buttons.
 * Connecting to the camera goes through the shared PanoramaSDK singleton, with a callback that
 * closes the progress dialog. The web entries open PanoWebActivity with a URL and title, and
 * refuse while the SSID starts with "720". The album button opens AlbumActivity. onDestroy
 * releases the registered SDK callback and the voice helper.
 */
package com.brarania.app.panorama.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.icatch.panorama.Application.PanoramaSDK;
import com.icatch.panorama.Listener.PanoramaCallback;
import com.icatch.panorama.data.SystemInfo.MWifiManager;
import com.icatch.panorama.ui.ExtendComponent.MyProgressDialog;
import com.icatch.panorama.ui.activity.AlbumActivity;
import com.icatch.panorama.ui.appdialog.AppDialog;
import com.icatch.panorama.utils.FileOpertion.MFileTools;
import com.icatch.panorama.utils.GlideUtils;
import com.icatch.panorama.utils.PermissionTools;
import com.icatch.panorama.utils.VoiceUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.panorama.util.DomainUtils;
import com.smart.pressure.util.ToastUtils;

import java.util.List;

public class ManagePanoActivity extends BaseActivity {

    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_album_count)
    TextView mTvAlbumCount;
    private DomainUtils domainUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_pano);
        ButterKnife.bind(this);
        domainUtils = new DomainUtils(mContext);
        // Requests all five permissions in one call. The thumbnail loads from here only when every
        // one is granted; otherwise a toast asks the user to allow all of them.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    loadLocalAblumThumb();
                } else {
                    ToastUtils.showToast(mContext, "请允许所有权限");
                }
            }
        });
    }

    /**
     * Runs on every return to this screen, including the first show, so the count refreshes after
     * new photos are taken. Before permission is granted on API 23 and above, the load does
     * nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置本地相册缩略图
        loadLocalAblumThumb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the shared voice helper and drops this screen's camera callback when this screen
        // is destroyed.
        VoiceUtils.getVoiceUtils(this).end();
        PanoramaSDK.getInstance().setCallback(null);
    }

    @OnClick({R.id.btn_connect_camera, R.id.btn_edit_panorama, R.id.btn_new_panorama, R.id.btn_panorama_example, R.id.btn_panorama_album})
    public void onViewClicked(View view) {
        // The SSID is read once per click and shared by every branch; the album branch ignores it.
        String ssid = MWifiManager.getSsid(this);
        switch (view.getId()) {
            case R.id.btn_connect_camera:
                // An empty SSID means no Wi-Fi name could be read, so no connection is attempted.
                // Any open progress dialog is closed before the warning is shown.
                if (TextUtils.isEmpty(ssid)) {
                    MyProgressDialog.closeProgressDialog();
                    AppDialog.showDialogWarn(mContext, "连接全景相机失败，请确保已经连接相机的Wi-Fi信号并且打开定位开关");
                } else {
                    MyProgressDialog.showProgressDialog(mContext, R.string.action_processing);
                    // The callback is set before connectCamera so that the connect result reaches
                    // it. Each click replaces the previous callback on the singleton, and both
                    // outcomes close the progress dialog opened just above.
                    PanoramaSDK.getInstance().setCallback(new PanoramaCallback() {
                        @Override
                        public void onConnectSucceed() {
                            MyProgressDialog.closeProgressDialog();
                        }

                        @Override
                        public void onConnectFailed(String msg) {
                            MyProgressDialog.closeProgressDialog();
                            AppDialog.showDialogWarn(mContext, "连接全景相机失败，请确保已经连接相机的Wi-Fi信号");
                        }

                        @Override
                        public void onCapture(String msg) {
                            // Capture messages are only printed to standard output.
                            System.out.println(msg);
                        }
                    }).initCfg().connectCamera(ssid);

                }
                break;
            case R.id.btn_edit_panorama:
                // This uses the same "720" SSID guard as the next two branches.
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("720")) {
                    AppDialog.showDialogWifi(ManagePanoActivity.this,
                            "当前连接WIFI可能不能正常联网，建议切换后再进入我的全景");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setIcon(R.drawable.warning)
                            .setTitle("提示")
                            .setMessage("旧全景系统上传全景较慢，建议使用新全景系统");
                    builder.setCancelable(false);
                    // Warns that the legacy system uploads slowly. The only button opens the
                    // legacy web page.
                    builder.setPositiveButton("继续使用旧全景系统", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, PanoWebActivity.class);
                            intent.putExtra("url", "http://panorama.example/m/#/user-center");
                            intent.putExtra("title", "全景系统");
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.btn_new_panorama:
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("720")) {
                    AppDialog.showDialogWifi(ManagePanoActivity.this,
                            "当前连接WIFI可能不能正常联网，建议切换后再进入全景系统");
                } else {
                    Intent intent = new Intent(mContext, PanoWebActivity.class);
                    intent.putExtra("url", domainUtils.getPanoramaDomain() + "/mobile/member/mine");
                    intent.putExtra("title", "全景系统");
                    // needLogin is set only for this page; the instructions page below opens
                    // without it.
                    intent.putExtra("needLogin", true);
                    startActivity(intent);
                }
                break;
            case R.id.btn_panorama_example://使用说明
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("720")) {
                    AppDialog.showDialogWifi(ManagePanoActivity.this,
                            "当前连接WIFI可能不能正常联网，建议切换后再进入全景案例");
                } else {
                    Intent explain = new Intent(mContext, PanoWebActivity.class);
                    explain.putExtra("title", "使用说明");
                    explain.putExtra("url", domainUtils.getPanoramaDomain() + "/news/21");
                    startActivity(explain);
                }
                break;
            case R.id.btn_panorama_album:
                Intent intent = new Intent();
                // The album opens at position 0, with no Wi-Fi check.
                intent.putExtra("CUR_POSITION", 0);
                intent.setClass(this, AlbumActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Counts the images in DCIM/720Cam/720photo/ on external storage and shows that number. It
     * then loads the newest image into the album icon with Glide, and shows no image when none is
     * found. Below API 23, permissions are granted at install, so the helper's check is skipped
     * there.
     */
    private void loadLocalAblumThumb() {
        if (Build.VERSION.SDK_INT < 23 ||
                PermissionTools.CheckSelfPermission(this)) {
            mTvAlbumCount.setText(String.valueOf(MFileTools.getPhotosSize(Environment.getExternalStorageDirectory().toString() + "/DCIM/720Cam/720photo/")));
            String bottomPhoto = MFileTools.getNewestPhotoFromDirectory(Environment.getExternalStorageDirectory().toString() + "/DCIM/720Cam/720photo/");
            if (bottomPhoto != null) {
                GlideUtils.loadImageView(this, bottomPhoto, mIvAlbum);
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }
}

package com.brarania.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.brarania.app.config.Constants;
import com.brarania.app.util.PrefUtils;
import com.smart.detection.util.VoiceUtils;
import com.smart.pressure.PressureSDK;
import com.smart.pressure.callback.ScanCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen. A screen either returns its layout from getLayoutId(), and then onCreate
 * sets it and calls initView() and initData(), or leaves getLayoutId() at 0 and sets its content
 * itself. It keeps Constants.isFront true while the screen is resumed, holds the one progress
 * dialog of the screen, and connects the pressure tester on request.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected VoiceUtils mVoiceUtils;
    protected Map<String, String> mMap = new HashMap<>();

    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mVoiceUtils = VoiceUtils.getVoiceUtils(getApplicationContext());
        if (isStatusBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.isFront = false;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * False here; a screen that returns true gets a translucent status bar.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the screen's progress dialog, or only changes its text when it is already shown.
     */
    public void showDialog(String title, String message) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
        }
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Whether the pressure tester is connected.
     */
    public boolean isConnected() {
        return PressureSDK.getInstance().isConnected();
    }

    /**
     * Connects the pressure tester whose address was saved; with none saved it scans, saves the
     * address of the first tester found and connects that one. The SDK's ConnectCallbacks report
     * the outcome.
     */
    public void goConnect() {
        String mac = PrefUtils.getMac(this);
        if (!TextUtils.isEmpty(mac)) {
            PressureSDK.getInstance().connectDevice(mac);
            return;
        }
        Context appContext = getApplicationContext();
        PressureSDK.getInstance().startScan(new ScanCallback() {
            private boolean mFound;

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onScan(BleDevice device) {
                if (mFound) {
                    return;
                }
                mFound = true;
                PressureSDK.getInstance().stopScan();
                PrefUtils.setMac(appContext, device.getBleAddress());
                PressureSDK.getInstance().connectDevice(device.getBleAddress());
            }
        });
    }
}

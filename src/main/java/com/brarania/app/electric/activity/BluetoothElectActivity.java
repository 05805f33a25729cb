/*
 * Lists electric testers found by a Bluetooth scan and connects the one the user taps. onScan adds
 * a row only for an address not already in the adapter, so repeated sightings of one tester give
 * one row. A tap stops the scan, shows a waiting dialog and asks the SDK to connect. The connect
 * callback is registered in onCreate and unregistered in onDestroy. It then either opens
 * ConnectedWorkOrderActivity and closes this screen, or shows a failure toast. mConnecting makes
 * each attempt end at most once.
 */
package com.brarania.app.electric.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.wandersnail.ble.Device;

import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.electric.adapter.BluetoothAdapter;
import com.smart.electric.DetectionSDK;
import com.smart.electric.callback.ConnectCallback;
import com.smart.electric.callback.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for electric testers, lists each one once, and connects the tapped one. Once it is
 * connected the test screen opens and this one closes; a failed connection keeps the list.
 */
public class BluetoothElectActivity extends BaseActivity {

    private BluetoothAdapter mAdapter;
    /**
     * True from a tap until its connection succeeds or fails. connectDevice first drops the
     * previous device and reports that as a disconnect, which must not end the new attempt.
     */
    private boolean mConnecting;

    private final ConnectCallback mConnectCallback = new ConnectCallback() {
        @Override
        public void onConnected(BleDevice device) {
            if (!mConnecting) {
                return;
            }
            mConnecting = false;
            dismissDialog();
            startActivity(ConnectedWorkOrderActivity.class);
            finish();
        }

        @Override
        public void onDisconnected(BleDevice device) {
            // A dropped link is handled as a failed attempt, so it ends the waiting dialog only
            // while an attempt is open.
            onFailed(device);
        }

        @Override
        public void onFailed(BleDevice device) {
            if (!mConnecting) {
                return;
            }
            mConnecting = false;
            dismissDialog();
            toast("检测仪连接失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_elect);
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_bluetooth);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BluetoothAdapter(mContext);
        mAdapter.setOnItemClickListener((rv, itemView, position) -> connect(mAdapter.getItem(position).getAddress()));
        recyclerView.setAdapter(mAdapter);

        DetectionSDK.getInstance().registerConnectCallback(mConnectCallback);
        DetectionSDK.getInstance().startScan(new ScanCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onScan(BleDevice device) {
                String address = device.getBleAddress();
                // The adapter's data can be null before the first row is added; the address then
                // counts as new.
                if (mAdapter.getData() != null) {
                    for (Device listed : mAdapter.getData()) {
                        if (listed.getAddress().equals(address)) {
                            return;
                        }
                    }
                }
                // The scan reports no signal strength, so the row shows 0.
                List<Device> found = new ArrayList<>();
                found.add(new Device(device.getBleName(), address, 0));
                mAdapter.addData(found);
            }
        });
    }

    private void connect(String address) {
        // Clearing the flag before connectDevice and setting it only after the call returns means
        // any callback delivered during the call sees false and is ignored.
        mConnecting = false;
        DetectionSDK.getInstance().stopScan();
        showDialog("", "连接中...");
        DetectionSDK.getInstance().connectDevice(address);
        mConnecting = true;
    }

    @Override
    protected void onDestroy() {
        // Only stops a scan still running, since a tap has already stopped it.
        if (DetectionSDK.getInstance().isScanning()) {
            DetectionSDK.getInstance().stopScan();
        }
        DetectionSDK.getInstance().unregisterConnectCallback(mConnectCallback);
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base class enables by default for the status bar.
        return !super.isStatusBarEnabled();
    }
}

/*
 * Lets the user pick panorama images to upload and returns them to the caller as a list of
 * ImageInfo entries. onCreate opens the picker at once, with a limit taken from the "maxPano"
 * extra. Each picker result becomes entries in datas, which the grid adapter shows. The add button
 * reopens the picker for the remaining slots. The confirm button checks the count, the remarks and
 * the current Wi-Fi name before handing datas back with RESULT_OK. Cancelling the picker while
 * nothing has been chosen closes the screen.
 */
package com.brarania.app.panorama.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.icatch.panorama.data.SystemInfo.MWifiManager;
import com.icatch.panorama.ui.activity.ChoosePanoActivity;
import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.panorama.adapter.PanoChooseAdapter;
import com.brarania.app.panorama.pano.ImageInfo;
import com.smart.pressure.util.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择上传全景图片
 */
public class ChoosePanoramaActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView btn_confirm;
    GridView mGvQj;
    private Button btn_add;
    /**
     * The grid adapter and the returned intent both use this list, and this class only appends to
     * it, so notifyDataSetChanged must follow each change.
     */
    private List<ImageInfo> datas = new ArrayList<>();
    private PanoChooseAdapter mAdapter;
    private GridView gv_qj;
    /**
     * Upper bound on selected images, taken from the "maxPano" extra; it is 10 when the extra is
     * absent.
     */
    private int maxPano;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_panorama);
        initView();
        maxPano = getIntent().getIntExtra("maxPano", 10);
        mAdapter = new PanoChooseAdapter(mContext, datas, true);
        mGvQj.setAdapter(mAdapter);
        // The picker opens immediately, so the user lands in it first. Request code 1024 is the
        // only one onActivityResult accepts.
        Intent intent = new Intent(mContext, ChoosePanoActivity.class)
                .putExtra("limit", maxPano);
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel with an empty list closes this screen, so backing out of the first picker
        // leaves nothing behind. A cancel after earlier picks keeps those picks.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (datas.isEmpty()) {
                finish();
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 1024) {
            // The picker returns file paths under this key. Each path becomes an ImageInfo whose
            // remark is taken from the file name.
            List<String> selection = (List<String>) data.getSerializableExtra("EXTRA_RESULT_SELECTION");
            for (int i = 0; i < selection.size(); i++) {
                String file = selection.get(i);
                String name = new File(file).getName();
                ImageInfo info = new ImageInfo();
                info.setImgurl(file);
                // The remark is the part of the name before the first underscore, minus any
                // extension. For example, "room_01.jpg" gives "room", and "hall.jpg" gives "hall".
                // A name that starts with "_" gives an empty remark, which confirm then rejects.
                String remark = name.split("_")[0];
                int dotIndex = remark.lastIndexOf(".");
                if (dotIndex != -1) {
                    remark = remark.substring(0, dotIndex);
                }
                info.setRemark(remark);
                datas.add(info);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.btn_add) {
            // Example: with maxPano 10 and 3 images chosen, the picker opens with a limit of 7.
            if (datas.size() > maxPano) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("一次最多上传" + maxPano + "张全景照片")
                        .setPositiveButton("确定", null)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Intent intent = new Intent(mContext, ChoosePanoActivity.class)
                        .putExtra("limit", maxPano - datas.size());
                startActivityForResult(intent, 1024);
            }
        } else if (id == R.id.btn_confirm) {
            // The checks run in order: too many images, none chosen, any blank remark, then the
            // Wi-Fi name. The list is returned only when all of them pass.
            if (datas.size() > maxPano) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("一次最多上传" + maxPano + "张全景照片")
                        .setPositiveButton("确定", null)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if (datas.isEmpty()) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("请选择需要上传的全景照片")
                        .setPositiveButton("确定", null)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                for (ImageInfo datum : datas) {
                    if (TextUtils.isEmpty(datum.getRemark())) {
                        ToastUtils.showToast(mContext, "请输入全景图备注");
                        return;
                    }
                }
                String ssid = MWifiManager.getSsid(this);

                // An SSID with either prefix triggers a warning that the network may not reach the
                // internet. The button opens the system Wi-Fi settings, and this screen stays open
                // so the user can confirm again afterwards.
                if (!TextUtils.isEmpty(ssid) && (ssid.startsWith("720") || ssid.startsWith("4DKK"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage("当前连接WIFI可能不能正常联网，建议切换后再上传全景照片");
                    builder.setCancelable(true);
                    builder.setPositiveButton("去连接WIFI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
                    builder.create().show();
                    return;
                } else {
                    Intent intent = new Intent();
                    // ArrayList is Serializable, so the whole list goes out as one extra. It uses
                    // the same key the picker used for paths, but now carries ImageInfo entries.
                    intent.putExtra("EXTRA_RESULT_SELECTION", (Serializable) datas);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void initView() {
        title_back = findViewById(R.id.title_back);
        btn_confirm = findViewById(R.id.btn_confirm);
        mGvQj = findViewById(R.id.gv_qj);
        btn_add = findViewById(R.id.btn_add);
        title_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }
}

/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its album
 * screen. It shows the photos of <external storage>/DCIM/720Cam/720photo one at a time, newest
 * first, starting at extra "CUR_POSITION", with previous/next buttons. Views are built in code. */
package com.icatch.panorama.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.icatch.panorama.utils.FileOpertion.MFileTools;
import com.icatch.panorama.utils.GlideUtils;

import java.io.File;
import java.util.List;

public class AlbumActivity extends Activity {
    private List<File> photos;
    private int position;
    private TextView tvName;
    private ImageView ivPhoto;
    private Button btnPrev;
    private Button btnNext;

    /** The camera's photo folder, shared with ChoosePanoActivity. */
    static String photoDir() {
        return Environment.getExternalStorageDirectory().toString() + "/DCIM/720Cam/720photo/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(true);
        tvName = new TextView(this);
        tvName.setGravity(Gravity.CENTER);
        tvName.setPadding(0, 24, 0, 24);
        root.addView(tvName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ivPhoto = new ImageView(this);
        ivPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(ivPhoto, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        btnPrev = new Button(this);
        btnPrev.setText("上一张");
        btnPrev.setOnClickListener(v -> show(position - 1));
        btnNext = new Button(this);
        btnNext.setText("下一张");
        btnNext.setOnClickListener(v -> show(position + 1));
        buttons.addView(btnPrev, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnNext, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        photos = MFileTools.getPhotos(photoDir());
        show(getIntent().getIntExtra("CUR_POSITION", 0));
    }

    private void show(int index) {
        if (photos.isEmpty()) {
            tvName.setText("相册中没有照片");
            btnPrev.setEnabled(false);
            btnNext.setEnabled(false);
            return;
        }
        position = Math.max(0, Math.min(index, photos.size() - 1));
        File photo = photos.get(position);
        tvName.setText((position + 1) + "/" + photos.size() + "  " + photo.getName());
        GlideUtils.loadImageView(this, photo.getAbsolutePath(), ivPhoto);
        btnPrev.setEnabled(position > 0);
        btnNext.setEnabled(position < photos.size() - 1);
    }
}

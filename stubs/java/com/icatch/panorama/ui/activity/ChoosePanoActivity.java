/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its photo
 * picker. It lists the photos of <external storage>/DCIM/720Cam/720photo (newest first) with
 * checkboxes, lets at most extra "limit" be ticked, and on confirm returns RESULT_OK with the
 * ticked paths as a Serializable ArrayList<String> under "EXTRA_RESULT_SELECTION". Back cancels.
 * Views are built in code. */
package com.icatch.panorama.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.panorama.utils.FileOpertion.MFileTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoosePanoActivity extends Activity {
    private List<File> photos;
    private int limit;
    private ListView listView;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 10);
        photos = MFileTools.getPhotos(AlbumActivity.photoDir());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(true);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("选择全景照片（最多" + limit + "张）");
        tvTitle.setPadding(24, 0, 0, 0);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btnConfirm = new Button(this);
        btnConfirm.setOnClickListener(v -> confirm());
        bar.addView(btnConfirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvEmpty = new TextView(this);
        tvEmpty.setText("相册中没有照片");
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setVisibility(View.GONE);
        root.addView(tvEmpty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (File photo : photos) {
            names.add(photo.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setEmptyView(tvEmpty);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The ListView has already toggled the row; a tick beyond the limit is taken back.
            if (listView.getCheckedItemCount() > limit) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + limit + "张", Toast.LENGTH_SHORT).show();
            }
            updateConfirm();
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private void updateConfirm() {
        btnConfirm.setText("确定(" + listView.getCheckedItemCount() + "/" + limit + ")");
    }

    private void confirm() {
        ArrayList<String> selection = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < photos.size(); i++) {
            if (checked.get(i)) {
                selection.add(photos.get(i).getAbsolutePath());
            }
        }
        if (selection.isEmpty()) {
            Toast.makeText(this, "请选择全景照片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_RESULT_SELECTION", selection));
        finish();
    }
}

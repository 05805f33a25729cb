package com.brarania.app.panorama.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brarania.app.R;
import com.brarania.app.panorama.pano.ImageInfo;

import java.io.File;
import java.util.List;

/**
 * Grid of chosen panorama images: each cell shows the thumbnail and the remark, which is written
 * back into its ImageInfo as it is typed. When editable, a cell can be deleted from the list (the
 * caller's own list); otherwise the remark is read-only and there is no delete control.
 */
public class PanoChooseAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ImageInfo> mDatas;
    private final boolean mEditable;

    public PanoChooseAdapter(Context context, List<ImageInfo> datas, boolean editable) {
        mContext = context;
        mDatas = datas;
        mEditable = editable;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pano_choose, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageInfo info = mDatas.get(position);
        Glide.with(mContext).load(new File(info.getImgurl())).into(holder.ivThumb);
        // A recycled cell still has the watcher of its former item: drop it before the text is set.
        holder.etRemark.removeTextChangedListener(holder.watcher);
        holder.etRemark.setText(info.getRemark());
        holder.etRemark.setEnabled(mEditable);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                info.setRemark(s.toString().trim());
            }
        };
        holder.etRemark.addTextChangedListener(holder.watcher);
        holder.ivDelete.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.remove(info);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        final ImageView ivThumb;
        final EditText etRemark;
        final ImageView ivDelete;
        TextWatcher watcher;

        ViewHolder(View view) {
            ivThumb = view.findViewById(R.id.iv_thumb);
            etRemark = view.findViewById(R.id.et_remark);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}

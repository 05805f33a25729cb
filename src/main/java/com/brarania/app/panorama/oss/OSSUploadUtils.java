package com.brarania.app.panorama.oss;

import android.content.Context;

import com.brarania.app.config.Constants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Puts files into the object store, one after another: each file's bytes go by PUT to
 * Constants.OSS_URL + "/" + its object key. The listener hears a progress message before each
 * file and, at the end, onComplete with every uploaded file, or onComplete with an empty list as
 * soon as one upload fails (the files after it are not sent). onFailed is for a call with nothing
 * to upload. Set the listener before calling uploadFiles.
 */
public class OSSUploadUtils {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static OSSUploadUtils instance;
    private Listener listener;

    private OSSUploadUtils() {
    }

    /**
     * The one uploader. The object store needs no context; the parameter keeps the callers' form.
     */
    public static synchronized OSSUploadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OSSUploadUtils();
        }
        return instance;
    }

    public OSSUploadUtils setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void uploadFiles(List<UploadFile> uploadFiles) {
        if (uploadFiles == null || uploadFiles.isEmpty()) {
            listener.onFailed("没有需要上传的全景图片");
            return;
        }
        upload(new ArrayList<>(uploadFiles), 0, new ArrayList<>(), listener);
    }

    private void upload(final List<UploadFile> files, final int index, final List<UploadFile> uploaded, final Listener listener) {
        if (index == files.size()) {
            listener.onComplete(uploaded);
            return;
        }
        final UploadFile uploadFile = files.get(index);
        listener.onProgress("正在上传全景图片 " + (index + 1) + "/" + files.size());
        if (uploadFile.getLocalPath() == null || !new File(uploadFile.getLocalPath()).isFile()) {
            listener.onComplete(new ArrayList<>());
            return;
        }
        RequestBody body = RequestBody.create(OCTET_STREAM, new File(uploadFile.getLocalPath()));
        OkHttpUtils.put().url(Constants.OSS_URL + "/" + uploadFile.getObjectKey()).requestBody(body).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onComplete(new ArrayList<>());
            }

            @Override
            public void onResponse(String response, int id) {
                uploaded.add(uploadFile);
                upload(files, index + 1, uploaded, listener);
            }
        });
    }

    /**
     * A key under the user's folder that keeps the file's extension, made unique by a random
     * UUID: for example "pano/42/0b6f…c1.jpg" for "/sdcard/DCIM/a.jpg".
     */
    public static String genObjectKey(String userId, String localPath) {
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot) : "";
        return "pano/" + userId + "/" + UUID.randomUUID() + extension;
    }

    public interface Listener {
        /**
         * @param uploaded every file in the order given, or an empty list when an upload failed
         */
        void onComplete(List<UploadFile> uploaded);

        void onProgress(String message);

        void onFailed(String error);
    }
}

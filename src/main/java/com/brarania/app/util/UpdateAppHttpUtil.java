/*
 * Connects the update library's HttpManager to OkHttpUtils. Get and post send the params as query
 * or form fields, and download saves the body as a file. Each outcome goes to the library's
 * callback. Errors pass on only the exception's message, so the library sees a string and never
 * the exception itself.
 */
package com.brarania.app.util;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * The network side of the update check (UpdateAppManager), through OkHttpUtils; every answer comes
 * on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        // Null params are allowed and send no fields; each entry becomes one query parameter.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addParams(param.getKey(), param.getValue());
            }
        }
        builder.build().execute(stringCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // Same as asyncGet, but the entries go out as form fields in a POST body.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addParams(param.getKey(), param.getValue());
            }
        }
        builder.build().execute(stringCallback(callBack));
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        // onBefore runs at once on the caller's thread, before the request is even queued.
        callback.onBefore();
        // FileCallBack saves the body under path as fileName, and the saved File is what
        // onResponse passes on.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }
        });
    }

    /**
     * Shared by get and post: the body is passed on as text, and an error as its message, which
     * may be null.
     */
    private static StringCallback stringCallback(Callback callBack) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        };
    }
}

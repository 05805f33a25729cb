package com.brarania.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.brarania.app.bean.AddElectricApi;
import com.brarania.app.config.Constants;
import com.brarania.app.model.BaseResult;
import com.brarania.app.model.ElectricData;
import com.brarania.app.panorama.util.DomainUtils;
import com.google.gson.Gson;
import com.smart.detection.ContextProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The electric report calls of the pressure service. Both post JSON and answer the Listener on
 * the main thread: onSucceed for an answer with success true, onFailed with the answer's msg or
 * the error otherwise.
 */
public class ElectricApi {

    /** The Gson of the report bodies (and of Etcircuit/Etpower/Etprotection.toString). */
    public static Gson gson = new Gson();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Uploads one electric report; the service keeps it under its voucherNo.
     */
    public static void uploadData(ElectricData data, Listener listener) {
        post(pressureDomain() + "/" + new AddElectricApi().getApi(), gson.toJson(data), listener);
    }

    /**
     * Binds a panorama to the report already uploaded under voucherNo.
     */
    public static void supplementPanorama(String title, String description, String thumbnailUrl, String panoUrl, String voucherNo, Listener listener) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("title", title);
        body.put("description", description);
        body.put("thumbnailUrl", thumbnailUrl);
        body.put("panoUrl", panoUrl);
        body.put("voucherNo", voucherNo);
        post(pressureDomain() + Constants.SUPPLEMENT_PANORAMA_API, gson.toJson(body), listener);
    }

    private static String pressureDomain() {
        Context context = ContextProvider.get().getContext();
        return new DomainUtils(context).getPressureDomain();
    }

    private static void post(String url, String json, Listener listener) {
        OkHttpUtils.postString().url(url).content(json).mediaType(JSON).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResult<?> result = JsonUtils.fromJson(response, BaseResult.class);
                if (result == null) {
                    listener.onFailed("服务器返回数据错误");
                } else if (result.isSuccess()) {
                    listener.onSucceed();
                } else {
                    listener.onFailed(TextUtils.isEmpty(result.getMsg()) ? "上传失败" : result.getMsg());
                }
            }
        });
    }

    public interface Listener {
        void onSucceed();

        void onFailed(String message);
    }
}

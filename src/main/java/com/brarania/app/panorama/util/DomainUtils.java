package com.brarania.app.panorama.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.brarania.app.config.Constants;
import com.brarania.app.model.BaseResult;
import com.brarania.app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The addresses of the pressure service and of the (new) panorama platform. getDomain fetches them
 * from the configuration service and keeps them in the app's "config" preferences; until a fetch
 * has succeeded the defaults from Constants are used.
 */
public class DomainUtils {
    private static final String PREF_NAME = "config";
    private static final String PREF_PRESSURE_DOMAIN = "domain_pressure";
    private static final String PREF_PANORAMA_DOMAIN = "domain_panorama";
    private final SharedPreferences mPreferences;

    public DomainUtils(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Fetches the domains. An answer without both domains fails and keeps what was kept before.
     * The callback is answered on the main thread.
     */
    public void getDomain(final onDomainInfoCallBack callBack) {
        OkHttpUtils.get().url(Constants.DOMAIN_CONFIG_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResult<DomainInfo> result = JsonUtils.fromJson(response, new TypeToken<BaseResult<DomainInfo>>() {
                }.getType());
                if (result == null || !result.isSuccess()) {
                    if (callBack != null) {
                        callBack.onFailed(result == null || TextUtils.isEmpty(result.getMsg()) ? "获取域名失败" : result.getMsg());
                    }
                    return;
                }
                DomainInfo info = result.getData();
                if (info == null || TextUtils.isEmpty(info.pressureDomain) || TextUtils.isEmpty(info.panoramaDomain)) {
                    if (callBack != null) {
                        callBack.onFailed("域名信息不完整");
                    }
                    return;
                }
                mPreferences.edit()
                        .putString(PREF_PRESSURE_DOMAIN, info.pressureDomain)
                        .putString(PREF_PANORAMA_DOMAIN, info.panoramaDomain)
                        .apply();
                if (callBack != null) {
                    callBack.onSucceeded(info);
                }
            }
        });
    }

    public String getPressureDomain() {
        String domain = mPreferences.getString(PREF_PRESSURE_DOMAIN, "");
        return TextUtils.isEmpty(domain) ? Constants.DEFAULT_PRESSURE_DOMAIN : domain;
    }

    public String getPanoramaDomain() {
        String domain = mPreferences.getString(PREF_PANORAMA_DOMAIN, "");
        return TextUtils.isEmpty(domain) ? Constants.DEFAULT_PANORAMA_DOMAIN : domain;
    }

    /**
     * True when the URL is on the host of the current panorama domain (a work of the new
     * platform); false for any other host, such as the old platform's, and for an empty URL.
     */
    public boolean isNewPanoramaPlatform(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getPanoramaDomain()).getHost());
    }

    public interface onDomainInfoCallBack {
        void onFailed(String error);

        void onSucceeded(DomainInfo info);
    }

    /**
     * The fetched domains, e.g. {"pressureDomain":"https://…","panoramaDomain":"https://…"}.
     */
    public static class DomainInfo {
        private String pressureDomain;
        private String panoramaDomain;

        @Override
        public String toString() {
            return "DomainInfo{pressureDomain='" + pressureDomain + "', panoramaDomain='" + panoramaDomain + "'}";
        }
    }
}

package com.brarania.app.panorama.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brarania.app.R;
import com.brarania.app.activity.BaseActivity;
import com.brarania.app.panorama.PanoPublishUtils;
import com.brarania.app.panorama.krpano100.LoginInfo;
import com.brarania.app.panorama.vgoyun.PanoramaLogin;
import com.brarania.app.util.PrefUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a panorama page (extra "url") under a title bar (extra "title"). With extra "panoUser" (a
 * new-platform LoginInfo or an old-platform PanoramaLogin) the page is loaded as that user: its
 * token goes in the query parameter "token" and in the Authorization header. With "needLogin" and
 * no user, the saved new-platform account logs in first; without a saved account, or when that
 * login fails, a toast says so and no page is loaded. Back goes back in the page's history first.
 */
public class PanoWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pano_web);
        findViewById(R.id.title_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title == null ? "" : title);
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay in this screen instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());

        mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            toast("页面地址为空");
            return;
        }
        String token = tokenOf(getIntent().getSerializableExtra("panoUser"));
        if (!TextUtils.isEmpty(token) || !getIntent().getBooleanExtra("needLogin", false)) {
            load(token);
            return;
        }
        String account = PrefUtils.getPanoUserNew(mContext);
        String password = PrefUtils.getPanoPwdNew(mContext);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            toast("请先登录全景账号");
            return;
        }
        showDialog("", "正在登录全景账号...");
        PanoPublishUtils.login(account, password, new PanoPublishUtils.LoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                dismissDialog();
                load(loginInfo.getToken());
            }

            @Override
            public void onFailed(String error) {
                dismissDialog();
                toast(TextUtils.isEmpty(error) ? "全景账号登录失败" : error);
            }
        });
    }

    private static String tokenOf(Serializable panoUser) {
        if (panoUser instanceof LoginInfo) {
            return ((LoginInfo) panoUser).getToken();
        }
        if (panoUser instanceof PanoramaLogin) {
            return ((PanoramaLogin) panoUser).getAccess_token();
        }
        return null;
    }

    private void load(String token) {
        if (TextUtils.isEmpty(token)) {
            mWebView.loadUrl(mUrl);
            return;
        }
        String url = Uri.parse(mUrl).buildUpon().appendQueryParameter("token", token).build().toString();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        mWebView.loadUrl(url, headers);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }
}

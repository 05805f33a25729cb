/*
 * Tests the web page screen, which loads the URL from its intent. The user's token is appended as
 * a query parameter and also sent as a Bearer Authorization header. A user can come in the
 * "panoUser" extra. With "needLogin" set, the screen logs in with the phone and password saved in
 * PrefUtils. It loads nothing when none are saved or the account has expired.
 */
package com.brarania.app.panorama.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarania.app.R;
import com.brarania.app.panorama.PanoTestCase;
import com.brarania.app.panorama.krpano100.LoginInfo;
import com.brarania.app.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 21: the panorama web page, loaded as the given or the saved user. */
public class PanoWebActivityTest extends PanoTestCase {
    private static final String URL = "https://pano.brarania.example/mobile/edit?id=7";

    @Test
    public void loadsItsUrlWithTheTitleAsTheGivenUser() {
        LoginInfo user = new LoginInfo();
        user.setToken("tok-42");
        PanoWebActivity activity = Robolectric.buildActivity(PanoWebActivity.class,
                new Intent().putExtra("url", URL).putExtra("title", "编辑全景").putExtra("panoUser", user)).setup().get();
        assertEquals("编辑全景", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // The URL already has a query, so the token is joined with "&": "…?id=7" becomes
        // "…?id=7&token=tok-42".
        assertEquals(URL + "&token=tok-42", web.getLastLoadedUrl());
        assertEquals("Bearer tok-42", web.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void needLoginLogsInWithTheSavedAccountOrAsksForOne() throws Exception {
        // No account has been saved yet at this point.
        ShadowWebView none = open(new Intent().putExtra("url", URL).putExtra("needLogin", true));
        assertEquals("请先登录全景账号", ShadowToast.getTextOfLatestToast());
        assertNull(none.getLastLoadedUrl());

        // an account the stand-in ships has expired: the app's expiry check stops it
        PrefUtils.setPanoUserNew(RuntimeEnvironment.getApplication(), "13800000001");
        PrefUtils.setPanoPwdNew(RuntimeEnvironment.getApplication(), "pano1234");
        ShadowWebView expired = open(new Intent().putExtra("url", URL).putExtra("needLogin", true));
        // The login goes over the network, so this polls until the expiry toast appears.
        waitFor(() -> "账号已过期，请续费后再上传全景！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(expired.getLastLoadedUrl());

        // The paid account the base class adds before each test; its expiry lies far ahead.
        PrefUtils.setPanoUserNew(RuntimeEnvironment.getApplication(), PHONE);
        PrefUtils.setPanoPwdNew(RuntimeEnvironment.getApplication(), PASSWORD);
        ShadowWebView saved = open(new Intent().putExtra("url", URL).putExtra("needLogin", true));
        waitFor(() -> saved.getLastLoadedUrl() != null);
        // The token is read back out of the loaded URL's query.
        String token = Uri.parse(saved.getLastLoadedUrl()).getQueryParameter("token");
        panoApi("/api/work/asyncList", token, "{}"); // a token the server gave out
        assertEquals("Bearer " + token, saved.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    /**
     * Builds and starts the screen and returns the shadow of its WebView, whose loads and headers
     * the tests inspect.
     */
    private static ShadowWebView open(Intent intent) {
        PanoWebActivity activity = Robolectric.buildActivity(PanoWebActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }
}

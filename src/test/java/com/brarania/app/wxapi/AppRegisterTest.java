/*
 * Checks that the manifest declares AppRegister as the only receiver for WeChat's refresh
 * broadcast. It also checks that, on that broadcast, the WeChat SDK sends a registration broadcast
 * naming the app id and package.
 */
package com.brarania.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brarania.app.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class AppRegisterTest extends AppTestCase {

    @Test
    public void refreshBroadcastRegistersTheAppWithWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // queryBroadcastReceivers looks up the receivers the app's manifest declares for this
        // action.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);

        // idle() lets the main looper deliver the broadcast to the receiver, and the receiver's
        // own broadcast is then recorded by the shadow.
        app.sendBroadcast(refresh);
        idle();
        // The WeChat SDK registers by broadcasting to WeChat (which picks it up once installed).
        Intent register = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction()))
                .findFirst().orElse(null);
        assertNotNull(register);
        assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", register.getStringExtra("_mmessage_content"));
        assertEquals("com.brarania.app", register.getStringExtra("_mmessage_appPackage"));
    }
}

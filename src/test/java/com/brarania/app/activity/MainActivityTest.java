/*
 * Robolectric tests of the start screen: the launcher it resolves to, the start-up domain and
 * version requests answered by the stub server, and the two voucher fields fed by clipboard paste,
 * deep link and mini-program answer, with their clear buttons. Each test builds its own
 * MainActivity. The private helpers click a view and then call idle(), read an EditText, and run
 * one paste/clear cycle against whichever voucher's saved bean a lambda selects.
 */
package com.brarania.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.brarania.app.AppTestCase;
import com.brarania.app.R;
import com.brarania.app.config.Constants;
import com.brarania.app.panorama.util.DomainUtils;
import com.brarania.app.util.AESUtilsTest;
import com.brarania.app.util.PrefUtils;
import com.brarania.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

public class MainActivityTest extends AppTestCase {

    @Test
    public void launcherFromManifestShowsBothVoucherFields() throws Exception {
        // The launcher is looked up through the package manager, not named, so the test follows
        // whichever activity the manifest marks as the launch entry; the class is loaded from the
        // intent's component and must be an Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brarania.app");
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity.findViewById(R.id.et_code) instanceof EditText);
        assertTrue(activity.findViewById(R.id.et_electric_code) instanceof EditText);
    }

    @Test
    public void startFetchesDomainsAndOffersTheNewerVersion() {
        // The stub server gets new domains before the screen starts, so the last assertion can
        // show that the start-up request stored the pressure domain returned here.
        server.setDomains("https://pressure2.brarania.example", "https://pano2.brarania.example");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version dialog appears only once the start-up request has answered, so the test
        // waits for it instead of asserting straight after setup.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.0.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题，优化全景上传", shadowOf(dialog).getMessage().toString());
        assertEquals("https://pressure2.brarania.example", new DomainUtils(activity).getPressureDomain());
    }

    @Test
    public void smartVoucherByPasteAndClear() throws Exception {
        // Each voucher has its own paste, clear and field ids and its own saved bean; the lambda
        // reads the saved dh back, so one helper covers both.
        pasteAndClear(R.id.btn_paste, R.id.btn_clear, R.id.et_code, c -> PrefUtils.getOrderBean(c).getDh());
    }

    @Test
    public void electricVoucherByPasteAndClear() throws Exception {
        pasteAndClear(R.id.tv_electric_paste, R.id.tv_electric_clear, R.id.et_electric_code,
                c -> PrefUtils.getElectricBean(c).getDh());
    }

    @Test
    public void linkWithDhFillsTheSmartVoucher() {
        Constants.canSet = true;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("brarania://app?dh=XYZ"));
        // The link must resolve to MainActivity through the manifest's intent filter; its dh query
        // parameter (XYZ) then fills the smart voucher field.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals("XYZ", text(controller.get(), R.id.et_code));
        // singleTop: a second link reaches the open screen
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("brarania://app?dh=ABC")));
        assertEquals("ABC", text(controller.get(), R.id.et_code));
        assertEquals("ABC", PrefUtils.getOrderBean(controller.get()).getDh());
    }

    @Test
    public void miniProgramNeedsWeChatAndItsVoucherLandsOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // In the test environment the mini-program icon ends in the install-WeChat toast, so the
        // answer is delivered directly through WXEntryActivity instead.
        click(activity, R.id.iv_smart_vx);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        miniProgramAnswers("{\"voucherNo\":\"E-2024-7\",\"serviceType\":1}");
        // The answer is applied on resume: serviceType 1 puts voucherNo in the electric field and
        // leaves the smart field empty.
        controller.pause().resume();
        assertEquals("E-2024-7", text(activity, R.id.et_electric_code));
        assertEquals("", text(activity, R.id.et_code));

        miniProgramAnswers("{\"voucherNo\":\"S-2024-8\",\"serviceType\":0}");
        controller.pause().resume();
        assertEquals("S-2024-8", text(activity, R.id.et_code));
        assertEquals("S-2024-8", PrefUtils.getOrderBean(activity).getDh());
        // the answer is used once: a voucher cleared afterwards stays cleared
        click(activity, R.id.btn_clear);
        controller.pause().resume();
        assertEquals("", text(activity, R.id.et_code));
    }

    private static void miniProgramAnswers(String extMsg) {
        // Feeds a mini-program response carrying extMsg through a freshly set-up WXEntryActivity,
        // which must finish itself after handling it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /**
     * One cycle: an AES-encrypted clipboard voucher is accepted and decrypted, a plain one is
     * refused with the wrong-voucher toast and leaves the field as it was, and clear empties both
     * the field and the saved bean.
     */
    private void pasteAndClear(int paste, int clear, int field, Function<Context, String> saved) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // AESUtilsTest.encrypt produces the form the paste button accepts; the plain value must
        // come back decrypted, both in the field and in the saved bean.
        clipboard.setPrimaryClip(ClipData.newPlainText("voucher", AESUtilsTest.encrypt("DH20240601")));
        click(activity, paste);
        assertEquals("DH20240601", text(activity, field));
        assertEquals("DH20240601", saved.apply(activity));

        // The unencrypted value is refused, so the field still holds the first voucher.
        clipboard.setPrimaryClip(ClipData.newPlainText("voucher", "DH20240602"));
        click(activity, paste);
        assertEquals("凭证号错误", ShadowToast.getTextOfLatestToast());
        assertEquals("DH20240601", text(activity, field));

        click(activity, clear);
        assertEquals("", text(activity, field));
        assertTrue(TextUtils.isEmpty(saved.apply(activity)));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}

package com.brarania.app.panorama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brarania.app.AppTestCase;
import com.brarania.app.R;
import com.brarania.app.config.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.server.StubServer;

/**
 * Base of the panorama tests: a paid new-platform account handed to the stub server (whose own
 * accounts have all expired), the camera's album, works made on the new platform, and polls.
 */
public abstract class PanoTestCase extends AppTestCase {
    public static final String PHONE = "13900000001";
    public static final String PASSWORD = "paid1234";
    private static final String PAID_ACCOUNT = "{\"id\":1901,\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD
            + "\",\"nickname\":\"付费用户\",\"type\":3,\"status\":1,\"expire_time\":\"2099-12-31 23:59:59\"}";

    @Before
    public void addPaidAccount() {
        addPaidAccount(server);
    }

    /** Hands the stub server the paid account (PHONE, PASSWORD) until its next reset. */
    public static void addPaidAccount(StubServer server) {
        server.addPanoAccount(JsonParser.parseString(PAID_ACCOUNT).getAsJsonObject());
    }

    /** A photo in the camera's album folder. */
    protected static String photo(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/720Cam/720photo");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), ("jpeg:" + name).getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    /** Runs the main looper with its clock moving (the app polls every 3 s) until the condition holds. */
    protected static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
    }

    /** The latest alert dialog once it is showing with this title. */
    protected static AlertDialog awaitDialog(String title) throws InterruptedException {
        settle(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Ticks a row of the works list as a finger does. */
    protected static void tickWork(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        CheckBox box = row.findViewById(R.id.cb_selected);
        box.setPressed(true);
        box.performClick();
    }

    /**
     * Adds processed works (one image each, put in the object store first) for the test account
     * through the new platform's API, oldest first; answers a token of that account.
     */
    public static String createWorks(String... names) throws IOException {
        String token = panoApi("/api/login", null, "{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}")
                .get("token").getAsString();
        for (String name : names) {
            String key = "pano/1901/" + name.hashCode() + ".jpg";
            try (Response r = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder()
                    .url(Constants.OSS_URL + "/" + key).put(RequestBody.create(null, new byte[]{1})).build()).execute()) {
                r.body().string();
            }
            panoApi("/api/add/pic", token, "{\"name\":\"" + name + "\",\"customer_name\":\"\",\"customer_phone\":\"\","
                    + "\"detail_address\":\"\",\"imgs\":[{\"imgname\":\"" + name + "\",\"imgsrc\":\"" + key + "\"}]}");
        }
        panoApi("/api/work/asyncList", token, "{}");
        panoApi("/api/work/asyncList", token, "{}");
        return token;
    }

    /** A call of the new platform's API that must succeed. */
    public static JsonObject panoApi(String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(Constants.DEFAULT_PANORAMA_DOMAIN + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("Token", token);
        }
        try (Response r = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (!answer.get("success").getAsBoolean()) {
                throw new IOException(answer.toString());
            }
            return answer;
        }
    }
}

/*
 * Drives the works-picking screen against the stub server. Works are created through the
 * platform's API, and the screen is opened with their owner's token. The test then checks paging
 * through the refresh layout's load-more, recovery after a failed load, and the end-of-data toast.
 * Finally it checks the work handed back as the activity's result after one row is ticked and
 * confirm is pressed.
 */
package com.brarania.app.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brarania.app.R;
import com.brarania.app.activity.PanoWorkActivity;
import com.brarania.app.config.Constants;
import com.brarania.app.panorama.krpano100.WorkRecord;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.OkHttpClient;

/** Job 20: the user's panorama works, page by page, one of them chosen. */
public class PanoWorkActivityTest extends PanoTestCase {

    @Test
    public void loadsPagesMarksTheEndAndReturnsTheSelectedWork() throws Exception {
        // Twelve works is two more than the first page of ten holds, so a second page exists and
        // carries two.
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) {
            names[i] = "作品" + (i + 1);
        }
        PanoWorkActivity activity = open(createWorks(names));
        ListView list = activity.findViewById(R.id.lv);
        BGARefreshLayout refresh = activity.findViewById(R.id.rl_modulename_refresh);
        settle(() -> list.getAdapter().getCount() == 10);
        // createWorks adds them oldest first, so the newest, 作品12, heads the list.
        assertEquals("作品12", ((WorkRecord) list.getAdapter().getItem(0)).getName());
        // a load-more that fails (no network) leaves the next load-more on the same page
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        refresh.beginLoadingMore();
        settle(() -> !refresh.isLoadingMore());
        // With the stub server's client back, the next load-more must still bring page two, which
        // shows the failed one did not move the page on.
        OkHttpUtils.initClient(server.redirectingClient());
        refresh.beginLoadingMore();
        settle(() -> list.getAdapter().getCount() == 12);
        refresh.beginLoadingMore();
        settle(() -> !refresh.isLoadingMore());
        ShadowToast.reset();
        // No settle here: once the end has been reached, a further load-more answers with the
        // toast straight away.
        refresh.beginLoadingMore();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // Row 11 is the last and oldest work, 作品1.
        tickWork(list, 11);
        click(activity, R.id.title_confirm);
        WorkRecord chosen = (WorkRecord) shadowOf(activity).getResultIntent().getSerializableExtra("result");
        assertEquals("作品1", chosen.getName());
        assertEquals(Constants.DEFAULT_PANORAMA_DOMAIN + "/tour/1", chosen.getPano_url());
    }

    @Test
    public void confirmingWithNoneSelectedAsksForOne() throws Exception {
        PanoWorkActivity activity = open(createWorks("作品1"));
        settle(() -> ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount() == 1);
        click(activity, R.id.title_confirm);
        assertEquals("请选择需要绑定的全景作品", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * The token goes in the "userToken" extra, and setup() takes the activity through creation and
     * resume before the tests look at it.
     */
    private static PanoWorkActivity open(String token) {
        return Robolectric.buildActivity(PanoWorkActivity.class, new Intent().putExtra("userToken", token)).setup().get();
    }
}

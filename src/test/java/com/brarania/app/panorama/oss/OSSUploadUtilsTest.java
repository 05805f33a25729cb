/*
 * Tests that OSSUploadUtils reports an empty list to onComplete when one upload in a batch fails,
 * even though another upload reached the object store. The client is wrapped so its second request
 * throws, and the listener collects each completion list.
 */
package com.brarania.app.panorama.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brarania.app.panorama.PanoTestCase;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Rule of OSSUploadUtils: one failed upload makes the whole result empty. */
public class OSSUploadUtilsTest extends PanoTestCase {

    @Test
    public void reportsAnEmptyResultWhenOneUploadFails() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        OkHttpUtils.initClient(server.redirectingClient().newBuilder().addInterceptor(chain -> {
            // The counter covers every request through this client, so only the second one fails.
            if (requests.incrementAndGet() == 2) {
                throw new IOException("timeout");
            }
            return chain.proceed(chain.request());
        }).build());
        UploadFile first = file(photo("a.jpg"), "pano/1001/a.jpg");
        List<List<UploadFile>> results = new ArrayList<>();
        OSSUploadUtils.getInstance(RuntimeEnvironment.getApplication()).setListener(new OSSUploadUtils.Listener() {
            @Override
            public void onComplete(List<UploadFile> uploaded) {
                results.add(uploaded);
            }

            @Override
            public void onProgress(String message) {
            }

            @Override
            public void onFailed(String error) {
            }
        }).uploadFiles(Arrays.asList(first, file(photo("b.jpg"), "pano/1001/b.jpg")));
        // Polls until onComplete has run.
        waitFor(() -> !results.isEmpty());
        // One completion, carrying an empty list rather than a list holding the upload that got
        // through.
        assertEquals(Arrays.asList(new ArrayList<UploadFile>()), results);
        // The first file's bytes still reached the store under its key.
        assertArrayEquals(Files.readAllBytes(Paths.get(first.getLocalPath())), server.object("pano/1001/a.jpg"));
    }

    private static UploadFile file(String path, String key) {
        UploadFile file = new UploadFile();
        file.setLocalPath(path);
        file.setObjectKey(key);
        return file;
    }
}

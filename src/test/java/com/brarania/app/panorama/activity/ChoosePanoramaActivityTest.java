/*
 * Tests the screen that picks panorama images. On start it asks the camera album's picker for up
 * to ten files, and the helper feeds the picked paths back as that picker's result. Confirming
 * returns the images as ImageInfo objects carrying path and remark, unless a remark is blank.
 */
package com.brarania.app.panorama.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.brarania.app.R;
import com.brarania.app.panorama.PanoTestCase;
import com.brarania.app.panorama.pano.ImageInfo;
import com.icatch.panorama.ui.activity.ChoosePanoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 19: choosing panorama images from the camera's album, each with a remark. */
public class ChoosePanoramaActivityTest extends PanoTestCase {

    @Test
    public void takesPickedFilesWithDefaultRemarks() throws Exception {
        // photo() writes a small file into the camera album folder and returns its absolute path.
        String kitchen = photo("kitchen_01.jpg"), hall = photo("hall.jpg");
        ChoosePanoramaActivity activity = pick(kitchen, hall);
        click(activity, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ImageInfo> chosen = (List<ImageInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("EXTRA_RESULT_SELECTION");
        // The default remark comes from the file name: "kitchen_01.jpg" gives "kitchen" and
        // "hall.jpg" gives "hall", and the picked order is kept.
        assertEquals(Arrays.asList(kitchen, "kitchen", hall, "hall"), Arrays.asList(chosen.get(0).getImgurl(),
                chosen.get(0).getRemark(), chosen.get(1).getImgurl(), chosen.get(1).getRemark()));
    }

    @Test
    public void refusesToConfirmWithAnEmptyRemark() throws Exception {
        ChoosePanoramaActivity activity = pick(photo("kitchen_01.jpg"));
        GridView grid = activity.findViewById(R.id.gv_qj);
        EditText remark = grid.getAdapter().getView(0, null, grid).findViewById(R.id.et_remark);
        // A remark made of one space counts as empty.
        remark.setText(" ");
        click(activity, R.id.btn_confirm);
        assertEquals("请输入全景图备注", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No result intent is set, so nothing is handed back to a caller.
        assertNull(shadowOf(activity).getResultIntent());
    }

    /** Opens the screen, which opens the camera album's picker, and picks these files there. */
    private static ChoosePanoramaActivity pick(String... files) {
        ChoosePanoramaActivity activity = Robolectric.buildActivity(ChoosePanoramaActivity.class).setup().get();
        // Starting the screen has already asked for the picker; this takes that pending request
        // from the shadow.
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChoosePanoActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(10, picker.intent.getIntExtra("limit", 0));
        // receiveResult delivers the paths as if the picker had returned them, under the same
        // extra key the screen later uses for its own result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_RESULT_SELECTION", new ArrayList<>(Arrays.asList(files))));
        return activity;
    }
}

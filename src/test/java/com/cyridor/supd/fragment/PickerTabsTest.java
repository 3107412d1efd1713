package com.cyridor.supd.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.quexin.pickmedialib.activity.MediaPickerActivity;

import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickerTabsTest {
    private static ShadowActivity.IntentForResult nextPick(MainActivity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private static PickerConfig configOf(ShadowActivity.IntentForResult started) {
        return started.intent.getParcelableExtra("MediaPickerOptions");
    }

    private static Intent picked(String... paths) {
        ArrayList<MediaModel> items = new ArrayList<>();
        for (String path : paths) {
            MediaModel model = new MediaModel();
            model.setPath(path);
            items.add(model);
        }
        return new Intent().putParcelableArrayListExtra("MediaPickerData", items);
    }

    @Test
    public void kotlinTabButtonsStartThePickerAndReportItsResult() {
        MainActivity activity = TestViews.openTab("Kotlin选择");
        // button, mode (1 crop, 2 single, 3 multi), request code, min, max, columns
        int[][] expected = {{R.id.btnImage, 2, 1, 1, 1, 3}, {R.id.btnVideo, 2, 2, 1, 9, 3},
                {R.id.btnAudio, 3, 3, 1, 9, 3}, {R.id.btnMulti, 1, 4, 2, 9, 1}};
        for (int[] button : expected) {
            activity.findViewById(button[0]).performClick();
            PickerConfig config = configOf(nextPick(activity));
            assertEquals(button[1], config.getMode());
            assertEquals(button[2], config.getRequestCode());
            assertEquals(button[3], config.getMinSelect());
            assertEquals(button[4], config.getMaxSelect());
            assertEquals(button[5], config.getColumnCount());
        }

        activity.findViewById(R.id.btnVideo).performClick();
        shadowOf(activity).receiveResult(nextPick(activity).intent, 4096, picked("/a.png", "/b.png"));
        TestViews.idle();
        assertEquals("选择了2张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnImage).performClick();
        shadowOf(activity).receiveResult(nextPick(activity).intent, 4096, picked("/c.png"));
        TestViews.idle();
        assertEquals("/c.png", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void javaTabButtonStartsASinglePick() {
        MainActivity activity = TestViews.openTab("Java选择");
        activity.findViewById(R.id.topbar_right_btn).performClick();

        PickerConfig config = configOf(nextPick(activity));
        assertEquals(2, config.getMode());
        assertEquals(1, config.getRequestCode());
    }
}

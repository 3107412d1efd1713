/*
 * Checks the two picker tabs of MainActivity under Robolectric. Each of the Kotlin tab's four
 * buttons must start MediaPickerActivity for a result with its own PickerConfig, read back from
 * the MediaPickerOptions extra, and the tab must toast what returns in MediaPickerData. The Java
 * tab goes through the real picker: TestMediaStore supplies one image, the picker is built from
 * the captured intent, its first item is ticked and confirmed, and the picker's result is fed back
 * so the tab's list shows that file.
 */
package com.cyridor.supd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestMediaStore;
import com.cyridor.supd.TestViews;
import com.quexin.pickmedialib.activity.MediaPickerActivity;

import app.picker.IdRes;
import app.picker.adapter.MediaSelectAdapter;
import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickerTabsTest {
    /**
     * Takes the next intent started for a result and fails unless it targets MediaPickerActivity.
     */
    private static ShadowActivity.IntentForResult nextPick(MainActivity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private static PickerConfig configOf(ShadowActivity.IntentForResult started) {
        return started.intent.getParcelableExtra("MediaPickerOptions");
    }

    /**
     * Builds a result intent like the picker's: MediaModel items with only their path set, under
     * the MediaPickerData extra.
     */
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
        // nextPick takes the intent each click started, so the loop reads each button's own config
        // in turn.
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
        // The result comes back with request code 4096 whatever the button. Two items must toast a
        // count, while the single item below must toast its path.
        shadowOf(activity).receiveResult(nextPick(activity).intent, 4096, picked("/a.png", "/b.png"));
        // Runs the posted result handling before the toast is read.
        TestViews.idle();
        assertEquals("选择了2张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnImage).performClick();
        shadowOf(activity).receiveResult(nextPick(activity).intent, 4096, picked("/c.png"));
        TestViews.idle();
        assertEquals("/c.png", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void javaTabListsTheFilePickedThroughThePicker() throws Exception {
        // Installed before the tab opens, so the picker's query finds cat.png as its only row.
        TestMediaStore.install(RuntimeEnvironment.getApplication().getCacheDir());
        File file = TestMediaStore.add("cat.png", new byte[]{1, 2, 3}, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0);
        MainActivity activity = TestViews.openTab("Java选择");
        Tab4Fragment tab = null;
        // Finds the Tab4Fragment among the added fragments; if there were several, the loop would
        // keep the last.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tab4Fragment) {
                tab = (Tab4Fragment) fragment;
            }
        }

        // backing out of the picker lists nothing
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // A cancelled result with no data must leave the list without an adapter.
        shadowOf(activity).receiveResult(nextPick(activity).intent, Activity.RESULT_CANCELED, null);
        TestViews.idle();
        assertNull(tab.list.getAdapter());

        activity.findViewById(R.id.topbar_right_btn).performClick();
        ShadowActivity.IntentForResult pick = nextPick(activity);
        PickerConfig config = configOf(pick);
        assertEquals(2, config.getMode());
        assertEquals(1, config.getRequestCode());
        // Builds the picker from the same intent MainActivity started, so it runs with the
        // captured config.
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick.intent).setup().get();
        RecyclerView pickerList = picker.findViewById(R.id.picker_list);
        // Position 0 is cat.png, the only row TestMediaStore serves; clicking its check area
        // selects it.
        pickerList.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.checkArea).performClick();
        picker.findViewById(R.id.topbar_right_btn).performClick();
        // Forwards the picker's own result code and intent to MainActivity, as the framework does
        // after a picker finishes.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestViews.idle();

        MediaSelectAdapter adapter = (MediaSelectAdapter) tab.list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(file.getPath(), adapter.getData().get(0).getPath());
        // One child view shows the row was laid out, not only held by the adapter.
        assertEquals(1, tab.list.getChildCount());
    }

}

/*
 * Drives MediaPickerActivity under Robolectric against a fake media store holding one image, one
 * video and one audio file, opening it through PickContract with various PickerConfig settings.
 * The tests check listing order and item details, the preview dialog, the maximum and minimum
 * selection limits with their toasts, rebinding a row, and the returned result, which is parsed
 * back through the same contract. setup() creates, starts and resumes each activity before any
 * tap.
 */
package com.quexin.pickmedialib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cyridor.supd.R;
import com.cyridor.supd.TestMediaStore;
import com.cyridor.supd.TestViews;

import app.media.picker.PickContract;
import app.media.result.PickResult;
import app.picker.IdRes;
import app.picker.adapter.AbstractPhotoAdapter;
import app.picker.adapter.MediaSelectAdapter;
import app.picker.adapter.PhotoGridAdapter;
import app.picker.model.MediaModel;
import app.picker.model.PickerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerActivityTest {
    private final PickContract contract = new PickContract();

    /**
     * Runs before every test, so each activity lists the same three files. The last argument acts
     * as a duration in milliseconds: 65000 later shows as 01:05.
     */
    @Before
    public void writeMedia() throws Exception {
        TestMediaStore.install(RuntimeEnvironment.getApplication().getCacheDir());
        TestMediaStore.add("cat.png", new byte[]{1, 2, 3}, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0);
        TestMediaStore.add("clip.mp4", new byte[2048], MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 65000);
        TestMediaStore.add("song.mp3", new byte[10], MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, 3000);
    }

    /**
     * Building the intent with the contract packs the config the same way a real caller's request
     * would.
     */
    private MediaPickerActivity open(PickerConfig config) {
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), config);
        return Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
    }

    /**
     * Clicks a child view of a row that is already bound, then idles the main looper so posted
     * work such as toasts and dialogs runs.
     */
    private static void tap(MediaPickerActivity activity, int position, int viewId) {
        RecyclerView list = activity.findViewById(R.id.picker_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        TestViews.idle();
    }

    private PickResult resultOf(Activity activity) {
        // Turns the activity's stored result code and intent back into the PickResult a caller of
        // the contract would receive.
        return contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void listsMediaAndReturnsTheChosenWithinTheLimit() {
        MediaPickerActivity activity = open(new PickerConfig().setMultiMode().setMaxSelect(2).setRequestCode(3));
        RecyclerView list = activity.findViewById(R.id.picker_list);
        MediaSelectAdapter adapter = (MediaSelectAdapter) list.getAdapter();

        // Three items, newest first: the audio added last, then the video, then the image, with
        // media types 3, 2 and 1.
        assertEquals(3, adapter.getItemCount());
        MediaModel newest = adapter.getData().get(0);
        assertEquals("song.mp3", newest.getName());
        assertEquals(3, newest.getMediaType());
        assertEquals(2, adapter.getData().get(1).getMediaType());
        // 65000 ms shows as 01:05, and 2048 bytes shows as 2.0KB.
        assertEquals("01:05", adapter.getData().get(1).getDurationText());
        assertEquals("2.0KB", adapter.getData().get(1).getSizeText());
        assertEquals(1, adapter.getData().get(2).getMediaType());

        // Tapping the thumbnail marks position 0 as selected and opens a dialog, which is
        // dismissed before the checkboxes are tapped.
        tap(activity, 0, IdRes.mediaImage);
        assertEquals(0, adapter.getSelectedPosition());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // With a maximum of 2, the image and then the video are ticked. The third tap, on the
        // audio row, is refused with a toast, so the count stays at 2.
        tap(activity, 2, IdRes.checkArea);
        tap(activity, 1, IdRes.checkArea);
        tap(activity, 0, IdRes.checkArea);
        assertEquals("最多选择2个文件", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getSelectedCount());

        activity.findViewById(R.id.topbar_right_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(4096, shadowOf(activity).getResultCode());
        ArrayList<MediaModel> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("MediaPickerData");
        // The image comes before the video, which is also the order in which they were ticked.
        assertEquals("cat.png", chosen.get(0).getName());
        assertEquals("clip.mp4", chosen.get(1).getName());
        PickResult result = resultOf(activity);
        assertTrue(result.isHasData());
        assertEquals(2, result.getCount());
        assertEquals(3, result.getPickMode());
    }

    @Test
    public void singleColumnListRefusesFewerThanMinSelect() {
        // One column switches the list to PhotoGridAdapter, whose rows are ticked through
        // layoutCheck instead of checkArea.
        MediaPickerActivity activity = open(new PickerConfig().setMinSelect(2).setMaxSelect(9).withColumnCount(1));
        RecyclerView list = activity.findViewById(R.id.picker_list);
        assertTrue(list.getAdapter() instanceof PhotoGridAdapter);

        // Only one item is ticked against a minimum of 2, so confirming shows a toast and the
        // activity stays open.
        tap(activity, 0, IdRes.layoutCheck);
        activity.findViewById(R.id.topbar_right_btn).performClick();

        assertEquals("请至少选择2个文件", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRowBoundAgainKeepsNoTickOfTheAudioItemAndShowsAnImagesSize() {
        BaseViewHolder holder = null;
        // Repeats the check for the grid layout and the single-column layout. The holder left
        // after the loop belongs to the single-column list.
        for (PickerConfig config : new PickerConfig[]{new PickerConfig(), new PickerConfig().withColumnCount(1)}) {
            RecyclerView list = open(config).findViewById(R.id.picker_list);
            holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
            int tick = config.getColumnCount() == 1 ? IdRes.imageChecked : IdRes.selectIcon;
            assertEquals(View.VISIBLE, holder.getView(tick).getVisibility());

            ((AbstractPhotoAdapter) list.getAdapter()).bindViewHolder(holder, 2);
            assertEquals(View.GONE, holder.getView(tick).getVisibility());
        }
        // the single-column row, now showing the image, gives its size
        assertTrue(((TextView) holder.getView(IdRes.textInfo)).getText().toString().startsWith("64x48\t\t"));
    }

    @Test
    public void backCancelsWithoutData() {
        MediaPickerActivity activity = open(new PickerConfig());
        // Back goes through the OnBackPressedDispatcher. The activity should finish with a result
        // the contract reads as carrying no data.
        activity.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(activity.isFinishing());
        assertFalse(resultOf(activity).isHasData());
    }
}

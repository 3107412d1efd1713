/*
 * Drives the image-to-bead-pattern screen with native graphics, feeding it a generated PNG either
 * through the launch intent's "imagePath" extra or through a faked media-picker result. writeImage
 * draws the test image. generate picks the 16x16 size, presses generate, waits until the editor
 * intent appears, and loads the saved project named by that intent's "projectId" extra. generate
 * also keeps the intent in editorIntent, so a test can then open the editor on the same project;
 * that field is only set once generate has run.
 */
package com.cyridor.supd.pixel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelProject;
import com.quexin.pickmedialib.activity.MediaPickerActivity;

import app.picker.model.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePixelActivityTest {
    /**
     * The one non-background colour of the test image; the project's first palette entry and the
     * editor's first chip are both compared against it.
     */
    private static final int BLUE = Color.rgb(0, 160, 220);
    private final Context context = RuntimeEnvironment.getApplication();
    private Intent editorIntent;

    /**
     * Writes a 48x48 PNG that is white except for a 24x24 square covering pixels 12 to 35 on both
     * axes. PNG is lossless, so the square keeps BLUE exactly. The file name is fixed, so each
     * call overwrites the last one.
     */
    private File writeImage() throws Exception {
        // a blue square on a white background
        Bitmap image = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int y = 12; y < 36; y++) {
            for (int x = 12; x < 36; x++) {
                image.setPixel(x, y, BLUE);
            }
        }
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Generates, waits for the worker thread, and returns the project the editor opens. */
    private PixelProject generate(ImagePixelActivity activity) throws Exception {
        TestViews.click(activity.findViewById(R.id.sizeOptionsLayout), "16x16");
        activity.findViewById(R.id.generateButton).performClick();
        Intent started = null;
        // Generation runs off the main thread, so this loop sleeps 20 ms and drains the main
        // looper up to 200 times (about 4 s) until the activity has started something; if nothing
        // starts in that time, the assertNotNull below fails.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            TestViews.idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(PixelEditorActivity.class.getName(), started.getComponent().getClassName());
        editorIntent = started;
        // -1 is only the fallback when the extra is missing.
        return PixelProjectRepository.INSTANCE.findProject(context, started.getLongExtra("projectId", -1));
    }

    @Test
    public void givenImageBecomesASavedProject() throws Exception {
        File file = writeImage();
        ImagePixelActivity activity = Robolectric.buildActivity(ImagePixelActivity.class,
                new Intent(context, ImagePixelActivity.class).putExtra("imagePath", file.getPath())).setup().get();

        PixelProject project = generate(activity);
        assertEquals("图片图纸 16x16", project.getProjectName());
        assertEquals(16, project.getMatrix().length);
        // the square's cells are filled, the removed background is empty
        assertEquals(0, project.getMatrix()[8][8]);
        // At 16 cells across a 48-pixel image, each cell covers about 3 pixels, so cell (8,8)
        // falls near pixel 24, inside the blue square, and holds palette index 0; cell (0,0) lies
        // in the white border, which is stored as -1 for empty.
        assertEquals(-1, project.getMatrix()[0][0]);

        // the editor, and the store read again, keep the image's own colour
        PixelEditorActivity editor = Robolectric.buildActivity(PixelEditorActivity.class, editorIntent).setup().get();
        // The first chip in the editor's palette row stands for palette entry 0, the square's
        // colour.
        View chip = ((LinearLayout) editor.findViewById(R.id.paletteContainer)).getChildAt(0);
        assertEquals(BLUE, ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor());
        // The store is initialised again before the second lookup, so the colour is checked as it
        // is read back from the database.
        LitePal.initialize(context);
        assertEquals(BLUE, PixelProjectRepository.INSTANCE.findProject(context, project.getProjectId()).getPalette().get(0).getColor());
    }

    @Test
    public void imagePickedThroughThePickerBecomesASavedProject() throws Exception {
        File file = writeImage();
        // Built without an imagePath extra, so no image is loaded and the preview stays hidden
        // until one is picked.
        ImagePixelActivity activity = Robolectric.buildActivity(ImagePixelActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.previewImage).getVisibility());

        activity.findViewById(R.id.pickImageButton).performClick();
        // Pressing the pick button must start MediaPickerActivity for a result; that intent is
        // reused below to deliver the answer.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        MediaModel picked = new MediaModel();
        picked.setPath(file.getPath());
        ArrayList<MediaModel> items = new ArrayList<>();
        items.add(picked);
        // The reply carries one MediaModel whose path is the written PNG, under the
        // "MediaPickerData" key; the preview only turns visible after the looper is idled.
        shadowOf(activity).receiveResult(pick.intent, 4096, new Intent().putParcelableArrayListExtra("MediaPickerData", items));
        TestViews.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previewImage).getVisibility());

        // The picked image goes through the same generation path and yields a 16-wide project.
        assertEquals(16, generate(activity).getWidth());
    }
}

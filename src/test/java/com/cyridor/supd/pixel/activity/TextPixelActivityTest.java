/*
 * Checks the text-to-beads screen's input rules and its result. An empty entry and a
 * three-character entry each show only a toast and start nothing. A padded single character is
 * saved as a 24-row by 32-column project, read back by the editor intent's "projectId" extra, with
 * a painted middle cell.
 */
package com.cyridor.supd.pixel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyridor.supd.R;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPixelActivityTest {
    @Test
    public void textBecomesASavedProjectOpenedInTheEditor() {
        TextPixelActivity activity = Robolectric.buildActivity(TextPixelActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_text_pixel_content);

        activity.findViewById(R.id.btn_generate_text).performClick();
        assertEquals("先输入要生成的文字", ShadowToast.getTextOfLatestToast());
        input.setText("三个字");
        activity.findViewById(R.id.btn_generate_text).performClick();
        // The message names a limit of 2 characters, so three are refused and no activity is
        // started.
        assertEquals("文字拼豆最多支持 2 个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The spaces around the character are trimmed, as the project name ending in just the
        // character shows.
        input.setText(" 豆 ");
        activity.findViewById(R.id.btn_generate_text).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PixelEditorActivity.class.getName(), started.getComponent().getClassName());
        PixelProject project = PixelProjectRepository.INSTANCE.findProject(activity, started.getLongExtra("projectId", -1));
        assertEquals("文字图纸 豆", project.getProjectName());
        assertEquals(24, project.getMatrix().length);
        assertEquals(32, project.getMatrix()[0].length);
        // Cell (12,16) is the middle of the 24x32 board and holds a palette index of 0 or more, so
        // the glyph covers it.
        assertEquals(project.getMatrix()[12][16] >= 0, true);
    }
}

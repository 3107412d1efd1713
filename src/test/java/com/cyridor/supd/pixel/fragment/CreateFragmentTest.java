/*
 * Tests MainActivity's create tab, opened with TestViews.openTab. The palette buttons must match
 * PixelPalettes' styles one to one, new blank must use the chosen size and palette, and a project
 * chosen in ProjectPickerActivity must be the one continue opens. editorProjectId takes the next
 * started intent, consuming it, checks it targets the editor and returns its "projectId".
 */
package com.cyridor.supd.pixel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.activity.PixelEditorActivity;
import com.cyridor.supd.pixel.activity.ProjectPickerActivity;
import com.cyridor.supd.pixel.model.PixelPaletteScheme;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PixelProjectRepository repository = PixelProjectRepository.INSTANCE;

    private static long editorProjectId(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PixelEditorActivity.class.getName(), started.getComponent().getClassName());
        return started.getLongExtra("projectId", -1);
    }

    @Test
    public void eachPaletteButtonSelectsItsScheme() {
        MainActivity activity = TestViews.openTab("创作");
        LinearLayout row = activity.findViewById(R.id.paletteRow);
        List<PixelPaletteScheme> schemes = PixelPalettes.INSTANCE.getStyles();
        assertEquals(schemes.size(), row.getChildCount());

        // Each click must leave only its own button selected, and the label must read title, "：",
        // subtitle, a line break, then "适合：" and the fit text. Going from last to first moves the
        // selection off a different button on every click.
        for (int i = schemes.size() - 1; i >= 0; i--) {
            row.getChildAt(i).performClick();
            String label = ((TextView) activity.findViewById(R.id.schemeLabel)).getText().toString();
            assertEquals(schemes.get(i).getTitle() + "：" + schemes.get(i).getSubtitle() + "\n适合：" + schemes.get(i).getFit(), label);
            for (int j = 0; j < row.getChildCount(); j++) {
                assertEquals(i == j, row.getChildAt(j).isSelected());
            }
        }
    }

    @Test
    public void newBlankOpensTheEditorOnTheChosenSizeAndPalette() {
        MainActivity activity = TestViews.openTab("创作");
        // Size and palette are chosen by their visible text; the new project must carry exactly
        // the macaron colour list.
        TestViews.click(activity.findViewById(R.id.sizeRow), "32x32");
        TestViews.click(activity.findViewById(R.id.paletteRow), "马卡龙");
        activity.findViewById(R.id.btnNewBlank).performClick();

        PixelProject project = repository.findProject(context, editorProjectId(activity));
        assertEquals(32, project.getWidth());
        assertEquals(32, project.getMatrix().length);
        assertEquals(PixelPalettes.INSTANCE.getMacaronColors(), project.getPalette());
    }

    @Test
    public void pickedProjectIsTheOneContinueOpens() {
        MainActivity activity = TestViews.openTab("创作");
        activity.findViewById(R.id.btnContinue).performClick();
        // With no projects yet, continue only shows a toast.
        assertEquals("还没有作品，先新建一张图纸吧", ShadowToast.getTextOfLatestToast());

        PixelProject older = repository.createBlankProject(context, 16, 16, PixelPalettes.INSTANCE.getCandyColors(), -1);
        // The two blanks are made on either side of TestViews.later; the check below shows that
        // adapter position 1 holds the older, 16x16 one.
        TestViews.later();
        repository.createBlankProject(context, 24, 24, PixelPalettes.INSTANCE.getCandyColors(), -1);
        activity.findViewById(R.id.btnPickProject).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ProjectPickerActivity picker = Robolectric.buildActivity(ProjectPickerActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_projects);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The picker finishes after the choice and names the older project, and continue then
        // opens that project instead of the newer one.
        assertTrue(picker.isFinishing());
        assertEquals("已切换到：" + older.getProjectName(), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnContinue).performClick();
        assertEquals(older.getProjectId(), editorProjectId(activity));
    }
}

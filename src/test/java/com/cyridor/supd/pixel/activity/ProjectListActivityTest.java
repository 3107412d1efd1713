/*
 * Tests the project list screen over projects made directly through the repository. The filter
 * tabs must count drafts, finished works and favourites, and each card's ⋮ menu copies, renames,
 * marks finished, favourites and deletes a work. create calls TestViews.later before each project,
 * and the later checks work out card positions from the repository's list order. The helpers reach
 * dialogs through getLatestAlertDialog, so each one must run right after the dialog it expects
 * appears.
 */
package com.cyridor.supd.pixel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PixelProjectRepository repository = PixelProjectRepository.INSTANCE;

    /**
     * Makes an 8x8 candy-palette blank and renames it through the repository; callers use only the
     * returned project's id.
     */
    private PixelProject create(String name) {
        TestViews.later();
        PixelProject project = repository.createBlankProject(context, 8, 8, PixelPalettes.INSTANCE.getCandyColors(), -1);
        repository.renameProject(context, project.getProjectId(), name);
        return project;
    }

    /**
     * Item count of the list adapter, that is, how many projects the current filter shows.
     */
    private static int shown(ProjectListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.project_list_recycler)).getAdapter().getItemCount();
    }

    /** Opens the card's ⋮ menu and taps an action in it. */
    private static void menu(ProjectListActivity activity, int position, String action) {
        RecyclerView list = activity.findViewById(R.id.project_list_recycler);
        TestViews.click(list.findViewHolderForAdapterPosition(position).itemView, "⋮");
        TestViews.click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), action);
    }

    /** Types the name into the rename dialog and saves. */
    private static void rename(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestViews.idle();
    }

    @Test
    public void filtersShowDraftsFinishedAndFavourites() {
        create("草稿一");
        PixelProject finished = create("完成一");
        repository.toggleFinished(context, finished.getProjectId());
        PixelProject favourite = create("收藏一");
        repository.toggleFavorite(context, favourite.getProjectId());
        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();

        // All three are shown at first. The draft tab counts the two works not marked finished,
        // and the finished and favourite tabs count one each. The favourite, also the last one
        // made, comes first in the repository's order.
        assertEquals(3, shown(activity));
        TestViews.click(activity.findViewById(R.id.project_filter_tabs), "草稿");
        assertEquals(2, shown(activity));
        TestViews.click(activity.findViewById(R.id.project_filter_tabs), "已完成");
        assertEquals(1, shown(activity));
        TestViews.click(activity.findViewById(R.id.project_filter_tabs), "收藏");
        assertEquals(1, shown(activity));
        assertEquals(favourite.getProjectId(), repository.getAllProjects(context).get(0).getProjectId());
    }

    @Test
    public void cardOpensTheEditorAndItsMenuManagesTheWork() {
        PixelProject project = create("小猫");
        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.project_list_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PixelEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(project.getProjectId(), editor.getLongExtra("projectId", -1));

        // Copying adds a second card; the rename at position 1, checked by id, shows that the
        // original now sits second.
        TestViews.later();
        menu(activity, 0, "复制作品");
        assertEquals(2, shown(activity));
        long id = project.getProjectId();

        menu(activity, 1, "重命名");
        // A name made only of spaces is refused, and the old name stays.
        rename("   ");
        assertEquals("小猫", repository.findProject(context, id).getProjectName());
        menu(activity, 1, "重命名");
        rename("大猫");
        assertEquals("大猫", repository.findProject(context, id).getProjectName());

        // Marking a work finished or favourite can reorder the list, so its position is worked out
        // again from the repository each time.
        int position = repository.getAllProjects(context).get(0).getProjectId() == id ? 0 : 1;
        menu(activity, position, "标记完成");
        assertTrue(repository.findProject(context, id).isFinished());
        position = repository.getAllProjects(context).get(0).getProjectId() == id ? 0 : 1;
        menu(activity, position, "收藏作品");
        assertTrue(repository.findProject(context, id).isFavorite());

        // Deleting needs confirmation: the count stays 2 until the positive button is pressed, and
        // then the project is gone from the store.
        menu(activity, 0, "删除作品");
        assertEquals(2, shown(activity));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestViews.idle();
        assertEquals(1, shown(activity));
        assertNull(repository.findProject(context, id));
    }
}

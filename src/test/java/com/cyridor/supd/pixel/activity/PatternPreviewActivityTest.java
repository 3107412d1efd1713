/*
 * Checks the template preview screen, opened by preview with a "templateId" extra, against the
 * shared PixelProjectRepository. One test toggles a favourite and follows it into
 * FavoritePatternActivity until it is removed. The other uses a template and compares the new
 * project's matrix with the catalog template's. Both read state back through the repository
 * singleton, so what the screens write is checked in the store and not only in the views.
 */
package com.cyridor.supd.pixel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.catalog.PixelProjectRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternPreviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity and drives it through setup to a resumed state for the given template
     * id.
     */
    private static PatternPreviewActivity preview(String templateId) {
        return Robolectric.buildActivity(PatternPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatternPreviewActivity.class).putExtra("templateId", templateId)).setup().get();
    }

    @Test
    public void favouriteShowsInFavouritesUntilRemoved() {
        PatternPreviewActivity activity = preview("star_16");
        TextView favorite = activity.findViewById(R.id.favoriteButton);
        // The button text flips between two labels, and the stored favourite flag follows each
        // click.
        assertEquals("收藏", favorite.getText().toString());
        favorite.performClick();
        assertEquals("取消收藏", favorite.getText().toString());
        assertTrue(PixelProjectRepository.INSTANCE.isFavoriteTemplate(context, "star_16"));

        // A freshly built favourites screen lists exactly the one favourited template, found on
        // its card by display name.
        FavoritePatternActivity favorites = Robolectric.buildActivity(FavoritePatternActivity.class).setup().get();
        RecyclerView list = favorites.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(TestViews.findText(card, "电光星星"));

        // Removing from the card drops the entry from the list at once, shows the empty view and
        // clears the stored flag.
        TestViews.click(card, "取消收藏");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.emptyView).getVisibility());
        assertFalse(PixelProjectRepository.INSTANCE.isFavoriteTemplate(context, "star_16"));
    }

    @Test
    public void usingATemplateOpensTheEditorOnItsMatrix() {
        PatternPreviewActivity activity = preview("cake_24");
        activity.findViewById(R.id.useButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PixelEditorActivity.class.getName(), started.getComponent().getClassName());
        // The editor intent carries the new project's id; the stored matrix must equal the
        // catalog's cake_24 matrix cell for cell.
        int[][] matrix = PixelProjectRepository.INSTANCE.findProject(context, started.getLongExtra("projectId", -1)).getMatrix();
        assertArrayEquals(PixelCatalog.INSTANCE.findById("cake_24").getMatrix(), matrix);
    }
}

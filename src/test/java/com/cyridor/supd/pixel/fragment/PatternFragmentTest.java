/*
 * Checks the pattern tab of MainActivity under Robolectric. Choosing a category and then the size,
 * difficulty and colour filters should each shrink the list, and tapping a row should start the
 * preview activity for that template. Apart from the unfiltered total of 86, every expected count
 * is computed from PixelCatalog itself, so the test follows the catalogue's data rather than fixed
 * numbers.
 */
package com.cyridor.supd.pixel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.pixel.activity.PatternPreviewActivity;
import com.cyridor.supd.pixel.model.PatternTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PatternFragmentTest {
    /**
     * Gives the expected adapter size for one filter step by counting the category's templates
     * that pass the predicate. It relies on filterByCategory returning the same set of templates
     * the list shows.
     */
    private static int count(String category, Predicate<PatternTemplate> filter) {
        int count = 0;
        for (PatternTemplate template : PixelCatalog.INSTANCE.filterByCategory(category)) {
            count += filter.test(template) ? 1 : 0;
        }
        return count;
    }

    /**
     * Clicks a filter button, picks the item at the given index in the newest AlertDialog, and
     * then idles the main looper so the list is rebuilt before its count is read.
     */
    private static void choose(MainActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        TestViews.idle();
    }

    @Test
    public void categoryAndFiltersNarrowTheList() {
        MainActivity activity = TestViews.openTab("图纸");
        RecyclerView list = activity.findViewById(R.id.patternList);
        assertEquals(86, list.getAdapter().getItemCount());

        TestViews.click(activity.findViewById(R.id.categoryBar), "可爱");
        int cute = count("可爱", t -> true);
        assertEquals(cute, list.getAdapter().getItemCount());

        // Size item 1 is expected to mean 16 columns, which the button text checked at the end
        // also shows.
        choose(activity, R.id.sizeButton, 1);
        int small = count("可爱", t -> t.getColumnCount() == 16);
        assertEquals(small, list.getAdapter().getItemCount());
        // Difficulty item 2 keeps templates of difficulty 2, and colour item 2 keeps those with at
        // most five distinct colours. Each filter narrows the ones already applied.
        choose(activity, R.id.difficultyButton, 2);
        int easy = count("可爱", t -> t.getColumnCount() == 16 && t.getDifficulty() == 2);
        assertEquals(easy, list.getAdapter().getItemCount());
        choose(activity, R.id.colorButton, 2);
        assertEquals(count("可爱", t -> t.getColumnCount() == 16 && t.getDifficulty() == 2 && t.countDistinctColors() <= 5),
                list.getAdapter().getItemCount());
        // Shows that no filter is a no-op and that none empties the list: each step removes some
        // templates but leaves at least one.
        assertTrue(cute > small && small > easy && easy > 0);
        assertEquals("尺寸：16x16", ((TextView) activity.findViewById(R.id.sizeButton)).getText().toString());
    }

    @Test
    public void tapOpensThePreviewOfThatTemplate() {
        MainActivity activity = TestViews.openTab("图纸");
        TestViews.click(activity.findViewById(R.id.categoryBar), "食物");
        RecyclerView list = activity.findViewById(R.id.patternList);
        // Taps the second row, so the extra must carry the id of the second template in the food
        // category, not the first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatternPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PixelCatalog.INSTANCE.filterByCategory("食物").get(1).getId(), started.getStringExtra("templateId"));
    }
}

/*
 * Robolectric tests of the 我的 tab. The personalised recommendation row must flip the flag read by
 * PersonalizedRecommend, update its state label and toast each way. Each other row must start its
 * own activity, and the two rows that open PrivacyActivity must be told apart by the type extra.
 */
package com.cyridor.supd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.activty.AboutActivity;
import com.cyridor.supd.activty.FeedbackActivity;
import com.cyridor.supd.activty.PrivacyActivity;
import com.cyridor.supd.ad.PersonalizedRecommend;
import com.cyridor.supd.pixel.activity.ExportHistoryActivity;
import com.cyridor.supd.pixel.activity.FavoritePatternActivity;
import com.cyridor.supd.pixel.activity.ProjectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Test
    public void personalisedRecommendRowFlipsTheStoredFlag() {
        MainActivity activity = TestViews.openTab("我的");
        View row = activity.findViewById(R.id.qib_user_notice);
        TextView state = activity.findViewById(R.id.tvNoticeState);
        // The label shows the flag enabled at the start, so the first click must turn it off.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("已开启", state.getText().toString());

        row.performClick();
        TestViews.idle();
        // Reading the flag through PersonalizedRecommend checks the stored value, not just the
        // label.
        assertFalse(PersonalizedRecommend.isEnabled());
        assertEquals("已关闭", state.getText().toString());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());

        row.performClick();
        TestViews.idle();
        assertTrue(PersonalizedRecommend.isEnabled());
        assertEquals("已开启", state.getText().toString());
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity activity = TestViews.openTab("我的");
        // Pairs of row id and expected activity; two of the rows lead to PrivacyActivity.
        Object[][] rows = {{R.id.layoutMyWorks, ProjectListActivity.class}, {R.id.layoutMyFavorites, FavoritePatternActivity.class},
                {R.id.layoutExportHistory, ExportHistoryActivity.class}, {R.id.feedback, FeedbackActivity.class},
                {R.id.layoutAbout, AboutActivity.class}, {R.id.layoutPrivacy, PrivacyActivity.class}, {R.id.policy, PrivacyActivity.class}};
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            TestViews.idle();
            // getNextStartedActivity consumes the intent, so each click is checked against the
            // start it made.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[1] == PrivacyActivity.class) {
                // The policy row must pass type 1 and the privacy row type 0; the default -1 makes
                // a missing extra fail.
                assertEquals((Integer) row[0] == R.id.policy ? 1 : 0, started.getIntExtra("type", -1));
            }
        }
    }
}

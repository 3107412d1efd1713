/*
 * Tests the guide tab and GuideDetailActivity. A guide card opens its detail by "guideId", and the
 * detail lists numbered steps and checklist lines. The ironing stage leads to the timer, and every
 * action button on a detail page starts its own screen. next checks the class of the next started
 * intent and returns it, while detail builds a page directly for one guide id.
 */
package com.cyridor.supd.pixel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.pixel.activity.GuideDetailActivity;
import com.cyridor.supd.pixel.activity.ImagePixelActivity;
import com.cyridor.supd.pixel.activity.IronTimerActivity;
import com.cyridor.supd.pixel.activity.PatternPreviewActivity;
import com.cyridor.supd.pixel.activity.ProjectListActivity;
import com.cyridor.supd.pixel.activity.TextPixelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {
    /**
     * Consumes the next started intent; if none was started, getComponent is called on null and
     * the test fails.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static GuideDetailActivity detail(String guideId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailActivity.class).putExtra("guideId", guideId);
        return Robolectric.buildActivity(GuideDetailActivity.class, intent).setup().get();
    }

    @Test
    public void guideCardOpensItsDetailWithItsSteps() {
        MainActivity activity = TestViews.openTab("教程");
        // The card is found by its title, and its intent must carry the "beginner_flow" id.
        TestViews.click(activity.findViewById(R.id.guideContent), "新手完整流程");
        Intent started = next(activity, GuideDetailActivity.class);
        assertEquals("beginner_flow", started.getStringExtra("guideId"));

        GuideDetailActivity page = Robolectric.buildActivity(GuideDetailActivity.class, started).setup().get();
        assertNotNull(TestViews.findText(page.findViewById(R.id.guideDetailContent), "1. 确定图纸尺寸"));
        assertNotNull(TestViews.findText(page.findViewById(R.id.guideDetailContent), "8. 覆纸熨烫并冷却"));
        assertNotNull(TestViews.findText(page.findViewById(R.id.guideDetailContent), "□ 图纸方向已经确认"));
    }

    @Test
    public void ironingStageOffersTheTimer() {
        MainActivity activity = TestViews.openTab("教程");
        // The first click opens the ironing stage and the second taps its timer entry.
        TestViews.click(activity.findViewById(R.id.guideContent), "熨烫");
        TestViews.click(activity.findViewById(R.id.guideContent), "熨烫计时工具");
        next(activity, IronTimerActivity.class);
    }

    @Test
    public void eachGuideActionOpensItsScreen() {
        // Each row is a guide id, a button text and the expected screen; every row builds a fresh
        // page, so next reads only that page's start.
        Object[][] actions = {{"beginner_flow", "打开练习图纸", PatternPreviewActivity.class},
                {"beginner_flow", "打开熨烫计时", IronTimerActivity.class}, {"image_pixel", "开始图片转拼豆", ImagePixelActivity.class},
                {"text_pixel", "打开文字拼豆", TextPixelActivity.class}, {"care_label", "查看我的作品", ProjectListActivity.class}};
        for (Object[] action : actions) {
            GuideDetailActivity page = detail((String) action[0]);
            TestViews.click(page.findViewById(R.id.guideDetailContent), (String) action[1]);
            Intent started = next(page, (Class<?>) action[2]);
            // The practice-pattern button must pass the id of the first template in the "新手"
            // category.
            if (action[2] == PatternPreviewActivity.class) {
                assertEquals(PixelCatalog.INSTANCE.filterByCategory("新手").get(0).getId(), started.getStringExtra("templateId"));
            }
        }
    }
}

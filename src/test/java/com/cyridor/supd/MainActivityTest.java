/*
 * Checks that MainActivity's tab bar lists the tabs in the order of TABS, then clicks each tab and
 * checks that the shown page's top bar has that tab's title.
 */
package com.cyridor.supd;

import static org.junit.Assert.assertEquals;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each tab's label and the title its fragment shows.
     */
    static final Map<String, String> TABS = new LinkedHashMap<>();

    static {
        TABS.put("创作", "创作");
        TABS.put("图纸", "图纸");
        TABS.put("教程", "教程");
        TABS.put("我的", "我的");
        TABS.put("首页", "首页");
        TABS.put("明星", "明星");
        TABS.put("权限", "权限申请调用");
        TABS.put("Java选择", "java媒体库调用写法");
        TABS.put("Kotlin选择", "kotlin媒体库调用写法");
    }

    @Test
    public void startsOnTabsThatEachShowTheirFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.main_tabs);

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            labels.add(((TextView) tabBar.getChildAt(i)).getText().toString());
        }
        assertEquals(new ArrayList<>(TABS.keySet()), labels);

        // Tabs are clicked from the last one back to the first.
        for (int i = labels.size() - 1; i >= 0; i--) {
            TestViews.click(activity.findViewById(R.id.main_tabs), labels.get(i));
            View page = activity.findViewById(R.id.main_container);
            // Pages use either the topbar or the topBar id for their top bar, so both are tried.
            QMUITopBarLayout topBar = page.findViewById(ViewIds.topbar) != null ? page.findViewById(ViewIds.topbar) : page.findViewById(ViewIds.topBar);
            assertEquals(TABS.get(labels.get(i)), topBar.getTopBar().getTitle().toString());
        }
    }
}

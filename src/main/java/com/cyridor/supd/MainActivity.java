package com.cyridor.supd;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyridor.supd.base.BaseActivity;
import com.cyridor.supd.fragment.HomeFrament;
import com.cyridor.supd.fragment.SettingFragment;
import com.cyridor.supd.fragment.Tab2Frament;
import com.cyridor.supd.fragment.Tab3Frament;
import com.cyridor.supd.fragment.Tab4Fragment;
import com.cyridor.supd.fragment.TestFragment;
import com.cyridor.supd.pixel.fragment.CreateFragment;
import com.cyridor.supd.pixel.fragment.GuideFragment;
import com.cyridor.supd.pixel.fragment.PatternFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The launcher: a tab bar at the bottom, each tab hosting one fragment of the app above it.
 */
public class MainActivity extends BaseActivity {
    /**
     * Insertion order sets the order of the tab bar and makes the first entry, 创作, the opening
     * tab.
     */
    private final Map<String, Supplier<Fragment>> tabs = new LinkedHashMap<>();
    private String selectedTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        tabs.put("创作", CreateFragment::new);
        tabs.put("图纸", PatternFragment::new);
        tabs.put("教程", GuideFragment::new);
        tabs.put("我的", SettingFragment::new);
        tabs.put("首页", HomeFrament::new);
        tabs.put("明星", Tab2Frament::new);
        tabs.put("权限", Tab3Frament::new);
        tabs.put("Java选择", Tab4Fragment::new);
        tabs.put("Kotlin选择", TestFragment::new);
        // The first key in insertion order, so 创作 is shown at launch.
        selectTab(tabs.keySet().iterator().next());
    }

    private void selectTab(String title) {
        // Tapping the tab already shown keeps its fragment; only a different tab builds a new one.
        if (!title.equals(selectedTab)) {
            selectedTab = title;
            // Each switch builds a fresh fragment from the supplier and replaces the old one, so a
            // tab keeps no state once left.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, tabs.get(title).get())
                    .commit();
        }
        LinearLayout tabBar = findViewById(R.id.main_tabs);
        // The bar is rebuilt on every call so that only the selected tab is drawn in pink.
        tabBar.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (String tab : tabs.keySet()) {
            TextView view = new TextView(this);
            view.setText(tab);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(14);
            view.setTextColor(getResources().getColor(tab.equals(selectedTab) ? R.color.pixel_pink : R.color.pixel_text_second));
            // 16dp padding on each side, in pixels for the current density.
            view.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            // Each view captures its own title, so tapping it selects exactly that tab.
            view.setOnClickListener(v -> selectTab(tab));
            tabBar.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}

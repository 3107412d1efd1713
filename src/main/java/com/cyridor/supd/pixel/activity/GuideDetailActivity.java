package com.cyridor.supd.pixel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.catalog.PixelGuide;
import com.cyridor.supd.catalog.PixelGuideAction;
import com.cyridor.supd.catalog.TutorialCatalog;

import java.util.List;

import kotlin.Pair;

/**
 * One tutorial ("guideId", titled "title"): its level, time and audience, materials, numbered
 * steps, tips and checklist, and a button for each of its actions.
 */
public final class GuideDetailActivity extends BaseActivity {
    private LinearLayout content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_detail;
    }

    @Override
    protected void init() {
        // The guide is used without a null check, so guideId must name a guide in the catalog.
        PixelGuide guide = TutorialCatalog.INSTANCE.findGuide(getIntent().getStringExtra("guideId"));
        String title = getIntent().getStringExtra("title");
        // A "title" extra overrides the guide's own title in the top bar.
        initTopBar(title != null ? title : guide.getTitle());
        content = findViewById(ViewIds.guideDetailContent);

        addText(guide.getSubtitle(), 15, false);
        addText(guide.getLevel() + " · " + guide.getMinutes() + " 分钟 · 适合：" + guide.getAudience(), 13, false);
        addList("准备材料", guide.getMaterials(), "· ");
        addText("操作步骤", 17, true);
        List<Pair<String, String>> steps = guide.getSteps();
        // Steps are numbered from 1, with the title in bold and the body below it.
        for (int i = 0; i < steps.size(); i++) {
            addText((i + 1) + ". " + steps.get(i).getFirst(), 15, true);
            addText(steps.get(i).getSecond(), 14, false);
        }
        addList("小贴士", guide.getTips(), "· ");
        addList("完成检查", guide.getChecklist(), "□ ");
        for (PixelGuideAction action : guide.getActions()) {
            // The four-argument constructor applies the PixelActionButton style as the view's
            // default style.
            TextView button = new TextView(this, null, 0, R.style.PixelActionButton);
            button.setText(action.getLabel());
            button.setOnClickListener(v -> open(action.getType()));
            // Each button is 46dp tall with a 12dp gap above it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (46 * getResources().getDisplayMetrics().density));
            params.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
            content.addView(button, params);
        }
    }

    private void open(String type) {
        // Unknown types fall through and do nothing.
        switch (type) {
            case "timer":
                startActivity(new Intent(this, IronTimerActivity.class));
                break;
            case "image":
                startActivity(new Intent(this, ImagePixelActivity.class));
                break;
            case "text":
                startActivity(new Intent(this, TextPixelActivity.class));
                break;
            case "works":
                startActivity(new Intent(this, ProjectListActivity.class));
                break;
            case "practice":
                startActivity(new Intent(this, PatternPreviewActivity.class)
                        .putExtra("templateId", PixelCatalog.INSTANCE.filterByCategory("新手").get(0).getId()));
                break;
            default:
                break;
        }
    }

    /**
     * The heading is added even when the list is empty.
     */
    private void addList(String heading, List<String> items, String bullet) {
        addText(heading, 17, true);
        for (String item : items) {
            addText(bullet + item, 14, false);
        }
    }

    private void addText(String text, int size, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(getResources().getColor(bold ? R.color.pixel_ink : R.color.pixel_text_second));
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setPadding(0, (int) ((bold ? 12 : 4) * getResources().getDisplayMetrics().density), 0, 0);
        content.addView(view);
    }
}

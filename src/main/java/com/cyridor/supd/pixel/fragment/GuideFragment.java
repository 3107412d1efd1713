/*
 * Builds the tutorial screen entirely in code inside the LinearLayout found by
 * ViewIds.guideContent. refreshContent clears that container and appends, in order, a hero card, a
 * row of stage tabs, a section header, one card per guide of the selected stage and, for stage
 * index 2 only, a timer-tool card. stageIndex is the single piece of screen state: a tab click
 * changes it and triggers a full rebuild. Guide cards and the timer card do not start activities
 * directly; they pass an action to runAfterAd, which parks it in pendingAction for onAdClosed to
 * run and clear. Views are looked up lazily through viewCache, which onDestroyView empties.
 */
package com.cyridor.supd.pixel.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdFragment;
import com.cyridor.supd.catalog.PixelGuide;
import com.cyridor.supd.catalog.TutorialCatalog;
import com.cyridor.supd.pixel.activity.GuideDetailActivity;
import com.cyridor.supd.pixel.activity.IronTimerActivity;
import com.cyridor.supd.pixel.view.PixelIconView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the pixel bead tutorial catalog.
 */
public final class GuideFragment extends AdFragment {

    /**
     * Maps view ids to views already found under the fragment's root, so repeated getCachedView
     * calls skip findViewById. Entries belong to the current view hierarchy and are dropped when
     * the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Tab labels in display order. A label's position is the stage index that getStageDescription
     * and getGuidesForStage switch on, so reordering this list changes which guides and
     * description each tab shows.
     */
    private final List<String> stageNames = CollectionsKt.listOf("备豆", "摆豆", "熨烫", "收纳");
    /**
     * Selected stage, starting at the first tab. Only a tab click changes it, and each change is
     * followed by a full rebuild.
     */
    private int stageIndex = 0;
    /**
     * Navigation waiting for onAdClosed. It holds at most one action, so a second tap before the
     * ad closes replaces the first.
     */
    private Function0<Unit> pendingAction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView() {
        // getCachedView returns null while getView() is null, so this cast and refreshContent only
        // work once the fragment's view exists.
        QMUITopBarLayout topBar = (QMUITopBarLayout) getCachedView(ViewIds.topBar);
        topBar.setTitle("教程");
        refreshContent();
    }

    private void refreshContent() {
        LinearLayout container = (LinearLayout) getCachedView(ViewIds.guideContent);
        // Removing all children first keeps a tab switch from stacking a second hero, tab row and
        // card list below the old ones.
        container.removeAllViews();
        addHeroCard();
        addStageTabs();
        // The header joins the selected label with a fixed suffix. For example, stageIndex 1 gives
        // the second label plus the suffix, and the description from case 1.
        addSectionHeader(stageNames.get(stageIndex) + "阶段教程", getStageDescription(stageIndex));
        for (PixelGuide guide : getGuidesForStage(stageIndex)) {
            addGuideCard(guide);
        }
        // Only stage index 2 gets the timer card, and it is appended after that stage's guide
        // cards.
        if (stageIndex == 2) {
            addTimerToolCard();
        }
    }

    private void addHeroCard() {
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        card.setBackgroundResource(R.drawable.bg_pixel_palette_hero);

        PixelIconView icon = new PixelIconView(requireContext());
        icon.setIconType(0);
        icon.setBackgroundResource(R.drawable.bg_pixel_preview_frame);
        card.addView(icon, new LinearLayout.LayoutParams(dpToPx(88), dpToPx(88)));

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(14), 0, 0, 0);
        TextView title = new TextView(requireContext());
        title.setText("从第一颗豆到完整作品");
        title.setTextColor(getResources().getColor(R.color.pixel_ink));
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView body = new TextView(requireContext());
        body.setText("按步骤学习选图、摆豆、调色、熨烫和作品管理，少走弯路。");
        body.setTextColor(getResources().getColor(R.color.pixel_text_second));
        body.setTextSize(13);
        body.setLineSpacing(dpToPx(3), 1f);
        body.setPadding(0, dpToPx(6), 0, 0);
        TextView badge = new TextView(requireContext());
        // The count comes from the whole catalog, not from the selected stage's list, so the badge
        // reads the same on every tab.
        badge.setText(TutorialCatalog.INSTANCE.getGuides().size() + " 篇教程 · 纯代码图文");
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(12);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setTextColor(getResources().getColor(R.color.pixel_pink_dark));
        badge.setBackgroundResource(R.drawable.bg_pixel_scheme_badge);
        badge.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        badgeParams.topMargin = dpToPx(10);
        content.addView(title);
        content.addView(body);
        content.addView(badge, badgeParams);
        // Zero width with weight 1 lets the text column take all width left after the 88dp icon.
        card.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.bottomMargin = dpToPx(14);
        LinearLayout container = (LinearLayout) getCachedView(ViewIds.guideContent);
        container.addView(card, cardParams);
    }

    /**
     * Builds one tab per stage name. The selected tab gets a pink fill with white text; the others
     * get a surface fill with ink text.
     */
    private void addStageTabs() {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < stageNames.size(); i++) {
            String label = stageNames.get(i);
            boolean selected = i == stageIndex;
            TextView tab = new TextView(requireContext());
            tab.setText(label);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(13);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextColor(getResources().getColor(selected ? R.color.white : R.color.pixel_ink));
            tab.setBackground(createStageTabBackground(selected));
            tab.setForeground(createRippleForeground());
            // Lets accessibility services announce whether this tab is already selected or
            // switches to its stage.
            tab.setContentDescription((selected ? "已选中" : "切换到") + label + "阶段");
            // The loop variable is copied into a final local so each click lambda captures its own
            // tab's index.
            final int tabIndex = i;
            tab.setOnClickListener(v -> {
                // Tapping the tab that is already selected does nothing, which skips a needless
                // rebuild.
                if (stageIndex != tabIndex) {
                    stageIndex = tabIndex;
                    refreshContent();
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs, each a fixed 40dp
            // high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dpToPx(40), 1);
            // The gap goes only between tabs, so the last tab ends flush with the row's edge.
            if (i < stageNames.size() - 1) {
                params.rightMargin = dpToPx(8);
            }
            row.addView(tab, params);
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = dpToPx(18);
        LinearLayout container = (LinearLayout) getCachedView(ViewIds.guideContent);
        container.addView(row, rowParams);
    }

    /**
     * The selected tab gets a pink fill and an ink border; the others get a surface fill and a
     * line-colored border. Both use 8dp corners.
     */
    private GradientDrawable createStageTabBackground(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(8));
        drawable.setColor(getResources().getColor(selected ? R.color.pixel_pink : R.color.pixel_surface));
        drawable.setStroke(dpToPx(1), getResources().getColor(selected ? R.color.pixel_ink : R.color.pixel_line));
        return drawable;
    }

    /**
     * Indices 1 to 3 each have their own text. Index 0 and any other value share the first stage's
     * text, matching the fallback in getGuidesForStage.
     */
    private String getStageDescription(int index) {
        switch (index) {
            case 1:
                return "重点看定位、轮廓、按行推进和错位修正，减少返工";
            case 2:
                return "重点看覆纸、温度、移动速度、冷却压平和问题补救";
            case 3:
                return "重点看保存、导出、收藏、完成状态和复刻记录";
            case 0:
            default:
                return "重点看选图、尺寸、颜色数量、备豆清单和换色预览";
        }
    }

    /**
     * Maps a stage index to a fixed, ordered list of catalog ids and looks each one up, so cards
     * appear in list order. Stage 0 has nine ids and stages 1 to 3 have ten each.
     */
    private List<PixelGuide> getGuidesForStage(int index) {
        List<String> ids;
        switch (index) {
            case 0:
                ids = CollectionsKt.listOf("beginner_flow", "image_pixel", "bead_sorting", "workspace_setup", "color_match_prepare", "template_reading", "material_safety", "beginner_mistakes", "bead_purchase");
                break;
            case 1:
                ids = CollectionsKt.listOf("bead_placing", "text_pixel", "outline_edge", "large_partition", "coordinate_reading", "row_check", "symmetry_mirror", "tiny_details", "calm_correction", "multi_board_join");
                break;
            case 2:
                ids = CollectionsKt.listOf("ironing", "faq_rescue", "double_side_ironing", "warp_fix", "iron_temperature", "ironing_paper", "pegboard_protect", "hole_style", "children_ironing_safety", "final_flat_check");
                break;
            case 3:
                ids = CollectionsKt.listOf("palette_color", "save_share", "color_archive", "gift_packaging", "photo_record", "display_mount", "series_collection", "share_checklist", "repair_storage", "care_label");
                break;
            // Any index outside 0 to 3 falls back to stage 0's list.
            default:
                ids = CollectionsKt.listOf("beginner_flow", "image_pixel", "bead_sorting", "workspace_setup", "color_match_prepare", "template_reading", "material_safety", "beginner_mistakes", "bead_purchase");
                break;
        }
        List<PixelGuide> result = new ArrayList<>();
        for (String id : ids) {
            // Each id is looked up one by one and the returned value is added as is, so the result
            // has exactly one entry per id.
            result.add(TutorialCatalog.INSTANCE.findGuide(id));
        }
        return result;
    }

    /**
     * Adds a bold 18sp title over a 13sp secondary-colored subtitle, with a 10dp gap before the
     * cards that follow.
     */
    private void addSectionHeader(String title, String subtitle) {
        LinearLayout section = new LinearLayout(requireContext());
        section.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.pixel_ink));
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        TextView subtitleView = new TextView(requireContext());
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(getResources().getColor(R.color.pixel_text_second));
        subtitleView.setTextSize(13);
        subtitleView.setPadding(0, dpToPx(4), 0, 0);

        section.addView(titleView);
        section.addView(subtitleView);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dpToPx(10);
        LinearLayout container = (LinearLayout) getCachedView(ViewIds.guideContent);
        container.addView(section, params);
    }

    /**
     * Each card has a 70dp framed icon holding a 58dp PixelIconView, then a weighted text column.
     * The column holds a title row (the title takes the spare width and a level badge sits at the
     * right), the subtitle and an audience line.
     */
    private void addGuideCard(PixelGuide guide) {
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        card.setBackground(createCardBackground(false));
        card.setForeground(createRippleForeground());

        LinearLayout iconFrame = new LinearLayout(requireContext());
        iconFrame.setGravity(Gravity.CENTER);
        iconFrame.setBackground(createIconFrameBackground());

        PixelIconView icon = new PixelIconView(requireContext());
        icon.setIconType(guide.getIconType());
        iconFrame.addView(icon, new LinearLayout.LayoutParams(dpToPx(58), dpToPx(58)));
        card.addView(iconFrame, new LinearLayout.LayoutParams(dpToPx(70), dpToPx(70)));

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(12), 0, 0, 0);
        LinearLayout titleRow = new LinearLayout(requireContext());
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(requireContext());
        title.setText(guide.getTitle());
        title.setTextColor(getResources().getColor(R.color.pixel_ink));
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView level = new TextView(requireContext());
        // Shows the level, a dot separator, then the minute count and the minutes unit. For
        // example, getMinutes() of 15 shows the level followed by "· 15 分钟".
        level.setText(guide.getLevel() + " · " + guide.getMinutes() + " 分钟");
        level.setGravity(Gravity.CENTER);
        level.setTextSize(11);
        level.setTypeface(Typeface.DEFAULT_BOLD);
        level.setTextColor(getResources().getColor(R.color.pixel_pink_dark));
        level.setBackgroundResource(R.drawable.bg_pixel_scheme_badge);
        level.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
        titleRow.addView(level);

        TextView subtitle = new TextView(requireContext());
        subtitle.setText(guide.getSubtitle());
        subtitle.setTextColor(getResources().getColor(R.color.pixel_text_second));
        subtitle.setTextSize(13);
        subtitle.setLineSpacing(dpToPx(3), 1f);
        subtitle.setPadding(0, dpToPx(7), 0, 0);

        TextView audience = new TextView(requireContext());
        audience.setText("适合：" + guide.getAudience());
        audience.setTextColor(getResources().getColor(R.color.pixel_pink_dark));
        audience.setTextSize(12);
        audience.setPadding(0, dpToPx(8), 0, 0);

        content.addView(titleRow);
        content.addView(subtitle);
        content.addView(audience);
        card.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The lambda captures this card's guide, so each card opens its own guide, and only
        // through the ad flow.
        card.setOnClickListener(v -> openGuideDetail(guide));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dpToPx(10);
        LinearLayout container = (LinearLayout) getCachedView(ViewIds.guideContent);
        container.addView(card, params);
    }

    /**
     * Uses the highlighted card background so this tool stands out from the plain guide cards
     * above it.
     */
    private void addTimerToolCard() {
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        card.setBackground(createCardBackground(true));
        card.setForeground(createRippleForeground());

        PixelIconView icon = new PixelIconView(requireContext());
        icon.setIconType(2);
        card.addView(icon, new LinearLayout.LayoutParams(dpToPx(64), dpToPx(64)));

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(12), 0, 0, 0);
        TextView title = new TextView(requireContext());
        title.setText("熨烫计时工具");
        title.setTextColor(getResources().getColor(R.color.pixel_ink));
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView subtitle = new TextView(requireContext());
        subtitle.setText("制作时放在手边，根据作品尺寸选择更稳妥的计时参考。");
        subtitle.setTextColor(getResources().getColor(R.color.pixel_text_second));
        subtitle.setTextSize(13);
        subtitle.setLineSpacing(dpToPx(3), 1f);
        subtitle.setPadding(0, dpToPx(6), 0, 0);
        content.addView(title);
        content.addView(subtitle);
        card.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Opening the timer screen also waits for the ad flow. The lambda returns Unit.INSTANCE
        // because a Kotlin Function0<Unit> must return a value when written in Java.
        card.setOnClickListener(v -> runAfterAd(() -> {
            startActivity(new Intent(requireActivity(), IronTimerActivity.class));
            return Unit.INSTANCE;
        }));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The extra top margin is added to the 10dp bottom margin of the last guide card.
        params.topMargin = dpToPx(4);
        params.bottomMargin = dpToPx(18);
        LinearLayout container = (LinearLayout) getCachedView(ViewIds.guideContent);
        container.addView(card, params);
    }

    /**
     * Passing true gives the pink-light fill and pink border used by the timer card; false gives
     * the surface fill and line border used by guide cards.
     */
    private GradientDrawable createCardBackground(boolean highlighted) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(10));
        drawable.setColor(getResources().getColor(highlighted ? R.color.pixel_pink_light : R.color.pixel_surface));
        drawable.setStroke(dpToPx(1), getResources().getColor(highlighted ? R.color.pixel_pink : R.color.pixel_line));
        return drawable;
    }

    /**
     * Always uses the pink-light fill with a line-colored border and 10dp corners, the same
     * corners as the card backgrounds.
     */
    private GradientDrawable createIconFrameBackground() {
        GradientDrawable frame = new GradientDrawable();
        frame.setShape(GradientDrawable.RECTANGLE);
        frame.setCornerRadius(dpToPx(10));
        frame.setColor(getResources().getColor(R.color.pixel_pink_light));
        frame.setStroke(dpToPx(1), getResources().getColor(R.color.pixel_line));
        return frame;
    }

    private Drawable createRippleForeground() {
        // Reads the theme's selectableItemBackground, which supplies the touch feedback drawn over
        // tabs and cards.
        TypedArray typedArray = requireContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable drawable = typedArray.getDrawable(0);
        // The TypedArray is recycled right after reading index 0, so it must not be touched after
        // this line.
        typedArray.recycle();
        return drawable;
    }

    private void openGuideDetail(PixelGuide guide) {
        runAfterAd(() -> {
            // The extras are keyed "guideId" and "title", and the detail screen has to read these
            // same keys.
            startActivity(new Intent(requireActivity(), GuideDetailActivity.class)
                    .putExtra("guideId", guide.getId())
                    .putExtra("title", guide.getTitle()));
            return Unit.INSTANCE;
        });
    }

    // Stores the action and shows an ad; the action runs once the ad is closed.
    private void runAfterAd(Function0<Unit> action) {
        // Any earlier pending action is overwritten before the ad check, so the action set last is
        // the one that runs.
        pendingAction = action;
        checkAndShowAd();
    }

    @Override
    protected void onAdClosed() {
        // Copying to a local and null-checking makes a close with nothing pending a no-op.
        Function0<Unit> action = pendingAction;
        if (action != null) {
            action.invoke();
        }
        // Cleared after the call, so a later onAdClosed does not repeat the same navigation.
        pendingAction = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing them keeps a recreated view
        // from receiving stale references.
        clearCachedViews();
    }

    public void clearCachedViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view if present; otherwise it searches the current root. It returns null
     * when there is no root yet or the id is absent, and such misses are not cached, so a later
     * call tries again.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Shows the user's saved pixel projects in a two-column grid, narrowed by a row of filter tabs
 * into all, drafts, finished or favorites. On each resume, after each tab click and after each
 * action that changes a project, refreshList re-reads every project from the repository, applies
 * the current filter, hands the result to the adapter and updates the empty-state text. Cards are
 * built in code by the inner adapter. Tapping a card opens the editor with the project id, and its
 * menu button opens an action dialog whose items call repository operations and then refresh.
 * Views looked up by id are memoized in viewCache through findCachedView.
 */
package com.cyridor.supd.pixel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdActivity;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelPreviewView;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import kotlin.jvm.functions.Function0;

/**
 * “我的作品”列表页。
 *
 * <p>按分类筛选展示作品卡片，并提供复制、重命名、标记完成、收藏和删除等操作。</p>
 */
public final class ProjectListActivity extends  AdActivity {

    /**
     * Filter choices in declaration order, which is also the left-to-right order of the tabs
     * because buildFilterTabs iterates values(); each label is the tab caption.
     */
    private enum ProjectFilter {
        ALL("全部"),
        DRAFT("草稿"),
        FINISHED("已完成"),
        FAVORITE("收藏");

        private final String label;

        ProjectFilter(String label) {
            this.label = label;
        }

        String getLabel() {
            return label;
        }
    }

    /**
     * Maps a view id to the View found for it; within this class it is filled lazily by
     * findCachedView and never cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Current tab; starts at ALL and changes only through a tab click, which rebuilds the tabs and
     * reloads the list.
     */
    private ProjectFilter filter = ProjectFilter.ALL;
    /**
     * The click callback opens the editor for the tapped project, passing its id under the
     * "projectId" extra; returning Unit satisfies the Kotlin Function1 signature.
     */
    private final ProjectAdapter adapter = new ProjectAdapter(project -> {
        startActivity(new Intent(this, PixelEditorActivity.class)
                .putExtra("projectId", project.getProjectId()));
        return Unit.INSTANCE;
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_list;
    }

    /** 缓存 findViewById 的结果，避免重复查找。 */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // A miss falls through to findViewById; a null result is not stored, so an id that is not
        // found is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.project_list_top_bar)).setTitle("我的作品");
        ((QMUITopBarLayout) findCachedView(ViewIds.project_list_top_bar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        // Tabs must exist before the first refresh; the list content itself is loaded by
        // refreshList, which onResume calls.
        buildFilterTabs();
        ((RecyclerView) findCachedView(ViewIds.project_list_recycler)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findCachedView(ViewIds.project_list_recycler)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up any changes to stored projects made while another
        // screen was in front.
        refreshList();
    }

    private void refreshList() {
        List<PixelProject> projects = PixelProjectRepository.INSTANCE.getAllProjects(this);
        // ALL keeps the repository list as returned; the other filters copy matching entries into
        // a new list. Example: with three projects, one of them finished and favorited, DRAFT
        // yields two items while FINISHED and FAVORITE each yield one.
        switch (filter) {
            case DRAFT:
                projects = filterList(projects, item -> !item.isFinished());
                break;
            case FINISHED:
                projects = filterList(projects, PixelProject::isFinished);
                break;
            case FAVORITE:
                projects = filterList(projects, PixelProject::isFavorite);
                break;
            default:
                break;
        }
        adapter.submitProjects(projects);
        // The text is set on every refresh, even while hidden, so it always matches the current
        // filter when it next appears.
        findCachedView(ViewIds.project_empty_text).setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) findCachedView(ViewIds.project_empty_text)).setText(emptyText());
    }

    /**
     * Keeps matches in their original order; an empty input gives an empty list, never null.
     */
    private List<PixelProject> filterList(List<PixelProject> projects, Predicate<PixelProject> predicate) {
        ArrayList<PixelProject> result = new ArrayList<>();
        for (PixelProject project : projects) {
            if (predicate.test(project)) {
                result.add(project);
            }
        }
        return result;
    }

    /**
     * One message per filter; ALL is handled by the default branch.
     */
    private String emptyText() {
        switch (filter) {
            case DRAFT:
                return "还没有未完成作品。\n新建作品后会先显示在这里，完成后可手动标记。";
            case FINISHED:
                return "还没有已完成作品。\n做完一张图纸后，点作品卡片里的“完成”标记。";
            case FAVORITE:
                return "还没有收藏作品。\n常用作品可点“收藏”，之后会集中显示在这里。";
            default:
                return "还没有作品。\n可以先从“创作”新建空白图纸，或从“图纸”复制模板。";
        }
    }

    /**
     * Removes and recreates every tab on each call rather than restyling the old ones, so the
     * selected style always follows the filter field; each click listener captures its own enum
     * value.
     */
    private void buildFilterTabs() {
        ((LinearLayout) findCachedView(ViewIds.project_filter_tabs)).removeAllViews();
        for (ProjectFilter option : ProjectFilter.values()) {
            TextView tab = new TextView(this);
            bindTabStyle(tab, option, option == filter);
            tab.setOnClickListener(view -> {
                filter = option;
                buildFilterTabs();
                refreshList();
            });
            // Each tab is a fixed 86 by 38 dp with an 8 dp gap to its right, the last tab
            // included.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(86), dpToPx(38));
            params.rightMargin = dpToPx(8);
            ((LinearLayout) findCachedView(ViewIds.project_filter_tabs)).addView(tab, params);
        }
    }

    private void bindTabStyle(TextView tab, ProjectFilter option, boolean selected) {
        tab.setText(option.getLabel());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14f);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        // White text on the filled button background marks the selected tab; the others use ink on
        // the light background.
        tab.setTextColor(getResources().getColor(selected ? R.color.white : R.color.pixel_ink));
        tab.setBackgroundResource(selected ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. Example: 86 dp at density
        // 2.75 is 236.5, plus 0.5 gives 237.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The dialog is created first so each action lambda can capture it and dismiss it before
     * acting. Titles and hints for the finish and favorite items come from the project's state at
     * the moment the menu opened.
     */
    private void showActionDialog(PixelProject project) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dpToPx(18), dpToPx(16), dpToPx(18), dpToPx(12));
        panel.setBackgroundResource(R.drawable.bg_pixel_card);

        TextView title = new TextView(this);
        title.setText(project.getProjectName());
        title.setTextSize(17f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(getResources().getColor(R.color.pixel_ink));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        panel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(28)));

        TextView info = new TextView(this);
        // Example summary: a 32x32 project with 150 filled cells reads "32x32，150 颗".
        info.setText(project.getWidth() + "x" + project.getHeight() + "，" + project.countFilledCells() + " 颗");
        info.setTextSize(12f);
        info.setTextColor(getResources().getColor(R.color.pixel_text_second));
        panel.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(24)));

        addActionItem(panel, "复制作品", "生成一份相同图纸，方便改色或复刻", false, () -> {
            dialog.dismiss();
            // Duplicating leaves this project untouched; the refresh then shows the copy if it
            // matches the current filter.
            PixelProjectRepository.INSTANCE.duplicateProject(this, project.getProjectId());
            refreshList();
            showMessage(findCachedView(ViewIds.project_list_recycler), "已复制");
            return Unit.INSTANCE;
        });
        addActionItem(panel, "重命名", "调整作品名称，列表里更好查找", false, () -> {
            dialog.dismiss();
            showRenameDialog(project);
            return Unit.INSTANCE;
        });
        // The label flips with isFinished: an unfinished project offers 标记完成 and a finished one
        // offers 标记返工, but both call the same toggle.
        addActionItem(panel, project.isFinished() ? "标记返工" : "标记完成",
                project.isFinished() ? "移回草稿，继续修改这张作品" : "归入已完成，便于后续筛选", false, () -> {
                    dialog.dismiss();
                    // After the toggle the card can vanish from the DRAFT or FINISHED view, since
                    // its state no longer matches that filter.
                    PixelProjectRepository.INSTANCE.toggleFinished(this, project.getProjectId());
                    refreshList();
                    return Unit.INSTANCE;
                });
        addActionItem(panel, project.isFavorite() ? "取消收藏" : "收藏作品",
                project.isFavorite() ? "从收藏分类中移出" : "放入收藏，常用图纸更快找到", false, () -> {
                    dialog.dismiss();
                    // Same pattern as finishing: the refresh can drop the card from the FAVORITE
                    // view once it is unfavorited.
                    PixelProjectRepository.INSTANCE.toggleFavorite(this, project.getProjectId());
                    refreshList();
                    return Unit.INSTANCE;
                });
        // Flagged as danger, so its title is drawn in dark pink; it does not delete directly but
        // opens a confirmation dialog.
        addActionItem(panel, "删除作品", "删除后无法恢复，请谨慎操作", true, () -> {
            dialog.dismiss();
            showDeleteDialog(project);
            return Unit.INSTANCE;
        });

        dialog.setView(panel);
        // The window background is cleared once the dialog shows, so only the panel's card
        // drawable is visible; getWindow can return null, hence the check.
        dialog.setOnShowListener(actionDialog -> {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        });
        dialog.show();
    }

    /**
     * Builds one 58 dp tall tappable row with a bold title and a one-line ellipsized hint, then
     * appends it to the panel with an 8 dp top margin; the whole row, not only the label, runs the
     * action.
     */
    private void addActionItem(LinearLayout panel, String title, String description, boolean danger, Function0<Unit> action) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        item.setBackgroundResource(R.drawable.bg_pixel_button_light);
        item.setOnClickListener(view -> action.invoke());

        TextView label = new TextView(this);
        label.setText(title);
        label.setTextSize(15f);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(getResources().getColor(danger ? R.color.pixel_pink_dark : R.color.pixel_ink));
        item.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(22)));

        TextView hint = new TextView(this);
        hint.setText(description);
        hint.setTextSize(12f);
        hint.setMaxLines(1);
        hint.setEllipsize(TextUtils.TruncateAt.END);
        hint.setTextColor(getResources().getColor(R.color.pixel_text_second));
        item.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(20)));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(58));
        params.topMargin = dpToPx(8);
        panel.addView(item, params);
    }

    private void showRenameDialog(PixelProject project) {
        EditText editText = new EditText(this);
        editText.setText(project.getProjectName());
        // Places the cursor after the current name so editing starts from the end.
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(this)
                .setTitle("重命名作品")
                .setView(editText)
                .setPositiveButton("保存", (dialog, which) -> {
                    // Trims surrounding whitespace with the Kotlin string helper; a blank or
                    // whitespace-only name is ignored, so the dialog closes and the old name
                    // stays.
                    String newName = StringsKt.trim(editText.getText().toString()).toString();
                    if (!newName.isEmpty()) {
                        PixelProjectRepository.INSTANCE.renameProject(this, project.getProjectId(), newName);
                        refreshList();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showDeleteDialog(PixelProject project) {
        new AlertDialog.Builder(this)
                .setTitle("删除作品")
                .setMessage("删除后无法恢复，确认删除“" + project.getProjectName() + "”吗？")
                .setPositiveButton("删除", (dialog, which) -> {
                    // Runs only for the positive button; cancel just closes the dialog and nothing
                    // is removed.
                    PixelProjectRepository.INSTANCE.deleteProject(this, project.getProjectId());
                    refreshList();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Binds projects to cards built entirely in code. Card taps go to the callback supplied by the
     * activity, while the menu button calls the outer activity's showActionDialog, which this
     * inner non-static class can reach.
     */
    private final class ProjectAdapter extends BaseQuickAdapter<PixelProject, ProjectAdapter.ProjectViewHolder> {
        private final Function1<PixelProject, Unit> onClick;

        ProjectAdapter(Function1<PixelProject, Unit> onClick) {
            // The zero layout id fits with onCreateDefViewHolder building each card in code instead
            // of inflating a layout.
            super(0);
            this.onClick = onClick;
        }

        /**
         * Holds direct references to the card's child views so convert never has to search the
         * view hierarchy.
         */
        final class ProjectViewHolder extends BaseViewHolder {
            private final PixelPreviewView preview;
            private final TextView title;
            private final TextView desc;
            private final TextView menu;

            ProjectViewHolder(View itemView, PixelPreviewView preview, TextView title, TextView desc, TextView menu) {
                super(itemView);
                this.preview = preview;
                this.title = title;
                this.desc = desc;
                this.menu = menu;
            }
        }

        /**
         * Card layout: a 116 dp preview above a 64 dp row holding a weighted text column and a 30
         * dp menu button, all inside a 200 dp tall item with 4 dp side and top margins and an 8 dp
         * bottom margin. Heights are fixed, so titles are cut to one line and descriptions to two.
         */
        @Override
        protected ProjectViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
            root.setBackgroundResource(R.drawable.bg_pixel_card);

            PixelPreviewView preview = new PixelPreviewView(parent.getContext());
            root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(116)));

            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dpToPx(8), 0, 0);

            LinearLayout textColumn = new LinearLayout(parent.getContext());
            textColumn.setOrientation(LinearLayout.VERTICAL);
            textColumn.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(parent.getContext());
            title.setTextColor(getResources().getColor(R.color.pixel_ink));
            title.setTextSize(15f);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(22)));

            TextView desc = new TextView(parent.getContext());
            desc.setTextColor(getResources().getColor(R.color.pixel_text_second));
            desc.setTextSize(12f);
            desc.setMaxLines(2);
            desc.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(34)));

            // Zero width with weight 1 lets the text column take whatever space is left beside the
            // menu button.
            row.addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

            TextView menu = createMoreButton();
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30));
            menuParams.leftMargin = dpToPx(8);
            row.addView(menu, menuParams);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(64)));

            // RecyclerView.LayoutParams are used because the root becomes a direct child of the
            // recycler view.
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(200)
            );
            params.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(8));
            root.setLayoutParams(params);
            return new ProjectViewHolder(root, preview, title, desc, menu);
        }

        /**
         * Called for each bound position. Listeners are set again on every bind because a holder
         * may be reused for another project, and the lambdas must capture the current item.
         * Example: a finished, unfavorited 16x16 project with 40 filled cells shows "16x16，40
         * 颗，已完成".
         */
        @Override
        protected void convert(ProjectViewHolder helper, PixelProject item) {
            helper.preview.setPixels(item.getMatrix(), item.getPalette());
            helper.title.setText(item.getProjectName());
            helper.desc.setText(new StringBuilder()
                    .append(item.getWidth()).append("x").append(item.getHeight())
                    .append("，").append(item.countFilledCells()).append(" 颗")
                    .append(item.isFinished() ? "，已完成" : "")
                    .append(item.isFavorite() ? "，已收藏" : "")
                    .toString());
            helper.itemView.setOnClickListener(view -> onClick.invoke(item));
            helper.menu.setOnClickListener(view -> showActionDialog(item));
        }

        /**
         * Replaces the adapter's whole data set with the given list through the library's setList.
         */
        void submitProjects(List<PixelProject> list) {
            setList(list);
        }
    }

    /**
     * A vertical-ellipsis text button in dark pink on the light button background, with a content
     * description so screen readers announce it.
     */
    private TextView createMoreButton() {
        TextView menu = new TextView(this);
        menu.setText("⋮");
        menu.setGravity(Gravity.CENTER);
        menu.setTextSize(24f);
        menu.setTypeface(Typeface.DEFAULT_BOLD);
        menu.setTextColor(getResources().getColor(R.color.pixel_pink_dark));
        menu.setBackgroundResource(R.drawable.bg_pixel_button_light);
        menu.setContentDescription("更多操作");
        return menu;
    }

}

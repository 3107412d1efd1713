/*
 * Shows a two-column grid of pattern templates from PixelCatalog, narrowed by a row of category
 * chips and by three dialogs that filter on size, difficulty and color count. Each choice stores a
 * value in a field and calls refreshTemplates, which rebuilds the list, hands it to the adapter
 * and rewrites the three filter button labels. Tapping a card does not open the preview at once:
 * it stores a PreviewLaunchAction as the pending action and asks the ad base class to show an ad,
 * and onAdClosed runs and then clears that action. Views are looked up through findCachedView,
 * whose cache is emptied in onDestroyView.
 */
package com.cyridor.supd.pixel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdFragment;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.pixel.model.PatternTemplate;
import com.cyridor.supd.pixel.view.PixelPreviewView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PatternFragment extends AdFragment {
    /**
     * Passed unchanged to PixelCatalog.filterByCategory, and the chip whose text equals it is
     * drawn as selected.
     */
    private String category = "全部";
    /**
     * Besides 0, sizeFilter holds an exact column count, difficultyFilter an exact difficulty and
     * colorFilter a maximum number of distinct colors.
     */
    private int sizeFilter;
    private int difficultyFilter;
    private int colorFilter;
    /**
     * Only one action is held, so a second tap before the ad closes replaces the first one.
     */
    private Function0<Unit> pendingAction;
    /**
     * Id-to-view cache filled by findCachedView. It must be cleared when the view is destroyed, or
     * it would return views from the old layout.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Card taps go through storePendingAction, so the preview opens only when the ad flow reaches
     * onAdClosed.
     */
    private final TemplateAdapter adapter = new TemplateAdapter(template -> {
        storePendingAction(new PreviewLaunchAction(this, template));
        return Unit.INSTANCE;
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pattern;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("图纸");
        ((RecyclerView) findCachedView(ViewIds.patternList)).setLayoutManager(new GridLayoutManager(this.requireContext(), 2));
        ((RecyclerView) findCachedView(ViewIds.patternList)).setAdapter(this.adapter);
        findCachedView(ViewIds.sizeButton).setOnClickListener(v -> {
            this.showSizeDialog();
        });
        findCachedView(ViewIds.difficultyButton).setOnClickListener(v -> {
            this.showDifficultyDialog();
        });
        findCachedView(ViewIds.colorButton).setOnClickListener(v -> {
            this.showColorDialog();
        });
        this.buildCategoryChips();
        // Runs after the grid and listeners are set up, so the starting state (default category,
        // all three filters at 0) is shown at once.
        this.refreshTemplates();
    }

    private final void showSizeDialog() {
        CharSequence[] values = new String[]{"全部", "16x16", "24x24", "32x32"};
        // The label and value arrays are parallel: the tapped index picks the value, so choosing
        // "24x24" (index 2) stores 24.
        int[] sizes = new int[]{0, 16, 24, 32};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext()).setTitle("筛选尺寸");
        builder.setItems(values, (dialog, which) -> {
            this.sizeFilter = sizes[which];
            this.refreshTemplates();
        }).show();
    }

    private final void showDifficultyDialog() {
        CharSequence[] values = new String[]{"全部", "1 星", "2 星", "3 星", "4 星", "5 星"};
        // Index 0 stores 0, which turns the difficulty filter off. Index n stores n.
        int[] difficulties = new int[]{0, 1, 2, 3, 4, 5};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext()).setTitle("筛选难度");
        builder.setItems(values, (dialog, which) -> {
            this.difficultyFilter = difficulties[which];
            this.refreshTemplates();
        }).show();
    }

    private final void showColorDialog() {
        CharSequence[] values = new String[]{"全部", "≤3 色", "≤5 色", "≤8 色"};
        // Choosing index 1 stores 3, so only templates with at most 3 distinct colors are kept.
        int[] counts = new int[]{0, 3, 5, 8};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext()).setTitle("筛选颜色数量");
        builder.setItems(values, (dialog, which) -> {
            this.colorFilter = counts[which];
            this.refreshTemplates();
        }).show();
    }

    /**
     * Rebuilds the visible list from the current category and the three filters, then updates the
     * button labels to show the active values. Every filter or category change ends here.
     */
    private final void refreshTemplates() {
        List<PatternTemplate> filtered = new ArrayList<>();
        for (PatternTemplate template : PixelCatalog.INSTANCE.filterByCategory(this.category)) {
            // A filter value of 0 means the property is not filtered.
            if ((this.sizeFilter == 0 || template.getColumnCount() == this.sizeFilter) && (this.difficultyFilter == 0 || template.getDifficulty() == this.difficultyFilter) && (this.colorFilter == 0 || template.countDistinctColors() <= this.colorFilter)) {
                // Size and difficulty must match exactly, while color count is an upper bound.
                // With sizeFilter 24, a template with 24 columns and 20 rows is kept, because only
                // the column count is checked.
                filtered.add(template);
            }
        }

        // setTemplates copies the entries into the adapter's own list, so the adapter does not
        // keep this local list.
        this.adapter.setTemplates(filtered);
        ((TextView) this.findCachedView(ViewIds.sizeButton))
                .setText(this.sizeFilter == 0 ? "尺寸：全部" : "尺寸：" + this.sizeFilter + "x" + this.sizeFilter);
        ((TextView) this.findCachedView(ViewIds.difficultyButton))
                .setText(this.difficultyFilter == 0 ? "难度：全部" : "难度：" + this.difficultyFilter + " 星");
        ((TextView) this.findCachedView(ViewIds.colorButton))
                .setText(this.colorFilter == 0 ? "颜色：全部" : "颜色：≤" + this.colorFilter + " 色");
    }

    /**
     * Rebuilds the whole chip row on every call, so the highlight moves to the newly chosen
     * category. Removing the old chips first prevents duplicates.
     */
    private final void buildCategoryChips() {
        ((LinearLayout) this.findCachedView(ViewIds.categoryBar)).removeAllViews();
        for (String category : PixelCatalog.INSTANCE.getCategories()) {
            TextView chip = new TextView(this.requireContext());
            chip.setText(category);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(14.0F);
            chip.setTypeface(Typeface.DEFAULT_BOLD);
            // Only the chip matching the current category gets white text and the button
            // background. All others use the ink color and the chip background.
            chip.setTextColor(this.getResources().getColor(Intrinsics.areEqual(category, this.category) ? R.color.white : R.color.pixel_ink));
            chip.setBackgroundResource(Intrinsics.areEqual(category, this.category) ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_chip);
            // Each chip has 16dp padding on each side, a fixed 36dp height and an 8dp gap on its
            // right.
            chip.setPadding(this.dpToPx(16), 0, this.dpToPx(16), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.dpToPx(36));
            params.rightMargin = this.dpToPx(8);
            ((LinearLayout) this.findCachedView(ViewIds.categoryBar)).addView(chip, params);
            chip.setOnClickListener(v -> {
                // The size, difficulty and color filters are left as they are. Only the category
                // changes before the redraw and refilter.
                this.category = category;
                this.buildCategoryChips();
                this.refreshTemplates();
            });
        }

    }

    private final void storePendingAction(Function0<Unit> action) {
        // The action is stored before checkAndShowAd, so it is already in place when onAdClosed
        // runs.
        this.pendingAction = action;
        this.checkAndShowAd();
    }

    @Override
    protected void onAdClosed() {
        // Runs the stored action if there is one, then clears it so a later ad close does not
        // reopen the same preview.
        Function0<Unit> action = this.pendingAction;
        if (action != null) {
            action.invoke();
        }

        this.pendingAction = null;
    }

    private final int dpToPx(int value) {
        float density = this.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, which gives 28.
        return (int) (value * density + 0.5F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a recreated view hierarchy is looked up again.
        this.clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks up a view of the fragment by id, caching it for later calls.
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // Returns null when the fragment has no view or the id is not found. Misses are not
        // cached, so a later call tries the lookup again.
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

    /**
     * Keeps its own list of templates, builds each card in code and reports taps through the
     * onClick function given to the constructor.
     */
    private final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
        private final Function1<PatternTemplate, Unit> onClick;
        private final List<PatternTemplate> items;

        public final void setTemplates(List<PatternTemplate> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // Replaces the contents in place and redraws every row, because no finer change
            // information is passed in.
            this.items.clear();
            this.items.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Context context = parent.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(PatternFragment.this.dpToPx(10), PatternFragment.this.dpToPx(10), PatternFragment.this.dpToPx(10), PatternFragment.this.dpToPx(10));
            layout.setBackgroundResource(R.drawable.bg_pixel_card);
            PixelPreviewView preview = new PixelPreviewView(context);
            int previewHeight = PatternFragment.this.dpToPx(120);
            layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, previewHeight));
            TextView title = new TextView(context);
            title.setTextColor(PatternFragment.this.getResources().getColor(R.color.pixel_ink));
            title.setTextSize(15.0F);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setMaxLines(1);
            layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView desc = new TextView(context);
            desc.setTextColor(PatternFragment.this.getResources().getColor(R.color.pixel_text_second));
            desc.setTextSize(12.0F);
            layout.addView(desc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            int itemHeight = PatternFragment.this.dpToPx(184);
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight);
            params.setMargins(PatternFragment.this.dpToPx(4), PatternFragment.this.dpToPx(4), PatternFragment.this.dpToPx(4), PatternFragment.this.dpToPx(8));
            layout.setLayoutParams(params);
            // Reads the theme's selectable-item drawable to use as the card's pressed-state
            // foreground. The TypedArray is recycled right after the read.
            TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            layout.setForeground(attributes.getDrawable(0));
            attributes.recycle();
            return new TemplateViewHolder(layout, preview, title, desc);
        }

        @Override
        public void onBindViewHolder(TemplateViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            PatternTemplate item = items.get(position);
            holder.getPreview().setPixels(item.getMatrix(), item.getPalette());
            holder.getTitle().setText(item.getTitle());
            // Description shows width as the first row's length and height as the row count, for
            // example "24x20，5 色，300 颗".
            holder.getDesc().setText(item.getColumnCount() + "x" + item.getRowCount() + "，" + item.countDistinctColors() + " 色，" + item.countFilledCells() + " 颗");
            // A new listener is set on every bind, so the captured item always matches what the
            // recycled view is showing now.
            holder.itemView.setOnClickListener(v -> this.onClick.invoke(item));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public TemplateAdapter(Function1<? super PatternTemplate, Unit> onClick) {
            super();
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            // The cast narrows the wildcard function type to the field type, which is sound
            // because the function is only ever invoked with a PatternTemplate.
            this.onClick = (Function1<PatternTemplate, Unit>) onClick;
            this.items = new ArrayList<>();
        }

        /**
         * Holds the preview, title and description views made in onCreateViewHolder, so binding
         * needs no view lookups.
         */
        public final class TemplateViewHolder extends RecyclerView.ViewHolder {
            private final PixelPreviewView preview;
            private final TextView title;
            private final TextView desc;

            public final PixelPreviewView getPreview() {
                return this.preview;
            }

            public final TextView getTitle() {
                return this.title;
            }

            public final TextView getDesc() {
                return this.desc;
            }

            public TemplateViewHolder(View itemView, PixelPreviewView preview, TextView title, TextView desc) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                Intrinsics.checkNotNullParameter(preview, "preview");
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(desc, "desc");
                this.preview = preview;
                this.title = title;
                this.desc = desc;
            }
        }
    }
}

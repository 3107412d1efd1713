/*
 * Shows the user's favorite pattern templates as a two-column grid of cards built in code, each
 * with a pixel preview, a title, a size summary and two buttons. The list is rebuilt by matching
 * the repository's favorite ids against the catalog: on init, on every resume and after each
 * removal. An empty view is shown when nothing matches. Using a pattern first stores the action in
 * pendingAction and calls checkAndShowAd; onAdClosed then runs it, which creates a project from
 * the template and opens the editor. Removing a pattern skips the ad step and reloads right away.
 */
package com.cyridor.supd.pixel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdActivity;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PatternTemplate;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelPreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图案收藏列表页。
 */
public final class FavoritePatternActivity extends AdActivity {

    /**
     * Holds at most one deferred action; a second runAfterCheck before an ad closes replaces the
     * first, and it stays set if onAdClosed is never called.
     */
    private Function0<Unit> pendingAction;

    /**
     * Filled only with views that were found, so ids that look up to null are searched again on
     * each call.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    /**
     * Built with the activity, before any view exists; the lambdas only touch views and the
     * repository when a card is clicked, by which time init has run.
     */
    private final PatternAdapter adapter = new PatternAdapter(
            template -> {
                // The project is created only when the stored action runs, so nothing is written
                // to the repository until the ad step ends in onAdClosed.
                runAfterCheck(() -> {
                    PixelProject project = PixelProjectRepository.INSTANCE.createFromTemplate(FavoritePatternActivity.this, template.getId());
                    FavoritePatternActivity.this.startActivity(
                            new Intent(FavoritePatternActivity.this, PixelEditorActivity.class)
                                    .putExtra("projectId", project.getProjectId())
                    );
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            },
            template -> {
                // The item comes from the favorites list, so the toggle is expected to remove it,
                // which is what the tip text says.
                PixelProjectRepository.INSTANCE.toggleFavoriteTemplate(FavoritePatternActivity.this, template.getId());
                showTip(findViewCached(ViewIds.recyclerView), "已取消收藏");
                reloadList();
                return Unit.INSTANCE;
            }
    );

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_pattern;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("我的收藏");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(this::finishActivity);

        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setAdapter(adapter);

        // The reload in onResume already covers lists changed while the screen was away, such as
        // favorites edited from another screen.
        reloadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadList();
    }

    @Override
    protected void onAdClosed() {
        if (pendingAction != null) {
            // Runs the stored action, then clears it below so one ad close runs it at most once.
            pendingAction.invoke();
        }
        pendingAction = null;
    }

    /**
     * Looks a view up by id once and keeps it for later calls.
     */
    public View findViewCached(int id) {
        View view = findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                findViewCache.put(id, view);
            }
        }
        return view;
    }

    private void finishActivity(View v) {
        finish();
    }

    /**
     * Keeps the order of the favorite ids. Ids with no catalog entry are dropped, and a repeated
     * id adds its template twice.
     */
    private void reloadList() {
        Iterable<String> favorites = PixelProjectRepository.INSTANCE.getFavoriteTemplates(this);
        List<PatternTemplate> items = new ArrayList<>();
        for (String id : favorites) {
            // Linear scan of the catalog for each favorite, so the cost is favorites times catalog
            // size; the break keeps only the first template with a matching id.
            for (PatternTemplate item : PixelCatalog.INSTANCE.getItems()) {
                if (item.getId().equals(id)) {
                    items.add(item);
                    break;
                }
            }
        }
        adapter.setItems(items);
        // Toggled on every reload, so the empty view reappears as soon as the last favorite is
        // removed.
        findViewCached(ViewIds.emptyView).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void runAfterCheck(Function0<Unit> action) {
        pendingAction = action;
        checkAndShowAd();
    }

    /**
     * Takes the two click actions as callbacks, so the adapter has no dependency on the repository
     * or on navigation.
     */
    private final class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
        private final Function1<PatternTemplate, Unit> onUse;
        private final Function1<PatternTemplate, Unit> onRemove;
        private final List<PatternTemplate> items = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public PatternAdapter(Function1<? super PatternTemplate, Unit> onUse, Function1<? super PatternTemplate, Unit> onRemove) {
            // The casts hold because both functions are only ever invoked with a PatternTemplate.
            this.onUse = (Function1<PatternTemplate, Unit>) onUse;
            this.onRemove = (Function1<PatternTemplate, Unit>) onRemove;
        }

        public final void setItems(List<PatternTemplate> list) {
            // Copies into its own list, so later changes to the caller's list do not reach the
            // adapter until setItems is called again.
            items.clear();
            items.addAll(list);
            // Redraws every card. This is simple, and the favorites list is rebuilt in full each
            // time anyway.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Builds the card in code rather than inflating a layout, and keeps direct references
            // to its views in the holder so binding needs no lookups.
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(10), dp(10), dp(10), dp(10));
            root.setBackgroundResource(R.drawable.bg_pixel_card);

            PixelPreviewView preview = new PixelPreviewView(parent.getContext());
            // The preview is 120dp of the 224dp card, which leaves the rest for the two text rows
            // and the 40dp action row.
            root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(120)));

            TextView title = new TextView(parent.getContext());
            title.setTextColor(getResources().getColor(R.color.pixel_ink));
            title.setTextSize(15f);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);

            TextView desc = new TextView(parent.getContext());
            desc.setTextColor(getResources().getColor(R.color.pixel_text_second));
            desc.setTextSize(12f);
            root.addView(desc);

            LinearLayout actionRow = new LinearLayout(parent.getContext());
            actionRow.setOrientation(LinearLayout.HORIZONTAL);
            TextView useBtn = createButton("复制使用", false);
            TextView removeBtn = createButton("取消收藏", true);
            actionRow.addView(useBtn);
            actionRow.addView(removeBtn);
            root.addView(actionRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));

            // The fixed 224dp height plus 12dp of vertical margin gives every row of the grid the
            // same size, no matter how long the title or description is.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp(224));
            lp.setMargins(dp(4), dp(4), dp(4), dp(8));
            root.setLayoutParams(lp);
            return new PatternViewHolder(root, preview, title, desc, useBtn, removeBtn);
        }

        @Override
        public void onBindViewHolder(@NonNull PatternViewHolder holder, int position) {
            PatternTemplate item = items.get(position);
            holder.getPreview().setPixels(item.getMatrix(), item.getPalette());
            holder.getTitle().setText(item.getTitle());
            // Shows width x height, then the color count and the filled-cell count. For example,
            // "16x12，5 色，80 颗" means the first row is 16 cells, there are 12 rows, 5 colors and
            // 80 filled cells.
            holder.getDesc().setText(item.getColumnCount() + "x" + item.getRowCount() + "，" + item.countDistinctColors() + " 色，" + item.countFilledCells() + " 颗");
            // Listeners are set again on each bind because holders are recycled; each lambda
            // captures the item for this position, and tapping the card does the same as the use
            // button.
            holder.itemView.setOnClickListener(v -> onUse.invoke(item));
            holder.getUse().setOnClickListener(v -> onUse.invoke(item));
            holder.getRemove().setOnClickListener(v -> onRemove.invoke(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class PatternViewHolder extends RecyclerView.ViewHolder {
            private final PixelPreviewView preview;
            private final TextView title;
            private final TextView desc;
            private final TextView use;
            private final TextView remove;

            public PatternViewHolder(@NonNull View itemView, PixelPreviewView preview, TextView title, TextView desc, TextView use, TextView remove) {
                super(itemView);
                this.preview = preview;
                this.title = title;
                this.desc = desc;
                this.use = use;
                this.remove = remove;
            }

            public final TextView getDesc() {
                return desc;
            }

            public final PixelPreviewView getPreview() {
                return preview;
            }

            public final TextView getRemove() {
                return remove;
            }

            public final TextView getTitle() {
                return title;
            }

            public final TextView getUse() {
                return use;
            }
        }
    }

    /**
     * The danger style only changes the text color; both buttons share one background.
     */
    private TextView createButton(String label, boolean dangerStyle) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(12f);
        button.setTextColor(getResources().getColor(dangerStyle ? R.color.pixel_pink_dark : R.color.pixel_ink));
        button.setBackgroundResource(R.drawable.bg_pixel_button_light);
        // A width of 0 with weight 1 splits the action row evenly between the two buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // The 8dp top margin is space between the description text and the buttons, taken out of
        // the 40dp row height.
        params.setMargins(dp(3), dp(8), dp(3), 0);
        button.setLayoutParams(params);
        return button;
    }

    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of down. At density 2.75,
        // dp(10) gives 27.5 + 0.5 = 28.0, so 28px; at density 1.5, dp(3) gives 4.5 + 0.5 = 5.0, so
        // 5px.
        return (int) (value * density + 0.5f);
    }
}

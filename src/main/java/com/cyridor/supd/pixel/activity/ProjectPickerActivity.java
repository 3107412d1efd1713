/*
 * Shows every saved pixel project from the repository as a card in a vertical list and lets the
 * user make one of them the current project. The adapter is created with a selection callback when
 * the activity is built. init sets up the top bar, layout manager and adapter, then loads the
 * list, and onResume loads it again. Tapping either a card or its button stores the project's id
 * as the recent project, shows a tip and closes the screen. View lookups go through
 * findViewCached, which keeps each found view in a per-activity map.
 */
package com.cyridor.supd.pixel.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdActivity;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelPreviewView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProjectPickerActivity extends AdActivity {
    /**
     * The callback is the only link from the adapter back to the activity. invoke delegates to
     * onProjectSelected and returns Unit.INSTANCE, as the Kotlin Function1 interface requires.
     */
    private final ProjectAdapter adapter = new ProjectAdapter(new Function1<PixelProject, Unit>() {
        public void onProjectSelected(PixelProject project) {
            PixelProjectRepository.INSTANCE.setRecentProjectId(ProjectPickerActivity.this, project.getProjectId());
            // The recent id is saved before finish(), so the choice is already stored when the
            // screen closes. The tip is anchored on the list view and names the chosen project.
            showTip(((RecyclerView) findViewCached(ViewIds.recycler_projects)), "已切换到：" + project.getProjectName());
            finish();
        }

        @Override
        public Unit invoke(PixelProject project) {
            onProjectSelected(project);
            return Unit.INSTANCE;
        }
    });
    /**
     * Maps a view id to the view found for it. Entries are added only by findViewCached and never
     * removed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 86dp at density 2.75 gives 236.5 + 0.5 = 237.0, so 237px.
     */
    private final int toPx(int dp) {
        return (int) ((((float) dp) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    private static final void onBackClicked(ProjectPickerActivity activity, View it) {
        activity.finish();
    }

    /**
     * Replaces the whole adapter list, then shows the empty text only when no project exists.
     */
    private final void reloadProjects() {
        List<PixelProject> projects = PixelProjectRepository.INSTANCE.getAllProjects(this);
        this.adapter.setProjects(projects);
        findViewCached(ViewIds.txt_project_picker_empty).setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_picker;
    }

    /**
     * A null result from findViewById is not cached, so a missing id is looked up again on every
     * call. Any view that is found is returned from the map on later calls.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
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
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("选择作品");
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ProjectPickerActivity.onBackClicked(ProjectPickerActivity.this, view);
            }
        });
        ((RecyclerView) findViewCached(ViewIds.recycler_projects)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewCached(ViewIds.recycler_projects)).setAdapter(this.adapter);
        // Fills the list as soon as the adapter is attached, so the empty-state text matches the
        // repository from the first layout.
        reloadProjects();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the list match the repository each time the activity comes back to
        // the foreground.
        reloadProjects();
    }

    /**
     * Builds every row in code rather than from a layout file, and keeps its own copy of the
     * project list that setProjects replaces as a whole. It uses a single view type.
     */
    private final class ProjectAdapter extends RecyclerView.Adapter<ProjectPickerActivity.ProjectAdapter.ProjectViewHolder> {
        private final Function1<PixelProject, Unit> onItemClick;
        private final List<PixelProject> projects = new ArrayList<>();

        public ProjectAdapter(Function1<? super PixelProject, Unit> onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            // The cast narrows the wildcard type so that the handlers can call invoke with a
            // PixelProject directly.
            this.onItemClick = (Function1<PixelProject, Unit>) onClick;
        }

        public final class ProjectViewHolder extends RecyclerView.ViewHolder {
            private final TextView action;
            private final TextView desc;
            private final PixelPreviewView preview;
            private final TextView title;

            public ProjectViewHolder(View itemView, PixelPreviewView preview, TextView title, TextView desc, TextView action) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                Intrinsics.checkNotNullParameter(preview, "preview");
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(desc, "desc");
                Intrinsics.checkNotNullParameter(action, "action");
                this.preview = preview;
                this.title = title;
                this.desc = desc;
                this.action = action;
            }

            public final PixelPreviewView getPreview() {
                return this.preview;
            }

            public final TextView getTitle() {
                return this.title;
            }

            public final TextView getDesc() {
                return this.desc;
            }

            public final TextView getAction() {
                return this.action;
            }
        }

        /**
         * The card click and the button click both go to the same callback, so each has the same
         * effect as selecting the project.
         */
        private static final void onCardClicked(ProjectAdapter adapter, PixelProject item, View it) {
            adapter.onItemClick.invoke(item);
        }

        private static final void onActionClicked(ProjectAdapter adapter, PixelProject item, View it) {
            adapter.onItemClick.invoke(item);
        }

        @Override
        public void onBindViewHolder(ProjectViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The item is read from the adapter's own list, so position must be below
            // getItemCount(). That holds as long as setProjects is the only thing that changes the
            // list.
            PixelProject item = this.projects.get(position);
            holder.getPreview().setPixels(item.getMatrix(), item.getPalette());
            holder.getTitle().setText(item.getProjectName());
            // Builds text of the form "<width>x<height>，<n> 色，<m> 颗豆". Here n is the number of
            // entries in getColorCounts() and m is countFilledCells(). For example, a 32x24
            // project with 5 color entries and 120 filled cells reads "32x24，5 色，120 颗豆".
            holder.getDesc().setText(item.getWidth() + "x" + item.getHeight() + "，" + item.getColorCounts().size() + " 色，" + item.countFilledCells() + " 颗豆");
            // New listeners are set on each bind, so a recycled holder always reports the item it
            // currently shows, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ProjectPickerActivity.ProjectAdapter.onCardClicked(ProjectPickerActivity.ProjectAdapter.this, item, view);
                }
            });
            holder.getAction().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ProjectPickerActivity.ProjectAdapter.onActionClicked(ProjectPickerActivity.ProjectAdapter.this, item, view);
                }
            });
        }

        @Override
        public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Context context = parent.getContext();
            // Builds a horizontal card: an 86dp square preview, then a column with a bold title,
            // the description and a full-width action button.
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.HORIZONTAL);
            card.setGravity(Gravity.CENTER_VERTICAL);
            card.setPadding(toPx(12), toPx(10), toPx(12), toPx(10));
            card.setBackgroundResource(R.drawable.bg_pixel_card);
            PixelPreviewView preview = new PixelPreviewView(context);
            card.addView(preview, new LinearLayout.LayoutParams(toPx(86), toPx(86)));
            LinearLayout textColumn = new LinearLayout(context);
            // The left padding separates the text column from the preview.
            textColumn.setOrientation(LinearLayout.VERTICAL);
            textColumn.setPadding(toPx(12), 0, 0, 0);
            TextView title = new TextView(context);
            title.setTextColor(getResources().getColor(R.color.pixel_ink));
            title.setTextSize(16.0f);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            TextView desc = new TextView(context);
            desc.setTextColor(getResources().getColor(R.color.pixel_text_second));
            desc.setTextSize(13.0f);
            desc.setPadding(0, toPx(6), 0, 0);
            TextView action = new TextView(context);
            action.setText("设为当前作品");
            action.setGravity(Gravity.CENTER);
            action.setTextSize(13.0f);
            action.setTypeface(Typeface.DEFAULT_BOLD);
            action.setTextColor(getResources().getColor(R.color.pixel_ink));
            action.setBackgroundResource(R.drawable.bg_pixel_button_light);
            // The button fills the column's width at a fixed 38dp height, with 10dp of space above
            // it.
            LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(38));
            actionParams.topMargin = toPx(10);
            textColumn.addView(title);
            textColumn.addView(desc);
            textColumn.addView(action, actionParams);
            // A width of 0 with weight 1 gives the text column all the width left after the
            // fixed-size preview.
            card.addView(textColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // The 10dp bottom margin spaces the cards apart vertically, and 4dp is kept on the
            // other sides.
            cardParams.setMargins(toPx(4), toPx(4), toPx(4), toPx(10));
            card.setLayoutParams(cardParams);
            return new ProjectViewHolder(card, preview, title, desc, action);
        }

        public final void setProjects(List<PixelProject> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // Clearing first and then adding means the result holds exactly the given list's
            // elements. An empty list leaves the adapter with no items. notifyDataSetChanged then
            // rebinds every visible row.
            this.projects.clear();
            this.projects.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.projects.size();
        }
    }
}

/*
 * Builds the create tab at runtime: one button per palette scheme, then a row of board sizes, then
 * buttons that start or open work in other screens. The selected scheme and its index sit in
 * Kotlin Ref holders that initView shares with CreateFragmentClickListener. The listener reports
 * clicks through the static onPaletteButtonClick, which writes the same holders and restyles the
 * buttons. The blank-board button reads the selected scheme and boardSize only when it is pressed,
 * so it always uses the latest choices.
 */
package com.cyridor.supd.pixel.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseFragment;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.activity.ImagePixelActivity;
import com.cyridor.supd.pixel.activity.PixelEditorActivity;
import com.cyridor.supd.pixel.activity.ProjectPickerActivity;
import com.cyridor.supd.pixel.activity.TextPixelActivity;
import com.cyridor.supd.pixel.model.PixelPaletteScheme;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * The 创作 tab: choose a palette scheme and a board size, then start a blank pattern, or go to the
 * image, text and project-picking screens, or continue the recent project.
 */
public final class CreateFragment extends BaseFragment {
    /**
     * These are the sizes offered for a square board; each size becomes one button in the size
     * row.
     */
    private static final List<Integer> SIZES = CollectionsKt.listOf(16, 24, 32, 48);
    /**
     * Held in a Ref so the click listener and the blank-board lambda both see the same current
     * scheme.
     */
    private final Ref.ObjectRef<PixelPaletteScheme> selectedScheme = new Ref.ObjectRef<>();
    /**
     * Starts at 0, so the first scheme is selected at first; it is a field, so a later initView
     * keeps the last choice.
     */
    private final Ref.IntRef selectedIndex = new Ref.IntRef();
    /**
     * The default of 24 is one of SIZES, so one size button is always shown as selected.
     */
    private int boardSize = 24;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create;
    }

    @Override
    protected void initView() {
        View root = requireView();
        ((QMUITopBarLayout) root.findViewById(ViewIds.topBar)).setTitle("创作");
        List<PixelPaletteScheme> schemes = PixelPalettes.INSTANCE.getStyles();
        selectedScheme.element = schemes.get(selectedIndex.element);
        TextView label = root.findViewById(ViewIds.schemeLabel);
        LinearLayout row = root.findViewById(ViewIds.paletteRow);
        List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < schemes.size(); i++) {
            TextView button = newButton(schemes.get(i).getTitle());
            // The listener gets the shared holders and the buttons list; the list is still filling
            // here but holds every button by the time anyone can click.
            button.setOnClickListener(new CreateFragmentClickListener(selectedScheme, TuplesKt.to(i, schemes.get(i)),
                    schemes, label, this, buttons, selectedIndex));
            buttons.add(button);
            row.addView(button, buttonParams());
        }
        // The buttons are index-aligned with the schemes, which styleButtons relies on.
        styleButtons(buttons, schemes, selectedScheme.element);
        showScheme(label, selectedScheme.element);
        buildSizeRow();

        root.findViewById(ViewIds.btnNewBlank).setOnClickListener(v -> {
            // The board is square: a 32 choice gives 32 columns and 32 rows.
            PixelProject project = PixelProjectRepository.INSTANCE.createBlankProject(requireContext(), boardSize, boardSize,
                    selectedScheme.element.getPalette(), -1);
            openEditor(project);
        });
        root.findViewById(ViewIds.btnFromImage).setOnClickListener(v -> startActivity(new Intent(requireContext(), ImagePixelActivity.class)));
        root.findViewById(ViewIds.btnFromText).setOnClickListener(v -> startActivity(new Intent(requireContext(), TextPixelActivity.class)));
        root.findViewById(ViewIds.btnPickProject).setOnClickListener(v -> startActivity(new Intent(requireContext(), ProjectPickerActivity.class)));
        root.findViewById(ViewIds.btnContinue).setOnClickListener(v -> {
            PixelProject recent = PixelProjectRepository.INSTANCE.getRecentProject(requireContext());
            // A null from the repository means there is no project yet, so a toast is shown
            // instead of opening the editor.
            if (recent == null) {
                Toast.makeText(requireContext(), "还没有作品，先新建一张图纸吧", Toast.LENGTH_SHORT).show();
            } else {
                openEditor(recent);
            }
        });
    }

    /**
     * A palette button was clicked: it becomes the selected scheme, the buttons are restyled and
     * the label shows the scheme.
     */
    public static void onPaletteButtonClick(Ref.ObjectRef<PixelPaletteScheme> selectedScheme, Pair<Integer, PixelPaletteScheme> clicked,
                                            List<PixelPaletteScheme> schemes, TextView label, CreateFragment fragment,
                                            List<TextView> buttons, Ref.IntRef selectedIndex, View view) {
        // The index and scheme are written first, so the restyle and label that follow show the
        // new choice.
        selectedIndex.element = clicked.getFirst();
        selectedScheme.element = clicked.getSecond();
        fragment.styleButtons(buttons, schemes, selectedScheme.element);
        fragment.showScheme(label, selectedScheme.element);
    }

    private void openEditor(PixelProject project) {
        startActivity(new Intent(requireContext(), PixelEditorActivity.class).putExtra("projectId", project.getProjectId()));
    }

    private void buildSizeRow() {
        LinearLayout row = requireView().findViewById(ViewIds.sizeRow);
        // The row is rebuilt from scratch on every size click, which is how the selected style
        // moves to the new button.
        row.removeAllViews();
        for (int size : SIZES) {
            TextView button = newButton(size + "x" + size);
            style(button, size == boardSize);
            button.setOnClickListener(v -> {
                // Each lambda captures its own loop value, so a tap on "48x48" sets boardSize to
                // 48.
                boardSize = size;
                buildSizeRow();
            });
            row.addView(button, buttonParams());
        }
    }

    private void styleButtons(List<TextView> buttons, List<PixelPaletteScheme> schemes, PixelPaletteScheme selected) {
        for (int i = 0; i < buttons.size(); i++) {
            // This compares references, so the selected scheme must be the same instance that the
            // list from getStyles holds.
            style(buttons.get(i), schemes.get(i) == selected);
        }
    }

    private void showScheme(TextView label, PixelPaletteScheme scheme) {
        label.setText(scheme.getTitle() + "：" + scheme.getSubtitle() + "\n适合：" + scheme.getFit());
    }

    private TextView newButton(String text) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(14);
        // Converts 12 dp into pixels: at density 2 this gives 24 px of side padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private void style(TextView button, boolean selected) {
        button.setSelected(selected);
        button.setTextColor(getResources().getColor(selected ? R.color.white : R.color.pixel_ink));
        button.setBackgroundResource(selected ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
    }

    private LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // An 8 dp gap after each button, for example 16 px at density 2.
        params.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        return params;
    }
}

/*
 * Runs a pixel-art editor screen for one saved project. The screen loads the project by the id
 * passed in the launching intent, or creates a blank one. It binds the project's matrix and
 * palette to a PixelCanvasView and wires each toolbar button to a canvas operation. The activity
 * keeps its own copies of the tool, the selected palette index, the symmetry flag and the grid
 * flag, and uses them only to style the buttons and the info line. Saving goes straight to the
 * repository. Exporting waits for the ad flow: it stores the export dialog as a pending action
 * that onAdClosed runs. The export then renders a bitmap, writes a PNG to the cache and, if
 * permission is granted, also saves it to the gallery before recording the export.
 */
package com.cyridor.supd.pixel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdActivity;
import com.cyridor.supd.catalog.ChipStyler;
import com.cyridor.supd.catalog.MediaSaver;
import com.cyridor.supd.catalog.PixelConverter;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelCanvasView;

import app.permission.request.PermissionRequester;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PixelEditorActivity extends AdActivity {
    /**
     * Assigned in init and never null after it, so every handler and helper dereferences it
     * without checks.
     */
    private PixelProject project;
    /**
     * Used only to highlight the tool buttons; each tool click sets this and the canvas's own tool
     * together, so both stay in step.
     */
    private PixelCanvasView.Tool tool = PixelCanvasView.Tool.PEN;
    /**
     * An index into the project's palette, not a colour value; the eraser leaves it unchanged, so
     * the info line keeps naming the last colour.
     */
    private int selectedColor = 0;
    /**
     * Reflects only the four-way symmetry brush and is taken from toggleSymmetry's return value;
     * the horizontal and vertical flips do not touch it.
     */
    private boolean mirrored = false;
    /**
     * Starts true and is then replaced by the value toggleGrid returns, so it follows the canvas
     * rather than flipping on its own.
     */
    private boolean gridShown = true;
    /**
     * Holds at most one deferred action; onAdClosed runs it and then clears it.
     */
    private Runnable pendingAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pixel_editor;
    }

    @Override
    protected void onAdClosed() {
        // Clearing after the run makes each stored action fire once, even if onAdClosed is called
        // again.
        if (pendingAction != null) {
            pendingAction.run();
        }
        pendingAction = null;
    }

    @Override
    protected void init() {
        // Without the extra, -1 is passed to findProject, and a null result falls through to a
        // blank project below.
        long projectId = getIntent().getLongExtra("projectId", -1L);
        project = PixelProjectRepository.INSTANCE.findProject(this, projectId);
        if (project == null) {
            // every optional parameter of createBlankProject takes its default value
            project = PixelProjectRepository.createBlankProjectDefaults(PixelProjectRepository.INSTANCE, this, 0, 0, null, 0, 30, null);
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle(project.getProjectName());
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((PixelCanvasView) findCachedView(ViewIds.canvas)).setBoard(project.getMatrix(), project.getPalette());
        ((PixelCanvasView) findCachedView(ViewIds.canvas)).setCurrentColor(selectedColor);
        ((PixelCanvasView) findCachedView(ViewIds.canvas)).setOnCellChanged((row, col) -> {
            // The canvas reports a touched cell, and the info line then shows it as a 1-based
            // column,row pair.
            updateInfoText(row, col);
            return Unit.INSTANCE;
        });
        ((PixelCanvasView) findCachedView(ViewIds.canvas)).setOnColorPicked(colorIndex -> {
            // A picked colour becomes the selection, and the palette is rebuilt so the highlight
            // moves to the picked chip.
            selectedColor = colorIndex;
            rebuildPalette();
            updateInfoText(-1, -1);
            showTip(findCachedView(ViewIds.btnPicker), "已吸取：" + project.getPalette().get(colorIndex).getName());
            return Unit.INSTANCE;
        });
        rebuildPalette();
        updateInfoText(-1, -1);
        updateToolButtons();

        findCachedView(ViewIds.btnPen).setOnClickListener(v -> {
            tool = PixelCanvasView.Tool.PEN;
            ((PixelCanvasView) findCachedView(ViewIds.canvas)).setCurrentColor(selectedColor);
            updateToolButtons();
            showTip(findCachedView(ViewIds.btnPen), "画笔已启用");
        });
        findCachedView(ViewIds.btnErase).setOnClickListener(v -> {
            tool = PixelCanvasView.Tool.ERASER;
            ((PixelCanvasView) findCachedView(ViewIds.canvas)).selectEraser();
            updateToolButtons();
            showTip(findCachedView(ViewIds.btnErase), "橡皮已启用");
        });
        findCachedView(ViewIds.btnFill).setOnClickListener(v -> {
            tool = PixelCanvasView.Tool.FILL;
            ((PixelCanvasView) findCachedView(ViewIds.canvas)).setTool(PixelCanvasView.Tool.FILL);
            updateToolButtons();
            showTip(findCachedView(ViewIds.btnFill), "点一下相同颜色区域即可填充");
        });
        findCachedView(ViewIds.btnPicker).setOnClickListener(v -> {
            tool = PixelCanvasView.Tool.PICKER;
            ((PixelCanvasView) findCachedView(ViewIds.canvas)).setTool(PixelCanvasView.Tool.PICKER);
            updateToolButtons();
            showTip(findCachedView(ViewIds.btnPicker), "点一个色块吸取颜色");
        });
        findCachedView(ViewIds.btnMove).setOnClickListener(v -> {
            tool = PixelCanvasView.Tool.MOVE;
            ((PixelCanvasView) findCachedView(ViewIds.canvas)).setTool(PixelCanvasView.Tool.MOVE);
            updateToolButtons();
            showTip(findCachedView(ViewIds.btnMove), "移动模式：单指拖动，双指缩放");
        });
        findCachedView(ViewIds.btnUndo).setOnClickListener(v -> {
            // undo and redo return false when there is nothing to apply; the info line is
            // refreshed either way, because the filled-cell count may have changed.
            if (!((PixelCanvasView) findCachedView(ViewIds.canvas)).undo()) {
                showTip(findCachedView(ViewIds.btnUndo), "没有可撤销的操作");
            }
            updateInfoText(-1, -1);
        });
        findCachedView(ViewIds.btnRedo).setOnClickListener(v -> {
            if (!((PixelCanvasView) findCachedView(ViewIds.canvas)).redo()) {
                showTip(findCachedView(ViewIds.btnRedo), "没有可重做的操作");
            }
            updateInfoText(-1, -1);
        });
        findCachedView(ViewIds.btnMirror).setOnClickListener(v -> showMirrorDialog());
        findCachedView(ViewIds.btnGrid).setOnClickListener(v -> {
            // Takes the canvas's new grid state so the button text and style match what is drawn.
            gridShown = ((PixelCanvasView) findCachedView(ViewIds.canvas)).toggleGrid();
            updateToolButtons();
            showTip(findCachedView(ViewIds.btnGrid), gridShown ? "网格已显示" : "网格已隐藏");
        });
        findCachedView(ViewIds.btnReset).setOnClickListener(v -> {
            ((PixelCanvasView) findCachedView(ViewIds.canvas)).resetView();
            showTip(findCachedView(ViewIds.btnReset), "视图已复位");
        });
        findCachedView(ViewIds.btnSave).setOnClickListener(v -> saveProject());
        // Export is not shown right away; it is stored as the pending action and started from
        // onAdClosed.
        findCachedView(ViewIds.btnExport).setOnClickListener(v -> setPendingAction(PixelEditorActivity.this::showExportDialog));
    }

    /**
     * A second call before the ad closes overwrites the earlier action, so only the latest request
     * runs.
     */
    private void setPendingAction(Runnable action) {
        pendingAction = action;
        checkAndShowAd();
    }

    /**
     * The selection highlight is set when each chip is bound, so the whole row is removed and
     * rebuilt, one chip per palette entry, after every selection change.
     */
    private void rebuildPalette() {
        LinearLayout paletteContainer = (LinearLayout) findCachedView(ViewIds.paletteContainer);
        paletteContainer.removeAllViews();
        for (int i = 0; i < project.getPalette().size(); i++) {
            final int colorIndex = i;
            PixelColor color = project.getPalette().get(i);
            TextView colorView = new TextView(this);
            ChipStyler.INSTANCE.bindColor(colorView, color, colorIndex == selectedColor);
            // Tapping a chip selects that index and also switches back to the pen tool, so the
            // next touch paints with it.
            colorView.setOnClickListener(v -> {
                selectedColor = colorIndex;
                tool = PixelCanvasView.Tool.PEN;
                ((PixelCanvasView) findCachedView(ViewIds.canvas)).setCurrentColor(colorIndex);
                rebuildPalette();
                updateInfoText(-1, -1);
                updateToolButtons();
            });
            // Each chip is 62x46 dp with an 8 dp gap on its right, converted with dpToPx.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(62), dpToPx(46));
            params.rightMargin = dpToPx(8);
            paletteContainer.addView(colorView, params);
        }
    }

    /**
     * Because tool holds a single value, exactly one of the five tool buttons gets the selected
     * style; grid and mirror use the softer toggle style and change their label text.
     */
    private void updateToolButtons() {
        applyToolStyle((TextView) findCachedView(ViewIds.btnPen), tool == PixelCanvasView.Tool.PEN);
        applyToolStyle((TextView) findCachedView(ViewIds.btnErase), tool == PixelCanvasView.Tool.ERASER);
        applyToolStyle((TextView) findCachedView(ViewIds.btnFill), tool == PixelCanvasView.Tool.FILL);
        applyToolStyle((TextView) findCachedView(ViewIds.btnPicker), tool == PixelCanvasView.Tool.PICKER);
        applyToolStyle((TextView) findCachedView(ViewIds.btnMove), tool == PixelCanvasView.Tool.MOVE);
        applyToggleStyle((TextView) findCachedView(ViewIds.btnGrid), gridShown);
        applyToggleStyle((TextView) findCachedView(ViewIds.btnMirror), mirrored);
        ((TextView) findCachedView(ViewIds.btnGrid)).setText(gridShown ? "▦ 网格" : "□ 网格");
        ((TextView) findCachedView(ViewIds.btnMirror)).setText(mirrored ? "✣ 对称" : "⇄ 镜像");
    }

    private void applyToolStyle(TextView button, boolean active) {
        button.setBackgroundResource(active ? R.drawable.bg_pixel_tool_selected : R.drawable.bg_pixel_tool_soft);
        button.setTextColor(getResources().getColor(active ? R.color.white : R.color.pixel_ink));
    }

    private void applyToggleStyle(TextView button, boolean active) {
        button.setBackgroundResource(active ? R.drawable.bg_pixel_tool_active_soft : R.drawable.bg_pixel_action_secondary);
        button.setTextColor(getResources().getColor(active ? R.color.pixel_ink : R.color.pixel_text_second));
    }

    /**
     * Item 0 flips horizontally, item 1 flips vertically, and any other index toggles the four-way
     * symmetry brush.
     */
    private void showMirrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle("镜像图纸")
                .setItems(new String[]{"水平镜像", "垂直镜像", "四向对称画笔"}, (dialog, which) -> {
                    if (which == 0) {
                        ((PixelCanvasView) findCachedView(ViewIds.canvas)).flipHorizontal();
                        showMessage(findCachedView(ViewIds.btnMirror), "已水平镜像");
                    } else if (which == 1) {
                        ((PixelCanvasView) findCachedView(ViewIds.canvas)).flipVertical();
                        showMessage(findCachedView(ViewIds.btnMirror), "已垂直镜像");
                    } else {
                        mirrored = ((PixelCanvasView) findCachedView(ViewIds.canvas)).toggleSymmetry();
                        showMessage(findCachedView(ViewIds.btnMirror), mirrored ? "对称画笔已开启" : "对称画笔已关闭");
                    }
                    updateInfoText(-1, -1);
                    updateToolButtons();
                })
                .show();
    }

    /**
     * A negative row or column leaves out the position. For example, width 20, height 16, 57
     * filled cells and row 2, col 4 produce "20x16，57 颗豆，当前 <name>，位置 5,3".
     */
    private void updateInfoText(int row, int col) {
        PixelColor color = CollectionsKt.getOrNull(project.getPalette(), selectedColor);
        // getOrNull covers a selectedColor outside the palette, and that case and a null name both
        // fall back to the transparent label.
        String selectedColorName = color == null || color.getName() == null ? "透明" : color.getName();
        String position = row < 0 || col < 0 ? "" : "，位置 " + (col + 1) + "," + (row + 1);
        ((TextView) findCachedView(ViewIds.infoText)).setText(project.getWidth() + "x" + project.getHeight()
                + "，" + project.countFilledCells() + " 颗豆，当前 " + selectedColorName + position);
    }

    private void saveProject() {
        PixelProjectRepository.INSTANCE.saveProject(this, project);
        showMessage(findCachedView(ViewIds.btnSave), "已保存");
    }

    /**
     * The index of the chosen item is passed unchanged to exportPixelArt as the mode.
     */
    private void showExportDialog() {
        new AlertDialog.Builder(this)
                .setTitle("导出模式")
                .setItems(new String[]{"仅图纸", "图纸加网格", "图纸加色号", "图纸加清单"}, (dialog, which) -> exportPixelArt(which))
                .show();
    }

    private void exportPixelArt(int mode) {
        // Any mode above 2 is named as the list mode, matching the last dialog item.
        String modeName = mode == 0 ? "仅图纸" : (mode == 1 ? "图纸加网格" : (mode == 2 ? "图纸加色号" : "图纸加清单"));
        PermissionRequester.requestPermissionsFromActivity(
                this,
                "用于导出拼豆图纸到相册",
                new PermissionRequester.PermissionCallback() {
                    // Saves to the gallery as well as to the app cache.
                    @Override
                    public void onGranted() {
                        // Both callbacks render and cache the image, so an export file exists
                        // whether or not the permission is granted.
                        Bitmap bitmap = renderBitmapForMode(mode);
                        String path = saveBitmapToCache(bitmap);
                        // The gallery save uses the same bitmap, so recycle must wait until both
                        // saves have finished.
                        String uri = MediaSaver.INSTANCE.saveToGallery(PixelEditorActivity.this, bitmap, project.getProjectName(), "像素风拼豆图纸");
                        bitmap.recycle();
                        // Here success is judged only by the gallery URI; a null or empty URI
                        // shows the failure toast and nothing is recorded.
                        if (uri == null || uri.isEmpty()) {
                            Toast.makeText(PixelEditorActivity.this, "导出失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                        } else {
                            PixelProjectRepository.INSTANCE.recordExport(PixelEditorActivity.this, project.getProjectName(), uri, path, modeName);
                            showMessage(findCachedView(ViewIds.btnExport), "已导出到相册");
                        }
                    }

                    // Saves only to the app cache and records the export.
                    @Override
                    public void onDenied() {
                        Bitmap bitmap = renderBitmapForMode(mode);
                        String path = saveBitmapToCache(bitmap);
                        bitmap.recycle();
                        // Without the permission, success depends on the cache path alone, and the
                        // export is recorded with an empty URI.
                        if (path.isEmpty()) {
                            Toast.makeText(PixelEditorActivity.this, "导出失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                        } else {
                            PixelProjectRepository.INSTANCE.recordExport(PixelEditorActivity.this, project.getProjectName(), "", path, modeName);
                            Toast.makeText(PixelEditorActivity.this, "已保存到导出记录，可在“我的”里分享", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * The first numeric argument is 32 for mode 2 and 24 otherwise. The first flag is true for
     * every mode except 0, the second only for mode 2 and the third only for mode 3.
     */
    private Bitmap renderBitmapForMode(int mode) {
        return PixelConverter.INSTANCE.renderPalettePreview(
                project.getMatrix(),
                project.getPalette(),
                mode == 2 ? 32 : 24,
                mode != 0,
                mode == 2,
                mode == 3
        );
    }

    /**
     * Writes a PNG under cache/Download named pixel_<projectId>_<millis>_<sanitized name>.png, for
     * example pixel_7_<millis>_cat.png. It returns the absolute path, or "" if any exception
     * occurs, and callers treat "" as failure.
     */
    private String saveBitmapToCache(Bitmap bitmap) {
        try {
            File dir = new File(getCacheDir(), "Download");
            // The result of mkdirs is not checked; if the directory is missing, opening the stream
            // throws, and the catch turns that into "".
            if (!dir.exists()) dir.mkdirs();
            String baseName = MediaSaver.INSTANCE.sanitizeFileName(project.getProjectName());
            File file = new File(dir, "pixel_" + project.getProjectId() + "_" + System.currentTimeMillis() + "_" + baseName + ".png");
            // try-with-resources closes the stream before the path is returned, even when compress
            // throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 62 dp gives 93
        // + 0.5 = 93.5, which becomes 93 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Keyed by view id and filled lazily by findCachedView; it is never cleared while the activity
     * lives.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View findCachedView(int viewId) {
        View view = viewCache.get(viewId);
        // Only non-null results are cached, so an id missing from the layout is looked up again on
        // every call and null is returned each time.
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;
    }

}

/*
 * Shows one gallery template, picked by the "templateId" extra, in a read-only preview with its
 * size, difficulty and colour counts. It also offers a favourite toggle kept by
 * PixelProjectRepository, and a button that copies the template into a new project and opens it in
 * PixelEditorActivity.
 */
package com.cyridor.supd.pixel.activity;

import android.content.Intent;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;
import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PatternTemplate;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelPreviewView;

/**
 * One template of the gallery ("templateId"): its preview and facts, a favourite toggle, and a
 * button that copies it into a new project and opens the editor.
 */
public final class PatternPreviewActivity extends BaseActivity {
    private PatternTemplate template;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pattern_preview;
    }

    @Override
    protected void init() {
        // Every later step reads this field, including updateFavoriteButton and both click
        // listeners, so the lookup has to come first.
        template = PixelCatalog.INSTANCE.findById(getIntent().getStringExtra("templateId"));
        initTopBar(template.getTitle());
        ((PixelPreviewView) findViewById(ViewIds.patternPreview)).setPixels(template.getMatrix(), template.getPalette());
        ((TextView) findViewById(ViewIds.patternInfo)).setText("尺寸：" + template.getColumnCount() + "x" + template.getRowCount()
                + "\n难度：" + template.getDifficulty() + " 星\n颜色：" + template.countDistinctColors() + " 色，"
                + template.countFilledCells() + " 颗");
        // The label is set once here so it is right before any click, then again after each
        // toggle.
        updateFavoriteButton();
        findViewById(ViewIds.favoriteButton).setOnClickListener(v -> {
            boolean added = PixelProjectRepository.INSTANCE.toggleFavoriteTemplate(this, template.getId());
            // The label is read back from the repository, not from the returned flag, so it always
            // matches the stored state.
            updateFavoriteButton();
            showTip(v, added ? "已收藏" : "已取消收藏");
        });
        findViewById(ViewIds.useButton).setOnClickListener(v -> {
            // Each press creates a separate project; the editor is found again through its
            // "projectId".
            PixelProject project = PixelProjectRepository.INSTANCE.createFromTemplate(this, template.getId());
            startActivity(new Intent(this, PixelEditorActivity.class).putExtra("projectId", project.getProjectId()));
        });
    }

    private void updateFavoriteButton() {
        ((TextView) findViewById(ViewIds.favoriteButton))
                .setText(PixelProjectRepository.INSTANCE.isFavoriteTemplate(this, template.getId()) ? "取消收藏" : "收藏");
    }
}

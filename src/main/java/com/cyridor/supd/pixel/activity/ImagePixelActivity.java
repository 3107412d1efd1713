/*
 * Lets the user pick a local image, choose a grid size, a colour limit and two on/off options, and
 * turn the image into a saved pixel project that then opens in PixelEditorActivity. init reads the
 * path from the launching intent and wires every control. Option clicks only change the fields and
 * redraw their buttons, so imagePath, pixelSize, maxColors, keepAspectRatio and keepBackground are
 * exactly what the generation step reads. Generation is deferred: the click stores an action
 * through setPendingAction, and onAdClosed runs it later. The action converts and saves on a
 * worker thread, then returns to the UI thread to open the editor.
 */
package com.cyridor.supd.pixel.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdActivity;
import com.cyridor.supd.catalog.PixelConverter;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelProject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import app.media.picker.PickContract;
import app.media.result.PickResult;
import app.picker.model.PickerConfig;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImagePixelActivity extends AdActivity {
    /**
     * An empty string means no image. hasSelectedImage also requires the file to exist, so a path
     * whose file is gone is treated as no image.
     */
    private String imagePath = "";
    /**
     * Starts at 32 so the 32x32 entry is highlighted when populateSizeOptions first runs. Later it
     * is only assigned values from that list, 16 to 64.
     */
    private int pixelSize = 32;
    /**
     * Likewise 8 is the first entry of the colour list and is highlighted at first.
     */
    private int maxColors = 8;
    private boolean keepAspectRatio = true;
    private boolean keepBackground = true;
    /**
     * This is registered in the field initializer, during construction. That satisfies the
     * AndroidX rule that result launchers be registered before the activity reaches STARTED. Picks
     * arrive in onImagePicked.
     */
    private final ActivityResultLauncher<PickerConfig> pickImageLauncher =
            registerForActivityResult(new PickContract(), this::onImagePicked);
    /**
     * Holds at most one deferred action, so a second generate click before it runs replaces the
     * first.
     */
    private Function0<Unit> pendingAction;
    /**
     * Maps a view id to its view, filled by findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pixel;
    }

    @Override
    protected void onAdClosed() {
        // The action is read into a local, run, then cleared. Each stored action therefore runs at
        // most once, and a later ad close with nothing stored does nothing.
        Function0<Unit> action = pendingAction;
        if (action != null) {
            action.invoke();
        }
        pendingAction = null;
    }

    /**
     * Returns the cached view for the id, or looks it up once. Null results are not cached, so an
     * id absent from the layout is searched again on every call.
     */
    public View findViewCached(int id) {
        View existing = viewCache.get(id);
        if (existing != null) {
            return existing;
        }
        View found = findViewById(id);
        if (found != null) {
            viewCache.put(id, found);
        }
        return found;
    }

    @Override
    protected void init() {
        // getStringExtra returns null when the intent carries no path. The value is normalized to
        // an empty string so later length checks cannot throw.
        imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath == null) {
            imagePath = "";
        }

        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("图片转图纸");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar))
                .addLeftBackImageButton()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

        // The preview must be set up after imagePath is read. The option rows and toggle colours
        // then reflect the initial field values.
        updatePreview();
        populateSizeOptions();
        populateColorOptions();
        updateToggleButtons();

        findViewCached(ViewIds.pickImageButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchImagePicker();
                            }
                        });

        findViewCached(ViewIds.primaryOptionButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each toggle only flips its flag and repaints; the flag is read
                                // when the generate action runs.
                                keepAspectRatio = !keepAspectRatio;
                                updateToggleButtons();
                            }
                        });

        findViewCached(ViewIds.secondaryOptionButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                keepBackground = !keepBackground;
                                updateToggleButtons();
                            }
                        });

        findViewCached(ViewIds.generateButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a usable file the click opens the picker instead of
                                // generating, and no action is stored.
                                if (!hasSelectedImage()) {
                                    Toast.makeText(ImagePixelActivity.this, "请先选择一张图片", Toast.LENGTH_SHORT).show();
                                    launchImagePicker();
                                    return;
                                }
                                setPendingAction(
                                        new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                // The loading indicator is shown on the UI thread
                                                // before the worker starts. hideLoading is called
                                                // only from the runOnUiThread block at the end.
                                                showLoading("生成中");
                                                // Kotlin's thread helper is called with start=true,
                                                // isDaemon=false, no class loader, no name and
                                                // priority -1, which leaves the priority unchanged.
                                                // The block starts at once on a new thread, keeping
                                                // conversion and disk saving off the UI thread.
                                                ThreadsKt.thread(
                                                        true,
                                                        false,
                                                        null,
                                                        null,
                                                        -1,
                                                        new Function0<Unit>() {
                                                            @Override
                                                            public Unit invoke() {
                                                                // Kotlin default-argument bridge: the last parameter keeps its default value
                                                                PixelConverter.PixelImageResult result =
                                                                        PixelConverter.generatePixelImageWithDefaults(
                                                                                PixelConverter.INSTANCE,
                                                                                imagePath,
                                                                                pixelSize,
                                                                                maxColors,
                                                                                keepBackground,
                                                                                keepAspectRatio,
                                                                                null,
                                                                                32,
                                                                                null);
                                                                // The grid is square, so pixelSize is passed as both
                                                                // dimensions, and the title embeds it: size 48 gives
                                                                // "图片图纸 48x48". The value after "image" is 4 for
                                                                // sizes 48 and 64, and 2 for 16, 24 and 32.
                                                                PixelProject project =
                                                                        new PixelProject(
                                                                                System.currentTimeMillis(),
                                                                                "图片图纸 " + pixelSize + "x" + pixelSize,
                                                                                pixelSize,
                                                                                pixelSize,
                                                                                result.getPalette(),
                                                                                result.getMatrix(),
                                                                                0,
                                                                                "image",
                                                                                pixelSize >= 48 ? 4 : 2,
                                                                                0,
                                                                                0L,
                                                                                0L,
                                                                                false,
                                                                                false,
                                                                                15936,
                                                                                null);
                                                                // The project is saved before the editor is started,
                                                                // so the editor can load it by the id passed in the
                                                                // intent.
                                                                PixelProjectRepository.INSTANCE.saveProject(
                                                                        ImagePixelActivity.this,
                                                                        project);
                                                                // Views and startActivity must be touched from the
                                                                // UI thread, so the final steps are posted there.
                                                                runOnUiThread(
                                                                        new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                hideLoading();
                                                                                startActivity(
                                                                                        new Intent(
                                                                                                        ImagePixelActivity.this,
                                                                                                        PixelEditorActivity
                                                                                                                .class)
                                                                                                .putExtra(
                                                                                                        "projectId",
                                                                                                        project
                                                                                                                .getProjectId()));
                                                                            }
                                                                        });
                                                                // Returning Unit.INSTANCE satisfies Function0 for
                                                                // both the worker block and the deferred action.
                                                                return Unit.INSTANCE;
                                                            }
                                                        });
                                                return Unit.INSTANCE;
                                            }
                                        });
                            }
                        });
    }

    /**
     * Builds a single-selection picker request; request code 1 is set on the picker config.
     */
    private void launchImagePicker() {
        PickerConfig config = new PickerConfig();
        config.setSingleMode();
        config.setRequestCode(1);
        pickImageLauncher.launch(config);
    }

    private void onImagePicked(PickResult result) {
        // A cancelled or empty pick leaves the previous imagePath and preview unchanged. Only the
        // first path is used.
        if (result.isHasData() && result.getCount() > 0) {
            imagePath = result.getFirstPath();
            updatePreview();
            Toast.makeText(this, "已选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the preview area, button labels and status text between the selected and
     * not-selected states. The choice follows hasSelectedImage, not imagePath alone.
     */
    private void updatePreview() {
        if (hasSelectedImage()) {
            File file = new File(imagePath);
            findViewCached(ViewIds.previewImage).setVisibility(View.VISIBLE);
            findViewCached(ViewIds.previewPlaceholder).setVisibility(View.GONE);
            // Glide decodes the file asynchronously and scales it to fit inside the ImageView.
            Glide.with(this).load(file).fitCenter().into((ImageView) findViewCached(ViewIds.previewImage));
            ((TextView) findViewCached(ViewIds.pickImageButton)).setText("重新选择图片");
            ((TextView) findViewCached(ViewIds.generateButton)).setText("生成图纸");
            ((TextView) findViewCached(ViewIds.statusText)).setText("已选择图片，可调整尺寸、颜色上限后生成图纸");
        } else {
            // Clearing cancels any pending Glide load into this view, so a load started for an
            // earlier image cannot fill it after it is hidden. The drawable is then dropped.
            Glide.with(this).clear((ImageView) findViewCached(ViewIds.previewImage));
            ((ImageView) findViewCached(ViewIds.previewImage)).setImageDrawable(null);
            findViewCached(ViewIds.previewImage).setVisibility(View.GONE);
            findViewCached(ViewIds.previewPlaceholder).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(ViewIds.pickImageButton)).setText("选择图片");
            ((TextView) findViewCached(ViewIds.generateButton)).setText("先选择图片");
            ((TextView) findViewCached(ViewIds.statusText)).setText("未选择图片，请先选择一张本地图片");
        }
    }

    /**
     * Selected options get the filled background with white text, unselected ones the light
     * background with ink-coloured text. The size and colour rows use the same scheme.
     */
    private void updateToggleButtons() {
        findViewCached(ViewIds.primaryOptionButton)
                .setBackgroundResource(keepAspectRatio ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
        ((TextView) findViewCached(ViewIds.primaryOptionButton))
                .setTextColor(
                        getResources().getColor(keepAspectRatio ? R.color.white : R.color.pixel_ink));
        findViewCached(ViewIds.secondaryOptionButton)
                .setBackgroundResource(
                        keepBackground ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
        ((TextView) findViewCached(ViewIds.secondaryOptionButton))
                .setTextColor(
                        getResources().getColor(keepBackground ? R.color.white : R.color.pixel_ink));
    }

    private boolean hasSelectedImage() {
        // The string is checked first, so an empty path never reaches File.exists.
        return imagePath.length() > 0 && new File(imagePath).exists();
    }

    /**
     * Rebuilds the whole row each time, and removeAllViews comes first so clicks never add
     * duplicate buttons. A click sets maxColors and calls this method again, which moves the
     * checkmark to the tapped entry.
     */
    private void populateColorOptions() {
        ((LinearLayout) findViewCached(ViewIds.colorOptionsLayout)).removeAllViews();
        // The loop variable is a fresh value on each pass, so every listener keeps its own count.
        for (int count : CollectionsKt.listOf(8, 16, 24, 32, 48, 64)) {
            TextView button = new TextView(this);
            button.setText(
                    (count == maxColors ? "✓ 最多" : "最多") + count + "色");
            button.setGravity(Gravity.CENTER);
            button.setTextSize(13f);
            button.setTextColor(
                    getResources()
                            .getColor(count == maxColors ? R.color.white : R.color.pixel_ink));
            button.setBackgroundResource(
                    count == maxColors ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            maxColors = count;
                            populateColorOptions();
                        }
                    });
            // Colour buttons are a fixed 88dp wide, which is 132 px at density 1.5. The margins
            // are raw pixels.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(dpToPx(88), LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(4, 0, 4, 0);
            ((LinearLayout) findViewCached(ViewIds.colorOptionsLayout)).addView(button, params);
        }
    }

    /**
     * Follows the same rebuild-and-redraw cycle as populateColorOptions, driven by pixelSize.
     */
    private void populateSizeOptions() {
        ((LinearLayout) findViewCached(ViewIds.sizeOptionsLayout)).removeAllViews();
        for (int size : CollectionsKt.listOf(16, 24, 32, 48, 64)) {
            TextView button = new TextView(this);
            button.setText(size + "x" + size);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14f);
            button.setTextColor(
                    getResources().getColor(size == pixelSize ? R.color.white : R.color.pixel_ink));
            button.setBackgroundResource(
                    size == pixelSize ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pixelSize = size;
                            populateSizeOptions();
                        }
                    });
            // Width 0 with weight 1 splits the row evenly among the five size buttons.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(4, 0, 4, 0);
            ((LinearLayout) findViewCached(ViewIds.sizeOptionsLayout)).addView(button, params);
        }
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.0, which truncates
     * to 5.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // The action runs once the ad flow has finished (see onAdClosed)
    private void setPendingAction(Function0<Unit> action) {
        // The action is stored before checkAndShowAd is called, so it is in place when the ad flow
        // ends.
        pendingAction = action;
        checkAndShowAd();
    }
}

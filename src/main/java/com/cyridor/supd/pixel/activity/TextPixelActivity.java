/*
 * Turns up to two characters of typed text into a pixel-bead pattern and saves it as a new
 * project. The user picks a font style and three palette indices: main, accent and background,
 * where only the background may be set to none (-1). Every choice updates one state field,
 * rebuilds that group of controls to move the highlight, and redraws the preview through
 * renderGlyphs. Generating checks the text first, then passes the save-and-open step to
 * showAdThen. That step is kept in pendingAction and runs from onAdClosed, which then clears it.
 */
package com.cyridor.supd.pixel.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.ad.AdActivity;
import com.cyridor.supd.catalog.ChipStyler;
import com.cyridor.supd.catalog.PixelConverter;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelPreviewView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TextPixelActivity extends AdActivity {
    /**
     * Starting values: main color index 0, accent index 2, no background (-1, the same value the
     * "none" chip sends) and font style 0.
     */
    private int accentColor = 2;
    private int bgColor = -1;
    private int fontIndex;
    /**
     * Holds the step that runs when onAdClosed is next called. It stays null when nothing is
     * waiting.
     */
    private Function0<Unit> pendingAction;
    private int mainColor;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final int[][] renderGlyphs(String text) {
        // All four selection fields are passed straight to the converter, so the preview and the
        // saved project come from the same state.
        return PixelConverter.INSTANCE.textToMatrix(text, PixelPalettes.INSTANCE.getCandyColors(), this.mainColor, this.accentColor, this.bgColor, this.fontIndex);
    }

    /**
     * Rounds dp times the screen density to the nearest pixel. For example, 62dp at density 1.5
     * gives 93 + 0.5 = 93.5, which truncates to 93px.
     */
    private final int toPx(int dp) {
        return (int) ((((float) dp) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    private static final void onBackClicked(TextPixelActivity activity, View it) {
        activity.finish();
    }

    private static final void onPreviewClicked(TextPixelActivity activity, View it) {
        activity.renderPreview();
    }

    private static final void onGenerateClicked(final TextPixelActivity activity, View it) {
        // Leading and trailing whitespace is removed before checking the length, so input that is
        // only spaces counts as empty.
        final String text = StringsKt.trim(((EditText) activity.findViewCached(ViewIds.et_text_pixel_content)).getText().toString()).toString();
        if (text.length() == 0) {
            Toast.makeText(activity, "先输入要生成的文字", Toast.LENGTH_SHORT).show();
        } else if (text.length() > 2) {
            Toast.makeText(activity, "文字拼豆最多支持 2 个字", Toast.LENGTH_SHORT).show();
        } else {
            activity.showAdThen(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The text is rendered again when the deferred step runs, using the font and
                    // color fields as they are at that moment.
                    int[][] textGlyphs = activity.renderGlyphs(text);
                    // the trailing mask and marker select the constructor's default arguments
                    PixelProject project = new PixelProject(
                            System.currentTimeMillis(),
                            "文字图纸 " + text,
                            32,
                            24,
                            PixelPalettes.INSTANCE.getCandyColors(),
                            textGlyphs,
                            0,
                            "text",
                            2,
                            0,
                            0L,
                            0L, false, false, 15936, null
                    );
                    // The project is saved before the editor starts, and the editor receives it
                    // only by the id passed as the "projectId" extra.
                    PixelProjectRepository.INSTANCE.saveProject(activity, project);
                    activity.startActivity(
                            new Intent(activity, PixelEditorActivity.class).putExtra("projectId", project.getProjectId())
                    );
                    return Unit.INSTANCE;
                }
            });
        }
    }

    private final void renderPreview() {
        // Unlike generating, the preview never rejects input. It keeps the first two characters,
        // and when the trimmed text is empty it shows the fixed sample text "拼豆".
        String text = StringsKt.take(StringsKt.trim(((EditText) findViewCached(ViewIds.et_text_pixel_content)).getText().toString()).toString(), 2);
        if (text.length() == 0) {
            text = "拼豆";
        }
        ((PixelPreviewView) findViewCached(ViewIds.preview_text)).setPixels(renderGlyphs(text), PixelPalettes.INSTANCE.getCandyColors());
    }

    /**
     * Adds one chip for each candy color, indexed from 0 in palette order. When hideNone is false,
     * a "none" chip that reports -1 is placed first. The chip whose index equals selectedIndex is
     * highlighted.
     */
    private final void addColorSwatches(LinearLayout container, int selectedIndex, boolean hideNone, Function1<? super Integer, Unit> onSelect) {
        // Clearing first lets this run on every selection without adding duplicate chips.
        container.removeAllViews();
        if (!hideNone) {
            TextView none = new TextView(this);
            ChipStyler.INSTANCE.bindTransparent(none, selectedIndex == -1);
            none.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    TextPixelActivity.onNoneSelected(onSelect, view);
                }
            });
            // The "none" chip is 66dp wide, while color chips are 62dp. Both use an 8dp gap on the
            // right.
            LinearLayout.LayoutParams noneParams = new LinearLayout.LayoutParams(toPx(66), LinearLayout.LayoutParams.MATCH_PARENT);
            noneParams.rightMargin = toPx(8);
            container.addView(none, noneParams);
        }
        int index = 0;
        for (PixelColor color : PixelPalettes.INSTANCE.getCandyColors()) {
            TextView chip = new TextView(this);
            ChipStyler.INSTANCE.bindColor(chip, color, index == selectedIndex);
            // Copies the loop counter so that each listener captures its own index. The counter
            // itself keeps changing and could not be captured.
            int chipIndex = index;
            chip.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    TextPixelActivity.onSwatchSelected(onSelect, chipIndex, view);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toPx(62), LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = toPx(8);
            container.addView(chip, params);
            index++;
        }
    }

    private static final void onNoneSelected(Function1<? super Integer, Unit> onSelect, View it) {
        onSelect.invoke(-1);
    }

    private static final void onSwatchSelected(Function1<? super Integer, Unit> onSelect, int index, View it) {
        onSelect.invoke(index);
    }

    private final void bindColorPickers() {
        LinearLayout mainLayout = (LinearLayout) findViewCached(ViewIds.layoutMainColor);
        Intrinsics.checkNotNullExpressionValue(mainLayout, "layoutMainColor");
        // Each handler sets its field and then rebuilds all three rows, not just its own, so the
        // highlight moves. It then redraws the preview. Main and accent pass hideNone as true, so
        // the UI never sets them to -1.
        addColorSwatches(mainLayout, this.mainColor, true, (new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer num) {
                invoke(num.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int it) {
                TextPixelActivity.this.mainColor = it;
                TextPixelActivity.this.bindColorPickers();
                TextPixelActivity.this.renderPreview();
            }
        }));
        LinearLayout accentLayout = (LinearLayout) findViewCached(ViewIds.layoutAccentColor);
        Intrinsics.checkNotNullExpressionValue(accentLayout, "layoutAccentColor");
        addColorSwatches(accentLayout, this.accentColor, true, (new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer num) {
                invoke(num.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int it) {
                TextPixelActivity.this.accentColor = it;
                TextPixelActivity.this.bindColorPickers();
                TextPixelActivity.this.renderPreview();
            }
        }));
        LinearLayout bgLayout = (LinearLayout) findViewCached(ViewIds.layoutBgColor);
        Intrinsics.checkNotNullExpressionValue(bgLayout, "layoutBgColor");
        // Only the background row gets the "none" chip, so only bgColor can take the value -1.
        addColorSwatches(bgLayout, this.bgColor, false, (new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer num) {
                invoke(num.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int it) {
                TextPixelActivity.this.bgColor = it;
                TextPixelActivity.this.bindColorPickers();
                TextPixelActivity.this.renderPreview();
            }
        }));
    }

    private final void bindFontButtons() {
        ((LinearLayout) findViewCached(ViewIds.layout_fonts)).removeAllViews();
        int index = 0;
        // Adds one button per style name, and its position in the list is the index stored in
        // fontIndex.
        for (String label : PixelConverter.INSTANCE.getStyleNames()) {
            TextView button = new TextView(this);
            // The selected style gets a check-mark prefix, white text and the filled background.
            // Every other style gets dark text on the light background.
            button.setText(index == this.fontIndex ? "✓ " + label : label);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14.0f);
            button.setTextColor(getResources().getColor(index == this.fontIndex ? R.color.white : R.color.pixel_ink));
            button.setBackgroundResource(index == this.fontIndex ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
            int buttonIndex = index;
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    TextPixelActivity.onFontSelected(TextPixelActivity.this, buttonIndex, view);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toPx(104), LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = toPx(8);
            ((LinearLayout) findViewCached(ViewIds.layout_fonts)).addView(button, params);
            index++;
        }
    }

    private static final void onFontSelected(TextPixelActivity activity, int index, View it) {
        // Rebuilds the buttons after setting the index so the check mark moves, then redraws the
        // preview.
        activity.fontIndex = index;
        activity.bindFontButtons();
        activity.renderPreview();
    }

    /**
     * Calling this again before onAdClosed replaces the waiting step, so only the latest one runs.
     */
    private final void showAdThen(Function0<Unit> action) {
        this.pendingAction = action;
        checkAndShowAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_pixel;
    }

    @Override
    protected void onAdClosed() {
        // The step is read into a local and invoked only when present, then the field is cleared.
        // A close with nothing waiting does nothing, and a stored step runs at most once.
        Function0<Unit> action = this.pendingAction;
        if (action != null) {
            action.invoke();
        }
        this.pendingAction = null;
    }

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
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("文字拼豆");
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPixelActivity.onBackClicked(TextPixelActivity.this, view);
            }
        });
        // The font buttons and color rows are built before the first preview, which renders the
        // starting field values. The button listeners are attached last.
        bindFontButtons();
        bindColorPickers();
        renderPreview();
        findViewCached(ViewIds.btn_render_text).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPixelActivity.onPreviewClicked(TextPixelActivity.this, view);
            }
        });
        findViewCached(ViewIds.btn_generate_text).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPixelActivity.onGenerateClicked(TextPixelActivity.this, view);
            }
        });
    }
}

package com.cyridor.supd.catalog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.cyridor.supd.pixel.model.PixelColor;

/**
 * Styles a colour chip: the bead colour as its fill with its code on it, in black or white to stay
 * readable, and a thick dark ring when it is the selected one.
 */
public final class ChipStyler {
    public static final ChipStyler INSTANCE = new ChipStyler();

    private static final int INK = Color.rgb(36, 24, 46);
    private static final int LINE = Color.rgb(242, 215, 234);

    private ChipStyler() {
    }

    public final void bindColor(TextView chip, PixelColor color, boolean selected) {
        int fill = color.getColor();
        // Weighted brightness with weights 299, 587 and 114; above 150000 of a possible 255000
        // counts as light. Yellow (255,255,0) scores 225930 and gets dark ink; red (255,0,0)
        // scores 76245 and gets white text.
        boolean light = Color.red(fill) * 299 + Color.green(fill) * 587 + Color.blue(fill) * 114 > 150000;
        bind(chip, color.getCode(), fill, light ? INK : Color.WHITE, selected);
    }

    /** The chip that stands for no colour (an empty cell). */
    public final void bindTransparent(TextView chip, boolean selected) {
        bind(chip, "透明", Color.WHITE, INK, selected);
    }

    private void bind(TextView chip, String text, int fill, int textColor, boolean selected) {
        float density = chip.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(fill);
        // A 3dp ring when selected, otherwise 1dp, rounded to pixels: at density 2 that is 6px
        // against 2px.
        background.setStroke((int) ((selected ? 3 : 1) * density + 0.5f), selected ? INK : LINE);
        chip.setBackground(background);
        // The check mark shows the selection in the text as well as in the ring.
        chip.setText(selected ? "✓ " + text : text);
        chip.setTextColor(textColor);
        chip.setTextSize(12);
        chip.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        chip.setGravity(Gravity.CENTER);
        chip.setSelected(selected);
    }
}

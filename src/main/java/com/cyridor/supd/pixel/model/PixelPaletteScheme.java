/*
 * Bundles a named palette choice: a key, title, subtitle, a fit text and the colour list it
 * offers. Fields cannot be reassigned, but the list is kept as passed in, and two schemes are
 * equal only when all five fields match, with the palettes compared entry by entry through
 * PixelColor equality.
 */
package com.cyridor.supd.pixel.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PixelPaletteScheme {
    private final String fit;
    private final String key;
    private final List<PixelColor> palette;
    private final String subtitle;
    private final String title;

    /**
     * Every argument is null-checked; an empty palette list is accepted.
     */
    public PixelPaletteScheme(String key, String title, String subtitle, String fit, List<PixelColor> palette) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(fit, "fit");
        Intrinsics.checkNotNullParameter(palette, "palette");
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.fit = fit;
        this.palette = palette;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelPaletteScheme)) {
            return false;
        }
        PixelPaletteScheme pixelPaletteScheme = (PixelPaletteScheme) obj;
        // Any single field mismatch returns false; the list check also needs both palettes in the
        // same order, since List equality depends on order.
        if (!Intrinsics.areEqual(this.key, pixelPaletteScheme.key) || !Intrinsics.areEqual(this.title, pixelPaletteScheme.title) || !Intrinsics.areEqual(this.subtitle, pixelPaletteScheme.subtitle) || !Intrinsics.areEqual(this.fit, pixelPaletteScheme.fit) || !Intrinsics.areEqual(this.palette, pixelPaletteScheme.palette)) {
            return false;
        }
        return true;
    }

    public final String getFit() {
        return this.fit;
    }

    public final String getKey() {
        return this.key;
    }

    public final List<PixelColor> getPalette() {
        return this.palette;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the 31 multiplier; the palette part depends
        // on element order, matching the list check in equals.
        return (((((((this.key.hashCode() * 31) + this.title.hashCode()) * 31) + this.subtitle.hashCode()) * 31) + this.fit.hashCode()) * 31) + this.palette.hashCode();
    }

    @Override
    public String toString() {
        return "PixelPaletteScheme(key=" + this.key + ", title=" + this.title + ", subtitle=" + this.subtitle + ", fit=" + this.fit + ", palette=" + this.palette + ")";
    }
}

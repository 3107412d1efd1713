/*
 * Describes one colour entry as a code, a display name and an int colour value, compared by all
 * three, so two entries with the same code but different names are unequal.
 */
package com.cyridor.supd.pixel.model;

import kotlin.jvm.internal.Intrinsics;

public final class PixelColor {
    private final int color;
    private final String code;
    private final String name;

    public PixelColor(String code, String name, int color) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(name, "name");
        this.code = code;
        this.name = name;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelColor)) {
            return false;
        }
        PixelColor pixelColor = (PixelColor) obj;
        if (!Intrinsics.areEqual(this.code, pixelColor.code) || !Intrinsics.areEqual(this.name, pixelColor.name) || this.color != pixelColor.color) {
            return false;
        }
        return true;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Mixes code, name and colour with the usual 31 multiplier over the same fields equals
        // compares, so equal entries always hash alike.
        return (((this.code.hashCode() * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.color);
    }

    @Override
    public String toString() {
        return "PixelColor(code=" + this.code + ", name=" + this.name + ", color=" + this.color + ")";
    }
}

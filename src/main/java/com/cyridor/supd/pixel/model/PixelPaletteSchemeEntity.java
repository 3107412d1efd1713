/*
 * Persists a palette scheme through LitePal as a key, a name, its colours as one JSON string and
 * an update time; no parsing of that text happens in this class. All string fields start empty and
 * their setters refuse null.
 */
package com.cyridor.supd.pixel.model;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class PixelPaletteSchemeEntity extends LitePalSupport {
    private String schemeKey = "";
    private String schemeName = "";
    private String colorsJson = "";
    /**
     * Stays 0 until setUpdatedAt is called; callers supply the timestamp.
     */
    private long updatedAt;

    public PixelPaletteSchemeEntity() {
    }

    public final String getColorsJson() {
        return this.colorsJson;
    }

    public final String getSchemeKey() {
        return this.schemeKey;
    }

    public final String getSchemeName() {
        return this.schemeName;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setColorsJson(String colorsJson) {
        Intrinsics.checkNotNullParameter(colorsJson, "<set-?>");
        this.colorsJson = colorsJson;
    }

    public final void setSchemeKey(String schemeKey) {
        Intrinsics.checkNotNullParameter(schemeKey, "<set-?>");
        this.schemeKey = schemeKey;
    }

    public final void setSchemeName(String schemeName) {
        Intrinsics.checkNotNullParameter(schemeName, "<set-?>");
        this.schemeName = schemeName;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}

/*
 * Persists one pixel project through LitePal: its size, cell size, cell contents as JSON text,
 * palette key, origin, difficulty, background colour, flags and timestamps. Every field starts
 * with a value, so a newly constructed entity has no null fields before any setter runs. The
 * string setters refuse null, while the numeric and boolean setters store any value without range
 * checks, so width, height and cellSize can be set to zero or negative.
 */
package com.cyridor.supd.pixel.model;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class PixelProjectEntity extends LitePalSupport {
    /**
     * Starts at 0; only setProjectId changes it.
     */
    private long projectId;
    private String name = "";
    /**
     * Width and height start at 0, so a new entity describes an empty grid until both are set.
     */
    private int width;
    private int height;
    /**
     * Defaults for a new project: cell size 24, palette key candy, source type blank and
     * difficulty 1.
     */
    private int cellSize = 24;
    private String cellsJson = "";
    private String paletteKey = "candy";
    private String sourceType = "blank";
    private int difficulty = 1;
    /**
     * Starts at -1 as a plain int; setBackgroundColor stores any int unchanged.
     */
    private int backgroundColor = -1;
    /**
     * Both flags start false and both timestamps start at 0 until their setters are called.
     */
    private boolean isFavorite;
    private long updatedAt;
    private long createdAt;
    private boolean isFinished;

    public PixelProjectEntity() {
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getCellSize() {
        return this.cellSize;
    }

    public final String getCellsJson() {
        return this.cellsJson;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final int getDifficulty() {
        return this.difficulty;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPaletteKey() {
        return this.paletteKey;
    }

    public final long getProjectId() {
        return this.projectId;
    }

    public final String getSourceType() {
        return this.sourceType;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public final int getWidth() {
        return this.width;
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final boolean isFinished() {
        return this.isFinished;
    }

    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }

    public final void setCellsJson(String cellsJson) {
        Intrinsics.checkNotNullParameter(cellsJson, "<set-?>");
        this.cellsJson = cellsJson;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPaletteKey(String paletteKey) {
        Intrinsics.checkNotNullParameter(paletteKey, "<set-?>");
        this.paletteKey = paletteKey;
    }

    public final void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public final void setSourceType(String sourceType) {
        Intrinsics.checkNotNullParameter(sourceType, "<set-?>");
        this.sourceType = sourceType;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}

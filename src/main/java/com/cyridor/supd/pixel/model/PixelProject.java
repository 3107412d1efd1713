/*
 * Holds one pixel-art project: grid size, a palette of PixelColor entries, a matrix of palette
 * indices where a negative index marks an empty cell, and rendering settings, timestamps and
 * flags. countFilledCells and getColorCounts both scan the matrix row by row and skip negative
 * indices. copy and copyWithDefaults build a new instance from this one; copyWithDefaults uses a
 * bit mask to choose which fields keep their current values. Only the name, updatedAt, isFinished
 * and isFavorite fields can be reassigned, through setters, but palette and matrix are held and
 * returned by reference, so their contents can change from outside.
 */
package com.cyridor.supd.pixel.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PixelProject {
    private final long projectId;
    private String projectName;
    private final int width;
    private final int height;
    private final List<PixelColor> palette;
    /**
     * Array of rows, each entry an index into palette; the constructor does not check it against
     * width, height or palette size.
     */
    private final int[][] matrix;
    private final int cellSize;
    private final String sourceType;
    private final int difficulty;
    private final int backgroundColor;
    private long updatedAt;
    private final long createdAt;
    private boolean isFinished;
    private boolean isFavorite;

    /**
     * Fails on a null name, palette, matrix or sourceType before any field is set; palette and
     * matrix are stored as given, not copied.
     */
    public PixelProject(long id, String name, int width, int height, List<PixelColor> palette, int[][] matrix, int cellSize, String sourceType, int difficulty, int backgroundColor, long updatedAt, long createdAt, boolean isFinished, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(palette, "palette");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.projectId = id;
        this.projectName = name;
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.matrix = matrix;
        this.cellSize = cellSize;
        this.sourceType = sourceType;
        this.difficulty = difficulty;
        this.backgroundColor = backgroundColor;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.isFinished = isFinished;
        this.isFavorite = isFavorite;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default;
    // createdAt defaults to the resolved updatedAt.
    public PixelProject(long id, String name, int width, int height, List list, int[][] matrix, int cellSize, String sourceType, int difficulty, int backgroundColor, long updatedAt, long createdAt, boolean isFinished, boolean isFavorite, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1 through 32 (id to matrix) are never tested here, so those arguments are
        // always used as passed. Example: mask 576 (64|512) yields cellSize 24 and backgroundColor
        // -1 and keeps all other arguments; mask 3072 (1024|2048) makes both timestamps the same
        // current time.
        this(id, name, width, height, list, matrix, (mask & 64) != 0 ? 24 : cellSize, (mask & 128) != 0 ? "blank" : sourceType, (mask & 256) != 0 ? 1 : difficulty, (mask & 512) != 0 ? -1 : backgroundColor, updatedAt = (mask & 1024) != 0 ? System.currentTimeMillis() : updatedAt, (mask & 2048) != 0 ? updatedAt : createdAt, (mask & 4096) != 0 ? false : isFinished, (mask & 8192) != 0 ? false : isFavorite);
    }

    /**
     * Each set bit keeps this project's own value instead of the argument, from bit 1 for id to
     * bit 8192 for isFavorite. Example: mask 16381 (all fourteen bits except 2) yields a copy that
     * differs only in name. The marker argument is not read.
     */
    public static PixelProject copyWithDefaults(PixelProject pixelProject, long id, String name, int width, int height, List list, int[][] matrix, int cellSize, String sourceType, int difficulty, int backgroundColor, long updatedAt, long createdAt, boolean isFinished, boolean isFavorite, int mask, Object marker) {
        return pixelProject.copy((mask & 1) != 0 ? pixelProject.projectId : id, (mask & 2) != 0 ? pixelProject.projectName : name, (mask & 4) != 0 ? pixelProject.width : width, (mask & 8) != 0 ? pixelProject.height : height, (mask & 16) != 0 ? pixelProject.palette : list, (mask & 32) != 0 ? pixelProject.matrix : matrix, (mask & 64) != 0 ? pixelProject.cellSize : cellSize, (mask & 128) != 0 ? pixelProject.sourceType : sourceType, (mask & 256) != 0 ? pixelProject.difficulty : difficulty, (mask & 512) != 0 ? pixelProject.backgroundColor : backgroundColor, (mask & 1024) != 0 ? pixelProject.updatedAt : updatedAt, (mask & 2048) != 0 ? pixelProject.createdAt : createdAt, (mask & 4096) != 0 ? pixelProject.isFinished : isFinished, (mask & 8192) != 0 ? pixelProject.isFavorite : isFavorite);
    }

    /**
     * Counts cells holding a non-negative index without checking that index against the palette;
     * an empty matrix or all-negative cells give 0.
     */
    public final int countFilledCells() {
        int filled = 0;
        for (int[] row : this.matrix) {
            for (int colorIndex : row) {
                if (colorIndex >= 0) {
                    filled++;
                }
            }
        }
        return filled;
    }

    /**
     * Example: rows [0,-1] and [2,0] with a two-colour palette give counts {0:2, 2:1}; index 2 has
     * no palette entry, so the result is [(palette[0], 2)].
     */
    public final List<Pair<PixelColor, Integer>> getColorCounts() {
        Map<Integer, Integer> countMap = new LinkedHashMap<>();
        for (int[] row : this.matrix) {
            for (int colorIndex : row) {
                if (colorIndex >= 0) {
                    Integer count = countMap.get(colorIndex);
                    countMap.put(colorIndex, (count != null ? count : 0) + 1);
                }
            }
        }
        // Pairs come out in the order each index was first met scanning rows top to bottom,
        // because the counts map is a LinkedHashMap. An index for which getOrNull gives null is dropped,
        // so the counts may sum to less than countFilledCells().
        List<Pair<PixelColor, Integer>> colorCounts = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : countMap.entrySet()) {
            // getOrNull yields null for an index at or beyond the palette size rather than
            // throwing.
            PixelColor color = CollectionsKt.getOrNull(this.palette, entry.getKey());
            if (color != null) {
                colorCounts.add(TuplesKt.to(color, entry.getValue()));
            }
        }
        return colorCounts;
    }

    /**
     * The new project receives the same palette list and matrix array references, so editing cells
     * through either project affects both.
     */
    public final PixelProject copy(long id, String name, int width, int height, List<PixelColor> palette, int[][] matrix, int cellSize, String sourceType, int difficulty, int backgroundColor, long updatedAt, long createdAt, boolean isFinished, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(palette, "palette");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        return new PixelProject(id, name, width, height, palette, matrix, cellSize, sourceType, difficulty, backgroundColor, updatedAt, createdAt, isFinished, isFavorite);
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelProject)) {
            return false;
        }
        PixelProject pixelProject = (PixelProject) obj;
        // Compares all fourteen fields, including the settable name, updatedAt and flags, so
        // calling a setter changes equality and hash; avoid mutating a project while it is a key
        // in a hash-based collection.
        return this.projectId == pixelProject.projectId && Intrinsics.areEqual(this.projectName, pixelProject.projectName) && this.width == pixelProject.width && this.height == pixelProject.height && Intrinsics.areEqual(this.palette, pixelProject.palette) && Intrinsics.areEqual(this.matrix, pixelProject.matrix) && this.cellSize == pixelProject.cellSize && Intrinsics.areEqual(this.sourceType, pixelProject.sourceType) && this.difficulty == pixelProject.difficulty && this.backgroundColor == pixelProject.backgroundColor && this.updatedAt == pixelProject.updatedAt && this.createdAt == pixelProject.createdAt && this.isFinished == pixelProject.isFinished && this.isFavorite == pixelProject.isFavorite;
    }

    public final int getCellSize() {
        return this.cellSize;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final int getDifficulty() {
        return this.difficulty;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with the multiplier 31; the two booleans add 1 for
        // true and 0 for false in the final step.
        int result = ((((((((((((((((((((((Long.hashCode(this.projectId) * 31) + this.projectName.hashCode()) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height)) * 31) + this.palette.hashCode()) * 31) + Arrays.hashCode(this.matrix)) * 31) + Integer.hashCode(this.cellSize)) * 31) + this.sourceType.hashCode()) * 31) + Integer.hashCode(this.difficulty)) * 31) + Integer.hashCode(this.backgroundColor)) * 31) + Long.hashCode(this.updatedAt)) * 31) + Long.hashCode(this.createdAt)) * 31;
        return (result + (this.isFinished ? 1 : 0)) * 31 + (this.isFavorite ? 1 : 0);
    }

    public final int getHeight() {
        return this.height;
    }

    public final long getProjectId() {
        return this.projectId;
    }

    /**
     * Returns the stored array itself; writes into it change what countFilledCells and
     * getColorCounts report for this project.
     */
    public final int[][] getMatrix() {
        return this.matrix;
    }

    public final String getProjectName() {
        return this.projectName;
    }

    public final List<PixelColor> getPalette() {
        // Returns the stored list, not a copy, so any copies made with copy share it.
        return this.palette;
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

    /**
     * Changes a field used by equals and hashCode.
     */
    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setFinished(boolean isFinished) {
        // Changes a field used by equals and hashCode.
        this.isFinished = isFinished;
    }

    @Override
    public String toString() {
        return "PixelProject(id=" + this.projectId + ", name=" + this.projectName + ", width=" + this.width + ", height=" + this.height + ", palette=" + this.palette + ", matrix=" + Arrays.toString(this.matrix) + ", cellSize=" + this.cellSize + ", sourceType=" + this.sourceType + ", difficulty=" + this.difficulty + ", backgroundColor=" + this.backgroundColor + ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ", isFinished=" + this.isFinished + ", isFavorite=" + this.isFavorite + ")";
    }

    public final void setProjectName(String name) {
        // Rejects null; the parameter name shown in the failure message is "<set-?>".
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.projectName = name;
    }

    /**
     * Not called by any other method in this class, so callers that edit the project must set the
     * time themselves; createdAt stays unchanged.
     */
    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}

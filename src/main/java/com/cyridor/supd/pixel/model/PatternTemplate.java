/*
 * Holds a read-only pixel pattern: identifying text, a difficulty, a colour list and a grid of int
 * cells stored row by row. The count methods and the row and column getters all read this one
 * grid, in which a negative value is an empty cell and a value of zero or more is a filled one.
 * Equality and hashing combine all six fields.
 */
package com.cyridor.supd.pixel.model;

import kotlin.collections.ArraysKt;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class PatternTemplate {
    private final String category;
    private final int difficulty;
    private final String id;
    private final int[][] matrix;
    private final List<PixelColor> palette;
    private final String title;

    /**
     * Only the reference arguments are null-checked; difficulty is not range-checked, and the
     * palette list and matrix are stored as passed in, without copying.
     */
    public PatternTemplate(String id, String title, String category, int difficulty, List<PixelColor> palette, int[][] matrix) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(palette, "palette");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        this.id = id;
        this.title = title;
        this.category = category;
        this.difficulty = difficulty;
        this.palette = palette;
        this.matrix = matrix;
    }

    // Negative cell values mark empty cells.
    public final int countDistinctColors() {
        // A set keeps each value once, so its size is the number of distinct non-negative values;
        // e.g. {{0,1,-1},{1,2,-1}} gives 3 (values 0, 1 and 2).
        Set<Integer> colors = new LinkedHashSet<>();
        for (int[] row : this.matrix) {
            for (int cell : row) {
                if (cell >= 0) {
                    colors.add(cell);
                }
            }
        }
        return colors.size();
    }

    public final int countFilledCells() {
        // Same scan as countDistinctColors, but every non-negative cell is counted, repeats
        // included; the grid {{0,1,-1},{1,2,-1}} gives 4.
        int count = 0;
        for (int[] row : this.matrix) {
            for (int cell : row) {
                if (cell >= 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PatternTemplate)) {
            return false;
        }
        PatternTemplate patternTemplate = (PatternTemplate) obj;
        // The matrix is compared as one array object, not cell by cell, while the palette uses
        // List equality, which compares entries one by one.
        if (!Intrinsics.areEqual(this.id, patternTemplate.id) || !Intrinsics.areEqual(this.title, patternTemplate.title) || !Intrinsics.areEqual(this.category, patternTemplate.category) || this.difficulty != patternTemplate.difficulty || !Intrinsics.areEqual(this.palette, patternTemplate.palette) || !Intrinsics.areEqual(this.matrix, patternTemplate.matrix)) {
            return false;
        }
        return true;
    }

    public final String getCategory() {
        return this.category;
    }

    public final int getDifficulty() {
        return this.difficulty;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returns the stored array itself, so writes through it change what the count and size methods
     * report.
     */
    public final int[][] getMatrix() {
        return this.matrix;
    }

    public final List<PixelColor> getPalette() {
        return this.palette;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        return (((((((((this.id.hashCode() * 31) + this.title.hashCode()) * 31) + this.category.hashCode()) * 31) + Integer.hashCode(this.difficulty)) * 31) + this.palette.hashCode()) * 31) + Arrays.hashCode(this.matrix);
    }

    public final int getColumnCount() {
        // The width comes from row 0 alone; e.g. {{0,1,2},{3}} reports 3 columns, and a grid with
        // no rows gives 0.
        int[] row = ArraysKt.firstOrNull(this.matrix);
        // A null result from firstOrNull gives 0.
        return row != null ? row.length : 0;
    }

    public final int getRowCount() {
        return this.matrix.length;
    }

    @Override
    public String toString() {
        return "PatternTemplate(id=" + this.id + ", title=" + this.title + ", category=" + this.category + ", difficulty=" + this.difficulty + ", palette=" + this.palette + ", matrix=" + Arrays.toString(this.matrix) + ")";
    }
}

/*
 * Turns an image file into a square grid of palette indices, draws such grids as a preview bitmap,
 * and turns short text into a 32×24 styled grid. For images, the decoded bitmap's border is
 * sampled to guess a background, each grid cell is reduced to one color (a background-aware
 * dominant color or a plain mean), the collected colors are grouped by a greedy nearest-cluster
 * pass into a palette, and every cell is then mapped to its nearest palette entry. PixelConverter
 * holds no fields besides the style list and INSTANCE, and the comparator classes in this package
 * call back into INSTANCE for dominantColor, chromaScore and colorDistanceSq.
 */
package com.cyridor.supd.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelPalettes;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;

public final class PixelConverter {

    private PixelConverter() {}

    public static final PixelConverter INSTANCE = new PixelConverter();

    /**
     * Twenty-three style names; the list's last index bounds styleIndex in textToMatrix, where
     * indices 0 to 21 have their own case and index 22 uses the default branch.
     */
    private static final List<String> STYLE_NAMES = CollectionsKt.listOf(
            "粗像素", "方块描边", "霓虹阴影", "双层描边",
            "右下立体", "左上高光", "空心字", "条纹填充",
            "棋盘填充", "星点闪光", "斜切光影", "印章厚边",
            "泡泡边框", "破碎像素", "横向切片", "竖向切片",
            "镂空阴影", "粉边糖果", "电波描边", "点阵字",
            "彩带拖影", "粗边留白", "小豆环绕");

    /**
     * Returns the stored list itself rather than a copy, so positions match the style indices.
     */
    public final List<String> getStyleNames() {
        return STYLE_NAMES;
    }

    /**
     * Returns a size×size grid of palette indices, with -1 for empty cells, plus the palette it
     * indexes. A file that cannot be decoded yields a copy of the catalog matrix with id heart_16,
     * paired with fallbackPalette as given.
     */
    public final PixelImageResult generatePixelImage(
            String path,
            int size,
            int maxColors,
            boolean keepBackground,
            boolean keepAspectRatio,
            List<PixelColor> fallbackPalette) {

        // Power-of-two sampling keeps both sides at or under 1080 pixels, which bounds the
        // per-cell sampling work below.
        Bitmap bitmap = decodeSampledBitmap(path, 1080);
        if (bitmap == null) {
            return new PixelImageResult(
                    PixelCatalog.INSTANCE.copyMatrix(PixelCatalog.INSTANCE.findById("heart_16").getMatrix()),
                    fallbackPalette);
        }

        // The background is judged once from the whole bitmap's border and shared by every cell;
        // it only matters when keepBackground is true.
        BackgroundProfile background = detectBackground(bitmap);
        int[][] matrix = new int[size][size];
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                matrix[row][column] = 0;
            }
        }

        // Colors of the cells that are kept; these alone feed buildPalette.
        ArrayList<Integer> sampledColors = new ArrayList<>();
        // scale is read only when keepAspectRatio is true, where the smaller ratio makes the whole
        // image fit. Example: a 100×50 bitmap at size 32 gives min(0.32, 0.64) = 0.32, so
        // drawnWidth 32, drawnHeight 16 and offsetY 8. Otherwise the image is stretched to fill
        // size×size.
        float scale = keepAspectRatio ? Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight())
                : (float) size / bitmap.getWidth();

        // At least one cell wide and tall, which also keeps the divisions by drawnWidth and
        // drawnHeight below away from zero.
        int drawnWidth = keepAspectRatio ? RangesKt.coerceAtLeast((int) (bitmap.getWidth() * scale), 1) : size;
        int drawnHeight = keepAspectRatio ? RangesKt.coerceAtLeast((int) (bitmap.getHeight() * scale), 1) : size;
        // Centers the drawn area; with an odd remainder the extra padding cell goes to the right
        // or bottom. Example: size 32 and drawnHeight 15 give offsetY 8, image rows 8 to 22, and
        // nine padding rows below.
        int offsetX = keepAspectRatio ? (size - drawnWidth) / 2 : 0;
        int offsetY = keepAspectRatio ? (size - drawnHeight) / 2 : 0;

        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                // Padding cells outside the centered area are set to 0, fully transparent, and
                // skip sampling.
                if (keepAspectRatio
                        && (column < offsetX
                        || column >= offsetX + drawnWidth
                        || row < offsetY
                        || row >= offsetY + drawnHeight)) {
                    matrix[row][column] = 0;
                    continue;
                }

                int drawColumn = keepAspectRatio ? column - offsetX : column;
                int drawRow = keepAspectRatio ? row - offsetY : row;
                // Each cell maps to a source rectangle with exclusive ends; the +1 lets
                // neighbouring rectangles overlap by one pixel, and the clamps keep every
                // rectangle at least one pixel and inside the bitmap. Example: width 1000,
                // drawnWidth 32 and drawColumn 1 give startX 31 and endX 63.
                int startX = RangesKt.coerceIn((int) ((drawColumn * (float) bitmap.getWidth()) / drawnWidth), 0, bitmap.getWidth() - 1);
                int endX = RangesKt.coerceIn((int) ((((drawColumn + 1) * (float) bitmap.getWidth()) / drawnWidth)) + 1, startX + 1, bitmap.getWidth());
                int startY = RangesKt.coerceIn((int) ((drawRow * (float) bitmap.getHeight()) / drawnHeight), 0, bitmap.getHeight() - 1);
                int endY = RangesKt.coerceIn((int) ((((drawRow + 1) * (float) bitmap.getHeight()) / drawnHeight)) + 1, startY + 1, bitmap.getHeight());

                // With keepBackground the main non-background color of the rectangle is taken, or
                // 0 when too little foreground is found; otherwise the plain ARGB mean is used,
                // background pixels included.
                int averageColor = keepBackground
                        ? sampleDominantColor(bitmap, startX, startY, endX, endY, background)
                        : averageColor(bitmap, startX, startY, endX, endY);

                // In keep-background mode alpha under 80 marks an empty cell, which is kept out of
                // the palette samples; without it every sampled cell feeds the palette, even a
                // transparent one.
                if (keepBackground && Color.alpha(averageColor) < 80) {
                    matrix[row][column] = 0;
                } else {
                    matrix[row][column] = averageColor;
                    sampledColors.add(averageColor);
                }
            }
        }

        List<PixelColor> palette = buildPalette(sampledColors, RangesKt.coerceIn(maxColors, 1, 64), fallbackPalette);
        int[][] indexMatrix = new int[size][size];
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                indexMatrix[row][column] = -1;
            }
        }

        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                int color = matrix[row][column];
                // Empty cells stored as 0 have alpha 0 and become -1. Without keepBackground every
                // cell, padding included, is mapped to a palette index, so -1 appears only in
                // keep-background mode.
                indexMatrix[row][column] = keepBackground && Color.alpha(color) < 80
                        ? -1
                        : nearestPaletteIndex(color, palette);
            }
        }

        // The decoded bitmap is not read after this point, so its pixel memory is released before
        // returning.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return new PixelImageResult(indexMatrix, palette);
    }

    /**
     * Applies defaults chosen by mask bits: 2 sets size to 32, 4 sets maxColors to 8, 8 and 16
     * force keepBackground and keepAspectRatio to true, and 32 swaps in the candy palette; bit 1
     * and the last argument are not read. Example: mask 6 keeps the given flags and list but uses
     * size 32 and eight colors.
     */
    public static PixelImageResult generatePixelImageWithDefaults(
            PixelConverter converter,
            String path,
            int size,
            int maxColors,
            boolean keepBackground,
            boolean keepAspectRatio,
            List list,
            int mask,
            Object ignored) {
        return converter.generatePixelImage(
                path,
                (mask & 2) != 0 ? 32 : size,
                (mask & 4) != 0 ? 8 : maxColors,
                (mask & 8) != 0 ? true : keepBackground,
                (mask & 16) != 0 ? true : keepAspectRatio,
                (mask & 32) != 0 ? PixelPalettes.INSTANCE.getCandyColors() : list);
    }

    /**
     * Draws matrix as cellSize-pixel squares on white, optionally with grid lines, a palette code
     * per cell and a usage legend underneath. The column count comes from the first row, so every
     * row must be at least that long; an empty matrix counts as zero rows and one column.
     */
    public final Bitmap renderPalettePreview(
            int[][] matrix,
            List<PixelColor> palette,
            int cellSize,
            boolean showChecker,
            boolean showPaletteCode,
            boolean showPartsList) {

        int rows = matrix.length;
        int[] firstRow = ArraysKt.firstOrNull(matrix);
        int columns = firstRow == null ? 1 : firstRow.length;
        // usage[i] counts the cells holding palette index i; negative indices and indices past the
        // palette are not counted.
        int[] usage = showPartsList ? new int[palette.size()] : new int[0];

        if (showPartsList) {
            for (int[] row : matrix) {
                for (int paletteIndex : row) {
                    if (paletteIndex >= 0 && paletteIndex < usage.length) {
                        usage[paletteIndex]++;
                    }
                }
            }
        }

        List<Integer> usedPaletteIndices;
        if (showPartsList) {
            usedPaletteIndices = new ArrayList<>();
            // Only palette entries that are actually used get a legend line, listed in palette
            // order.
            for (int paletteIndex : ArraysKt.getIndices(usage)) {
                if (usage[paletteIndex] > 0) {
                    usedPaletteIndices.add(paletteIndex);
                }
            }
        } else {
            usedPaletteIndices = CollectionsKt.emptyList();
        }

        // Legend height is a 48-pixel header plus 34 pixels per used color. Example: five used
        // colors add 48 + 5 × 34 = 218 pixels.
        int legendHeight = showPartsList ? 48 + usedPaletteIndices.size() * 34 : 0;
        Bitmap bitmap = Bitmap.createBitmap(columns * cellSize, rows * cellSize + legendHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Cells with index -1 are never painted and show this white; an index past the palette is
        // painted transparent, which leaves white as well.
        canvas.drawColor(Color.WHITE);

        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int paletteIndex = matrix[row][column];
                if (paletteIndex >= 0) {
                    PixelColor color = CollectionsKt.getOrNull(palette, paletteIndex);
                    paint.setColor(color != null ? color.getColor() : Color.TRANSPARENT);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(column * cellSize, row * cellSize, (column + 1) * cellSize, (row + 1) * cellSize, paint);
                }

                // The translucent pink grid stroke is drawn over every cell, empty ones included.
                if (showChecker) {
                    paint.setColor(Color.argb(80, 255, 45, 170));
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(column * cellSize, row * cellSize, (column + 1) * cellSize, (row + 1) * cellSize, paint);
                }

                // Codes appear only in cells of at least 20 pixels; text size is 34 percent of the
                // cell but not under 8, and a baseline at 62 percent of the cell height roughly
                // centers the glyphs.
                if (showPaletteCode && paletteIndex >= 0 && cellSize >= 20) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(36, 24, 46));
                    paint.setTextSize(RangesKt.coerceAtLeast(cellSize * 0.34f, 8.0f));
                    paint.setTextAlign(Paint.Align.CENTER);
                    PixelColor color = CollectionsKt.getOrNull(palette, paletteIndex);
                    String code = color == null ? "" : color.getCode();
                    canvas.drawText(code, column * cellSize + cellSize / 2.0f, row * cellSize + cellSize * 0.62f, paint);
                    // Restores left alignment so the legend text drawn later starts at its x
                    // position.
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }

        if (showPartsList) {
            int top = rows * cellSize + 28;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(22.0f);
            paint.setColor(Color.rgb(36, 24, 46));
            canvas.drawText("用豆清单", 16.0f, top, paint);

            int lineIndex = 1;
            for (int paletteIndex : usedPaletteIndices) {
                // get stays in range because the used indices come from usage, which has the
                // palette's size.
                PixelColor color = palette.get(paletteIndex);
                float y = top + lineIndex * 34.0f;
                paint.setColor(color.getColor());
                // A 24-pixel swatch whose bottom sits 4 pixels below the text baseline.
                canvas.drawRect(16.0f, y - 20.0f, 40.0f, y + 4.0f, paint);
                paint.setColor(Color.rgb(36, 24, 46));
                paint.setTextSize(18.0f);
                canvas.drawText(color.getCode() + " " + color.getName() + "：" + usage[paletteIndex] + " 颗", 52.0f, y, paint);
                lineIndex++;
            }
        }
        return bitmap;
    }

    /**
     * Rasterizes text at 32×24 and returns a 24-row, 32-column grid of palette indices styled by
     * styleIndex. Every cell starts at textIndex, or at -1 when that index is outside the palette.
     * baseIndex and accentIndex are clamped into the palette, so the palette must not be empty:
     * coerceIn over the range 0..-1 throws.
     */
    public final int[][] textToMatrix(
            String text,
            List<PixelColor> palette,
            int baseIndex,
            int accentIndex,
            int textIndex,
            int styleIndex) {

        // Scratch bitmap with one pixel per output cell; it starts transparent, so only pixels the
        // glyphs cover gain alpha.
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // One or two characters use size 18, longer text size 14; anything wider than 32 pixels is
        // cut off at the bitmap edge.
        paint.setTextSize(text.length() <= 2 ? 18.0f : 14.0f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Centers horizontally at x 16 and vertically around row 12: ascent is negative, so
        // subtracting the mean of descent and ascent moves the baseline down by half the glyph
        // height.
        canvas.drawText(text, 16.0f, 12.0f - ((paint.descent() + paint.ascent()) / 2.0f), paint);

        // -1 when textIndex is out of range, so cells that some styles paint with it become empty.
        int safeTextIndex = textIndex >= 0 && textIndex < palette.size() ? textIndex : -1;
        int[][] matrix = new int[24][32];
        for (int row = 0; row < 24; row++) {
            for (int column = 0; column < 32; column++) {
                matrix[row][column] = safeTextIndex;
            }
        }

        int safeBaseIndex = RangesKt.coerceIn(baseIndex, 0, CollectionsKt.getLastIndex(palette));
        int safeAccentIndex = RangesKt.coerceIn(accentIndex, 0, CollectionsKt.getLastIndex(palette));
        // Cells whose pixel alpha exceeds 60 count as text; the LinkedHashSet keeps row-major scan
        // order and is the type fillCellsWith takes.
        LinkedHashSet<Pair<Integer, Integer>> textCells = new LinkedHashSet<>();
        for (int row = 0; row < 24; row++) {
            for (int column = 0; column < 32; column++) {
                if (Color.alpha(bitmap.getPixel(column, row)) > 60) {
                    textCells.add(TuplesKt.to(column, row));
                }
            }
        }

        // Ring of cells directly around the glyphs, then the ring one step further out.
        ArrayList<Pair<Integer, Integer>> outerCells = new ArrayList<>();
        // Radius 1 covers the eight neighbours of each text cell; removing the text cells leaves
        // the cells exactly one step from the glyphs.
        for (Pair<Integer, Integer> cell : expandNeighbors(textCells, 32, 24, 1)) {
            if (!textCells.contains(cell)) {
                outerCells.add(cell);
            }
        }
        Set<Pair<Integer, Integer>> outerRing = CollectionsKt.toSet(outerCells);
        ArrayList<Pair<Integer, Integer>> middleCells = new ArrayList<>();
        // Radius 2 minus the text and outerRing leaves the cells exactly two steps away in
        // Chebyshev distance.
        for (Pair<Integer, Integer> cell : expandNeighbors(textCells, 32, 24, 2)) {
            if (!textCells.contains(cell) && !outerRing.contains(cell)) {
                middleCells.add(cell);
            }
        }
        Set<Pair<Integer, Integer>> middleRing = CollectionsKt.toSet(middleCells);

        // Negative or too-large styleIndex values clamp to case 0 or to the default branch. Within
        // a case later fills overwrite earlier ones, so rings and shadows go down before the text,
        // and patterns on the text come last.
        switch (RangesKt.coerceIn(styleIndex, 0, CollectionsKt.getLastIndex(STYLE_NAMES))) {
            case 0:
                // Text alternates accent and base along diagonals where column plus row is a
                // multiple of seven; nothing around the text changes.
                fillCellsWith(textCells, 32, 24, matrix, new ModuloSevenPattern(safeAccentIndex, safeBaseIndex));
                break;
            case 1:
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                break;
            case 2:
                // A copy of the text shifted two cells right and down forms an accent shadow, then
                // the text covers its own cells.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 2, 2), safeAccentIndex);
                fillCellsWith(textCells, 32, 24, matrix, new SumModuloFivePattern(safeAccentIndex, safeBaseIndex));
                break;
            case 3: {
                // Accent two steps out and base one step out make a double outline.
                fillCells(32, 24, matrix, middleRing, safeAccentIndex);
                fillCells(32, 24, matrix, outerRing, safeBaseIndex);
                // Text cells are reset to textIndex, then cells with even column plus row turn
                // accent, leaving a checkerboard of accent and textIndex inside the letters.
                fillCells(32, 24, matrix, textCells, safeTextIndex);
                ArrayList<Pair<Integer, Integer>> evenCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if ((cell.getFirst() + cell.getSecond()) % 2 == 0) {
                        evenCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, evenCells, safeAccentIndex);
                break;
            }
            case 4:
                // Two shifted accent copies, at (3,2) and (1,1), build a thick lower-right shadow
                // under the base-colored text.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 3, 2), safeAccentIndex);
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 1, 1), safeAccentIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                break;
            case 5: {
                // Accent copy one cell up and left, base text over it, then accent on text cells
                // whose column divides by 4 or whose row divides by 5.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, -1, -1), safeAccentIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> gridCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getFirst() % 4 == 0 || cell.getSecond() % 5 == 0) {
                        gridCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, gridCells, safeAccentIndex);
                break;
            }
            case 6: {
                // Only the ring gets base; text cells keep the starting textIndex except every
                // third diagonal, which turns accent.
                fillCells(32, 24, matrix, outerRing, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> stripeCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if ((cell.getFirst() + cell.getSecond()) % 3 == 0) {
                        stripeCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, stripeCells, safeAccentIndex);
                break;
            }
            case 7:
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                // Accent ring, then text in two-row bands, base on rows 0 and 1 of every four and
                // accent on the rest.
                fillCellsWith(textCells, 32, 24, matrix, new HalfModuloFourPattern(safeBaseIndex, safeAccentIndex));
                break;
            case 8:
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                // Accent ring, then text in a checkerboard of 2×2 blocks, base where the block sum
                // is even.
                fillCellsWith(textCells, 32, 24, matrix, new CheckerboardBlockPattern(safeBaseIndex, safeAccentIndex));
                break;
            case 9: {
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> sparkleCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    // Accent sparkles land on text cells where 3×column + row divides by 11, such
                    // as column 3, row 2, and on ring cells where column plus row divides by 5.
                    if ((cell.getFirst() * 3 + cell.getSecond()) % 11 == 0) {
                        sparkleCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, sparkleCells, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> ringSparkleCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : outerRing) {
                    if ((cell.getFirst() + cell.getSecond()) % 5 == 0) {
                        ringSparkleCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, ringSparkleCells, safeAccentIndex);
                break;
            }
            case 10: {
                // Accent copy shifted two right and one up, then base on even text columns and
                // accent on odd ones.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 2, -1), safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> evenColumnCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getFirst() % 2 == 0) {
                        evenColumnCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, evenColumnCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> oddColumnCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getFirst() % 2 != 0) {
                        oddColumnCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, oddColumnCells, safeAccentIndex);
                break;
            }
            case 11:
                // Accent two steps out, base one step out and on the text, giving a thick base
                // outline with an accent edge.
                fillCells(32, 24, matrix, middleRing, safeAccentIndex);
                fillCells(32, 24, matrix, outerRing, safeBaseIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                break;
            case 12: {
                fillCells(32, 24, matrix, middleRing, safeAccentIndex);
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> holeCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if ((cell.getFirst() + cell.getSecond()) % 4 == 0) {
                        holeCells.add(cell);
                    }
                }
                // Text cells where column plus row divides by 4 go back to textIndex, punching
                // holes through the base fill.
                fillCells(32, 24, matrix, holeCells, safeTextIndex);
                break;
            }
            case 13: {
                // Ring cells with even column plus row turn accent; the rest of the ring keeps
                // textIndex. Text cells are split by whether column plus row divides by 5: accent
                // for those, base for the others.
                ArrayList<Pair<Integer, Integer>> ringCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : outerRing) {
                    if ((cell.getFirst() + cell.getSecond()) % 2 == 0) {
                        ringCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, ringCells, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> solidCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if ((cell.getFirst() + cell.getSecond()) % 5 != 0) {
                        solidCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, solidCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> brokenCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if ((cell.getFirst() + cell.getSecond()) % 5 == 0) {
                        brokenCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, brokenCells, safeAccentIndex);
                break;
            }
            case 14: {
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> solidRowCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    // Text rows with row mod 3 equal to 1 become accent slices; the other text
                    // rows are base.
                    if (cell.getSecond() % 3 != 1) {
                        solidRowCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, solidRowCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> sliceRowCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getSecond() % 3 == 1) {
                        sliceRowCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, sliceRowCells, safeAccentIndex);
                break;
            }
            case 15: {
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> solidColumnCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    // Same split as the previous style but by column, giving vertical accent
                    // slices.
                    if (cell.getFirst() % 3 != 1) {
                        solidColumnCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, solidColumnCells, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> sliceColumnCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getFirst() % 3 == 1) {
                        sliceColumnCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, sliceColumnCells, safeAccentIndex);
                break;
            }
            case 16: {
                // Shadow first, then the base ring; text cells are touched only where the shadow
                // copy lands, and even-parity text cells are set back to textIndex at the end.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 2, 2), safeAccentIndex);
                fillCells(32, 24, matrix, outerRing, safeBaseIndex);
                ArrayList<Pair<Integer, Integer>> holeCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if ((cell.getFirst() + cell.getSecond()) % 2 == 0) {
                        holeCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, holeCells, safeTextIndex);
                break;
            }
            case 17: {
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> ringCells = new ArrayList<>();
                // Accent ring one step out plus every other cell two steps out, then text with
                // accent on every fourth column and base elsewhere.
                for (Pair<Integer, Integer> cell : middleRing) {
                    if ((cell.getFirst() + cell.getSecond()) % 2 == 0) {
                        ringCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, ringCells, safeAccentIndex);
                fillCellsWith(textCells, 32, 24, matrix, new ModuloFourPattern(safeAccentIndex, safeBaseIndex));
                break;
            }
            case 18:
                // Accent copies two cells left and right, then base text over them.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, -2, 0), safeAccentIndex);
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 2, 0), safeAccentIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                break;
            case 19: {
                // Accent dots on ring cells with both coordinates even; text cells with at least
                // one even coordinate turn base, so text cells with both odd keep textIndex.
                ArrayList<Pair<Integer, Integer>> ringDotCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : outerRing) {
                    if (cell.getFirst() % 2 == 0 && cell.getSecond() % 2 == 0) {
                        ringDotCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, ringDotCells, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> dotCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getFirst() % 2 == 0 || cell.getSecond() % 2 == 0) {
                        dotCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, dotCells, safeBaseIndex);
                break;
            }
            case 20:
                // Accent copies at (3,0) and (2,1) trail to the right; text gets accent on
                // diagonals where column plus row divides by 4 and base elsewhere.
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 3, 0), safeAccentIndex);
                fillCells(32, 24, matrix, offsetCoords(32, 24, textCells, 2, 1), safeAccentIndex);
                fillCellsWith(textCells, 32, 24, matrix, new SumModuloFourPattern(safeAccentIndex, safeBaseIndex));
                break;
            case 21: {
                // Base two steps out and accent one step out outline the glyphs.
                fillCells(32, 24, matrix, middleRing, safeBaseIndex);
                fillCells(32, 24, matrix, outerRing, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> holeCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : textCells) {
                    if (cell.getFirst() % 2 == 0 || cell.getSecond() % 2 == 0) {
                        holeCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, holeCells, safeTextIndex);
                break;
            }
            default: {
                // Reached only for index 22 after clamping: accent beads on ring cells where
                // column plus row divides by 3 and on two-step cells where 2×column + row divides
                // by 7, then base text.
                ArrayList<Pair<Integer, Integer>> ringBeadCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : outerRing) {
                    if ((cell.getFirst() + cell.getSecond()) % 3 == 0) {
                        ringBeadCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, ringBeadCells, safeAccentIndex);
                ArrayList<Pair<Integer, Integer>> outerBeadCells = new ArrayList<>();
                for (Pair<Integer, Integer> cell : middleRing) {
                    if ((cell.getFirst() * 2 + cell.getSecond()) % 7 == 0) {
                        outerBeadCells.add(cell);
                    }
                }
                fillCells(32, 24, matrix, outerBeadCells, safeAccentIndex);
                fillCells(32, 24, matrix, textCells, safeBaseIndex);
                break;
            }
        }

        // The scratch bitmap is needed only for the alpha scan, so it is released before
        // returning.
        bitmap.recycle();
        return matrix;
    }

    // Decodes the image, halving the resolution until both sides fit within maxSize.
    private final Bitmap decodeSampledBitmap(String path, int maxSize) {
        // The first decode reads only the dimensions, without allocating pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        int sampleSize = 1;
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Non-positive bounds mean the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Example: 4000×3000 with maxSize 1080 tries sample sizes 1, 2 and 4, stopping at 4 for
        // 1000×750.
        while (bounds.outWidth / sampleSize > maxSize || bounds.outHeight / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // The full decode can itself return null.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Greedy single-pass clustering: the color joins the cluster whose truncated mean is nearest
     * by squared RGB distance, or starts a new one-member cluster when none exists or the nearest
     * is farther than maxDistance. Results depend on input order, and each call scans every
     * cluster. Example: 4900 allows up to 70 of difference on a single channel.
     */
    private final void addToClusters(List<ColorCluster> clusters, int color, long maxDistance) {
        ColorCluster nearestCluster = clusters.stream()
                .min((left, right) -> {
                    long leftDistance = weightedDistance(left, color);
                    long rightDistance = weightedDistance(right, color);
                    return Long.compare(leftDistance, rightDistance);
                })
                .orElse(null);

        if (nearestCluster == null || weightedDistance(nearestCluster, color) > maxDistance) {
            clusters.add(new ColorCluster(
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color),
                    1,
                    MapsKt.mutableMapOf(TuplesKt.to(color, 1))));
            return;
        }

        // Joining updates the channel sums, the count and the tally of this exact color, so the
        // mean moves with each member.
        nearestCluster.setRedSum(nearestCluster.getRedSum() + Color.red(color));
        nearestCluster.setGreenSum(nearestCluster.getGreenSum() + Color.green(color));
        nearestCluster.setBlueSum(nearestCluster.getBlueSum() + Color.blue(color));
        nearestCluster.setCount(nearestCluster.getCount() + 1);
        nearestCluster.getExactCounts().put(color, nearestCluster.getExactCounts().getOrDefault(color, 0) + 1);
    }

    /**
     * Squared RGB distance from the cluster's integer-truncated mean, every channel weighted
     * equally and alpha ignored; count is at least 1 for every cluster addToClusters builds.
     */
    private final long weightedDistance(ColorCluster cluster, int color) {
        int red = Color.red(color) - (int) (cluster.getRedSum() / cluster.getCount());
        int green = Color.green(color) - (int) (cluster.getGreenSum() / cluster.getCount());
        int blue = Color.blue(color) - (int) (cluster.getBlueSum() / cluster.getCount());
        return red * red + green * green + blue * blue;
    }

    /**
     * Mean of each ARGB channel over the half-open rectangle, truncated; long sums keep large
     * rectangles from overflowing, and an empty rectangle yields 0.
     */
    private final int averageColor(Bitmap bitmap, int left, int top, int right, int bottom) {
        long alphaSum = 0L;
        long redSum = 0L;
        long greenSum = 0L;
        long blueSum = 0L;
        long count = 0L;

        for (int row = top; row < bottom; row++) {
            for (int column = left; column < right; column++) {
                int color = bitmap.getPixel(column, row);
                alphaSum += Color.alpha(color);
                redSum += Color.red(color);
                greenSum += Color.green(color);
                blueSum += Color.blue(color);
                count++;
            }
        }

        if (count == 0L) {
            return 0;
        }
        return Color.argb((int) (alphaSum / count), (int) (redSum / count), (int) (greenSum / count), (int) (blueSum / count));
    }

    // Picks the exact color closest to the cluster mean; ties go to the most frequent, then most saturated.
    final int dominantColor(ColorCluster cluster) {
        // Mean channels truncate, e.g. a red sum of 500 over 3 members gives 166.
        int averageRed = (int) (cluster.getRedSum() / cluster.getCount());
        int averageGreen = (int) (cluster.getGreenSum() / cluster.getCount());
        int averageBlue = (int) (cluster.getBlueSum() / cluster.getCount());
        Set<Map.Entry<Integer, Integer>> entries = cluster.getExactCounts().entrySet();
        // Sort keys in order: distance to the mean, how often the exact color was added,
        // chromaScore, then the packed value. The result is always a color that was added, not a
        // computed mean, and first has an entry because every cluster is created with one tally
        // entry.
        Map.Entry<?, ?> best = (Map.Entry<?, ?>) CollectionsKt.first(CollectionsKt.sortedWith(entries,
                new EntryKeyTieBreakComparator<>(
                        new EntryChromaTieBreakComparator<>(
                                new EntryValueTieBreakComparator<>(
                                        new TargetDistanceComparator<>(averageRed, averageGreen, averageBlue))))));
        return ((Number) best.getKey()).intValue();
    }

    // Higher for colors with a wide channel spread and a bright maximum channel.
    final int chromaScore(int color) {
        // Example: pure red (255,0,0) scores 255×2 + 255 = 765, the maximum; mid gray
        // (128,128,128) scores 128.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return (Math.max(red, Math.max(green, blue)) - Math.min(red, Math.min(green, blue))) * 2 + Math.max(red, Math.max(green, blue));
    }

    /**
     * With no samples the fallback palette is cut to maxColors. Otherwise colors are clustered
     * with a 4900 squared-distance threshold, clusters are ranked by size, then chromaScore, then
     * dominant color value, and the first maxColors become entries carrying their dominant colors.
     */
    private final List<PixelColor> buildPalette(List<Integer> sampledColors, int maxColors, List<PixelColor> fallbackPalette) {
        if (sampledColors.isEmpty()) {
            return CollectionsKt.take(fallbackPalette, RangesKt.coerceAtMost(maxColors, fallbackPalette.size()));
        }

        int safeMaxColors = RangesKt.coerceIn(maxColors, 1, 64);
        ArrayList<ColorCluster> clusters = new ArrayList<>();
        for (int sampledColor : sampledColors) {
            // Alpha is dropped so tally keys, and thus palette colors, are opaque.
            int color = Color.rgb(Color.red(sampledColor), Color.green(sampledColor), Color.blue(sampledColor));
            addToClusters(clusters, color, 4900L);
        }

        List<ColorCluster> selected = (List<ColorCluster>) CollectionsKt.take(
                CollectionsKt.sortedWith(clusters, new DominantTieBreakComparator<>(
                        new ReverseChromaTieBreakComparator<>(new CountDescComparator<>()))),
                safeMaxColors);

        List<PixelColor> palette = new ArrayList<>();
        int index = 0;
        for (ColorCluster cluster : selected) {
            int number = index + 1;
            palette.add(new PixelColor(
                    "I" + StringsKt.padStart(String.valueOf(number), 2, '0'),
                    "取样色" + number,
                    dominantColor(cluster)));
            index = number;
        }

        return palette.isEmpty() ? CollectionsKt.take(fallbackPalette, RangesKt.coerceAtMost(safeMaxColors, fallbackPalette.size())) : palette;
    }

    /**
     * Returns the index with the smallest squared RGB distance, alpha ignored; strict less-than
     * keeps the first of equal candidates, and an empty palette returns 0.
     */
    private final int nearestPaletteIndex(int color, List<PixelColor> palette) {
        int bestIndex = 0;
        double bestDistance = Double.MAX_VALUE;

        for (int index = 0; index < palette.size(); index++) {
            int paletteColor = palette.get(index).getColor();
            double rDiff = Math.pow(Color.red(color) - Color.red(paletteColor), 2.0);
            double gDiff = Math.pow(Color.green(color) - Color.green(paletteColor), 2.0);
            double bDiff = Math.pow(Color.blue(color) - Color.blue(paletteColor), 2.0);
            double distance = rDiff + gDiff + bDiff;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = index;
            }
        }
        return bestIndex;
    }

    private final boolean isBackgroundPixel(int color, BackgroundProfile background) {
        // Low alpha counts as background even when the profile is disabled; opaque pixels are
        // judged only against an enabled profile.
        if (Color.alpha(color) < 80) {
            return true;
        }
        if (!background.isEnabled()) {
            return false;
        }

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int maxChannel = Math.max(red, Math.max(green, blue));
        int minChannel = Math.min(red, Math.min(green, blue));
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        int backgroundColor = background.getColor();
        int backgroundMax = Math.max(Color.red(backgroundColor), Math.max(Color.green(backgroundColor), Color.blue(backgroundColor)));
        int backgroundMin = Math.min(Color.red(backgroundColor), Math.min(Color.green(backgroundColor), Color.blue(backgroundColor)));
        // A light background (max channel at least 218, min at least 185) gets a tolerance of 4900
        // instead of 2500 and also absorbs near-white pixels by three further rules.
        boolean backgroundIsLight = backgroundMax >= 218 && backgroundMin >= 185;
        long distance = colorDistanceSq(color, backgroundColor);

        // Example: (236, 200, 194) against a white background is 7107 away, over 4900, but its max
        // 236 and spread 42 meet the last rule.
        return distance <= (backgroundIsLight ? 4900L : 2500L)
                || (backgroundIsLight && minChannel >= 232 && maxChannel >= 242)
                || (backgroundIsLight && hsv[2] >= 0.92f && hsv[1] <= 0.32f)
                || (backgroundIsLight && maxChannel >= 235 && maxChannel - minChannel <= 42);
    }

    /**
     * Squared RGB distance with alpha ignored; the largest value, 3×255² = 195075, fits the int
     * arithmetic before widening.
     */
    final long colorDistanceSq(int first, int second) {
        int red = Color.red(first) - Color.red(second);
        int green = Color.green(first) - Color.green(second);
        int blue = Color.blue(first) - Color.blue(second);
        return red * red + green * green + blue * blue;
    }

    // Samples the image border to guess the background color and whether it should be removed.
    private final BackgroundProfile detectBackground(Bitmap bitmap) {
        ArrayList<ColorCluster> clusters = new ArrayList<>();
        // Steps give about 24 samples per edge. Example: 1080×720 uses steps 45 and 30, so 24
        // columns and 24 rows, each sampled on both sides, for 96 samples; corner pixels are
        // sampled by both loops.
        int step = RangesKt.coerceAtLeast(bitmap.getWidth() / 24, 1);
        int verticalStep = RangesKt.coerceAtLeast(bitmap.getHeight() / 24, 1);
        int samples = 0;

        for (int column = 0; column < bitmap.getWidth(); column += step) {
            // Border pixels keep their alpha, so a transparent border yields a dominant color with
            // low alpha.
            addToClusters(clusters, bitmap.getPixel(column, 0), 4900L);
            addToClusters(clusters, bitmap.getPixel(column, bitmap.getHeight() - 1), 4900L);
            samples += 2;
        }

        for (int row = 0; row < bitmap.getHeight(); row += verticalStep) {
            addToClusters(clusters, bitmap.getPixel(0, row), 4900L);
            addToClusters(clusters, bitmap.getPixel(bitmap.getWidth() - 1, row), 4900L);
            samples += 2;
        }

        ColorCluster dominantCluster = clusters.stream()
                .max(Comparator.comparingInt((ColorCluster cluster) -> cluster.getCount()))
                .orElse(null);

        if (dominantCluster == null) {
            return new BackgroundProfile(Color.WHITE, false);
        }

        int color = dominantColor(dominantCluster);
        // Share of border samples in the largest cluster, e.g. 41 of 96 gives about 0.43.
        float coverage = samples > 0 ? (float) dominantCluster.getCount() / samples : 0.0f;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int maxChannel = Math.max(red, Math.max(green, blue));
        int minChannel = Math.min(red, Math.min(green, blue));

        // Removal is enabled when one cluster covers at least 42% of the border, when at least 24%
        // is a light, low-saturation color, or when the dominant border color has alpha under 120.
        boolean bigArea = coverage >= 0.42f;
        boolean lightEdge = coverage >= 0.24f && maxChannel >= 218 && minChannel >= 185 && hsv[1] <= 0.46f;
        boolean alphaArea = Color.alpha(color) < 120;
        return new BackgroundProfile(color, bigArea || lightEdge || alphaArea);
    }

    /**
     * Returns the dominant color of the best foreground cluster in the rectangle, or 0 when too
     * few foreground pixels remain.
     */
    private final int sampleDominantColor(Bitmap bitmap, int left, int top, int right, int bottom, BackgroundProfile background) {
        ArrayList<ColorCluster> clusters = new ArrayList<>();
        int total = 0;
        int effective = 0;

        for (int row = top; row < bottom; row++) {
            for (int column = left; column < right; column++) {
                total++;
                int color = bitmap.getPixel(column, row);
                if (isBackgroundPixel(color, background)) {
                    continue;
                }

                // Alpha is dropped, so any color returned is opaque and passes the caller's alpha
                // check; the 4096 threshold allows up to 64 on one channel.
                int sampledColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
                addToClusters(clusters, sampledColor, 4096L);
                effective++;
            }
        }

        // Needs at least 0.8% of the rectangle and at least one pixel. Example: 34×34 = 1156
        // pixels needs 9 foreground pixels.
        if (effective < RangesKt.coerceAtLeast((int) (total * 0.008f), 1) || clusters.isEmpty()) {
            return 0;
        }

        // Largest cluster first, then the one farther from the background color, then higher
        // chroma.
        return dominantColor((ColorCluster) CollectionsKt.first(CollectionsKt.sortedWith(clusters,
                new ChromaTieBreakComparator<>(
                        new BackgroundAwareComparator<>(new SampleCountDescComparator<>(), background)))));
    }

    /**
     * Every in-grid cell within Chebyshev distance radius of some input cell, skipping each cell's
     * own position but not other input cells, so callers subtract the input set; insertion order
     * follows the input order.
     */
    private final Set<Pair<Integer, Integer>> expandNeighbors(Set<Pair<Integer, Integer>> cells, int width, int height, int radius) {
        LinkedHashSet<Pair<Integer, Integer>> expanded = new LinkedHashSet<>();
        for (Pair<Integer, Integer> cell : cells) {
            for (int deltaRow = -radius; deltaRow <= radius; deltaRow++) {
                for (int deltaColumn = -radius; deltaColumn <= radius; deltaColumn++) {
                    if (deltaRow == 0 && deltaColumn == 0) {
                        continue;
                    }

                    int column = cell.getFirst() + deltaColumn;
                    int row = cell.getSecond() + deltaRow;
                    if (column >= 0 && column < width && row >= 0 && row < height) {
                        expanded.add(TuplesKt.to(column, row));
                    }
                }
            }
        }
        return expanded;
    }

    /**
     * Moves every cell by (deltaX, deltaY) and drops results outside the grid rather than wrapping
     * them.
     */
    private static final Set<Pair<Integer, Integer>> offsetCoords(
            int width,
            int height,
            Iterable<Pair<Integer, Integer>> cells,
            int deltaX,
            int deltaY) {

        ArrayList<Pair<Integer, Integer>> shifted = new ArrayList<>();
        for (Pair<Integer, Integer> cell : cells) {
            int column = cell.getFirst() + deltaX;
            int row = cell.getSecond() + deltaY;
            Pair<Integer, Integer> coordinate = column >= 0 && column < width && row >= 0 && row < height
                    ? TuplesKt.to(column, row)
                    : null;
            if (coordinate != null) {
                shifted.add(coordinate);
            }
        }
        return CollectionsKt.toSet(shifted);
    }

    /**
     * Writes one palette index to each listed cell; when calls overlap, the later call wins.
     */
    private static final void fillCells(int width, int height, int[][] matrix, Iterable<Pair<Integer, Integer>> cells, int paletteIndex) {
        for (Pair<Integer, Integer> cell : cells) {
            setCell(width, height, matrix, cell, paletteIndex);
        }
    }

    /**
     * Like fillCells, but resolver picks each cell's index from its column and row.
     */
    private static final void fillCellsWith(
            LinkedHashSet<Pair<Integer, Integer>> cells,
            int width,
            int height,
            int[][] matrix,
            Function2<? super Integer, ? super Integer, Integer> resolver) {

        for (Pair<Integer, Integer> cell : cells) {
            setCell(width, height, matrix, cell, resolver.invoke(cell.getFirst(), cell.getSecond()));
        }
    }

    /**
     * Pairs are (column, row) while the matrix is indexed [row][column]; cells outside the grid
     * are ignored.
     */
    private static final void setCell(int width, int height, int[][] matrix, Pair<Integer, Integer> cell, int paletteIndex) {
        if (cell.getFirst() >= 0 && cell.getFirst() < width && cell.getSecond() >= 0 && cell.getSecond() < height) {
            matrix[cell.getSecond()][cell.getFirst()] = paletteIndex;
        }
    }

    /**
     * Running channel sums and a member count give the mean, and exactCounts tallies each exact
     * packed color; addToClusters mutates it in place.
     */
    static final class ColorCluster {
        private long redSum;
        private long greenSum;
        private long blueSum;
        private int count;
        /**
         * Keys are packed colors, values how often each was added.
         */
        private final Map<Integer, Integer> exactCounts;

        public ColorCluster(long redSum, long greenSum, long blueSum, int count, Map<Integer, Integer> exactCounts) {
            this.redSum = redSum;
            this.greenSum = greenSum;
            this.blueSum = blueSum;
            this.count = count;
            this.exactCounts = exactCounts;
        }

        public final long getBlueSum() {
            return blueSum;
        }

        public final int getCount() {
            return count;
        }

        public final Map<Integer, Integer> getExactCounts() {
            return exactCounts;
        }

        public final long getGreenSum() {
            return greenSum;
        }

        public final long getRedSum() {
            return redSum;
        }

        /**
         * Value equality over every field, including the mutable sums and tally.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ColorCluster)) {
                return false;
            }
            ColorCluster other = (ColorCluster) object;
            if (redSum != other.redSum) {
                return false;
            }
            if (greenSum != other.greenSum) {
                return false;
            }
            if (blueSum != other.blueSum) {
                return false;
            }
            if (count != other.count) {
                return false;
            }
            if (!Intrinsics.areEqual(exactCounts, other.exactCounts)) {
                return false;
            }
            return true;
        }

        public final void setBlueSum(long blueSum) {
            this.blueSum = blueSum;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setGreenSum(long greenSum) {
            this.greenSum = greenSum;
        }

        @Override
        public int hashCode() {
            return (((Long.hashCode(redSum) * 31 + Long.hashCode(greenSum)) * 31 + Long.hashCode(blueSum)) * 31 + Integer.hashCode(count)) * 31 + exactCounts.hashCode();
        }

        public final void setRedSum(long redSum) {
            this.redSum = redSum;
        }

        @Override
        public String toString() {
            return "ColorCluster(redSum=" + redSum + ", greenSum=" + greenSum + ", blueSum=" + blueSum + ", count=" + count + ", exactCounts=" + exactCounts + ")";
        }
    }

    /**
     * Result of generatePixelImage: a grid of palette indices, -1 for empty, and the palette they
     * refer to.
     */
    public static final class PixelImageResult {
        private final int[][] matrix;
        private final List<PixelColor> palette;

        public PixelImageResult(int[][] matrix, List<PixelColor> palette) {
            Intrinsics.checkNotNullParameter(matrix, "matrix");
            Intrinsics.checkNotNullParameter(palette, "palette");
            this.matrix = matrix;
            this.palette = palette;
        }

        public final int[][] getMatrix() {
            return matrix;
        }

        public final List<PixelColor> getPalette() {
            return palette;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof PixelImageResult)) {
                return false;
            }
            PixelImageResult other = (PixelImageResult) object;
            // areEqual falls back to equals, which for arrays compares identity, so the matrices
            // match only when they are the same object.
            if (!Intrinsics.areEqual(matrix, other.matrix)) {
                return false;
            }
            return Intrinsics.areEqual(palette, other.palette);
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode hashes the row array references, not the cell values.
            return Arrays.hashCode(matrix) * 31 + palette.hashCode();
        }

        @Override
        public String toString() {
            // Arrays.toString prints the row array references, not the cell values.
            return "PixelImageResult(matrix=" + Arrays.toString(matrix) + ", palette=" + palette + ")";
        }
    }

    /**
     * Border color chosen by detectBackground and whether isBackgroundPixel may strip pixels close
     * to it.
     */
    static final class BackgroundProfile {
        private final int color;
        private final boolean enabled;

        public BackgroundProfile(int color, boolean enabled) {
            this.color = color;
            this.enabled = enabled;
        }

        public final int getColor() {
            return color;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BackgroundProfile)) {
                return false;
            }
            BackgroundProfile other = (BackgroundProfile) object;
            if (color != other.color) {
                return false;
            }
            return enabled == other.enabled;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(color) * 31 + (enabled ? 1 : 0);
        }

        @Override
        public String toString() {
            return "BackgroundProfile(color=" + color + ", enabled=" + enabled + ")";
        }
    }
}

/*
 * Runs PixelConverter under Robolectric's native graphics so bitmaps hold real pixels. One test
 * encodes a half red, half blue PNG and checks the converted matrix and palette, plus what comes
 * back for a path that does not exist. Another counts the cells of an outlined text matrix. The
 * last renders one two-by-two matrix in four preview modes and checks sizes and sample pixels.
 */
package com.cyridor.supd.catalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelPalettes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixelConverterTest {
    private final PixelConverter converter = PixelConverter.INSTANCE;
    /**
     * In every test below, matrix cells are indexes into a palette, and -1 marks an empty cell.
     */
    private final List<PixelColor> candy = PixelPalettes.INSTANCE.getCandyColors();

    @Test
    public void imageFileBecomesMatrixOfItsColours() throws Exception {
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                // Left 20 columns red and right 20 blue, so a two-cell-wide result should give one
                // colour per column.
                image.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        File file = File.createTempFile("halves", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // With 2 as the first number the result has two rows, each with a left cell from the red
        // half and a right cell from the blue half.
        PixelConverter.PixelImageResult result = converter.generatePixelImage(file.getPath(), 2, 8, false, false, candy);

        List<PixelColor> palette = result.getPalette();
        // The result's palette has exactly two entries, one for each half.
        assertEquals(2, palette.size());
        int[][] matrix = result.getMatrix();
        assertEquals(2, matrix.length);
        for (int[] row : matrix) {
            int left = palette.get(row[0]).getColor();
            // The red half need only be close to red (red channel above 200, blue below 40), while
            // the blue half must match Color.BLUE exactly.
            assertTrue(Color.red(left) > 200 && Color.blue(left) < 40);
            assertEquals(Color.BLUE, palette.get(row[1]).getColor());
        }

        // A path that cannot be read does not throw: the result is the heart_16 template's matrix
        // with the given palette unchanged.
        PixelConverter.PixelImageResult missing = converter.generatePixelImage("/no/such/file.png", 16, 8, true, true, candy);
        assertArrayEquals(PixelCatalog.INSTANCE.findById("heart_16").getMatrix(), missing.getMatrix());
        assertEquals(candy, missing.getPalette());
    }

    @Test
    public void textBecomesOutlinedGlyphsInTheChosenColours() {
        // style 1 (方块描边): glyphs in the base colour, a ring in the accent colour, -1 elsewhere
        int[][] matrix = converter.textToMatrix("A", candy, 0, 2, 99, 1);

        // For these arguments one letter gives a matrix of 24 rows by 32 columns.
        assertEquals(24, matrix.length);
        assertEquals(32, matrix[0].length);
        int base = 0, accent = 0, empty = 0;
        for (int[] row : matrix) {
            for (int cell : row) {
                if (cell == 0) base++;
                else if (cell == 2) accent++;
                else if (cell == -1) empty++;
            }
        }
        assertTrue(base > 10 && accent > 10 && empty > 300);
        // The three tallies summing to 24 * 32 = 768 shows that no cell holds any value but 0, 2
        // or -1.
        assertEquals(24 * 32, base + accent + empty);
    }

    @Test
    public void previewModesAddGridCodesAndPartsList() {
        int[][] matrix = {{0, 1}, {1, -1}};
        // The three flags, in order, turn on the grid, the colour codes and the parts list.
        Bitmap plain = converter.renderPalettePreview(matrix, candy, 24, false, false, false);
        Bitmap grid = converter.renderPalettePreview(matrix, candy, 24, true, false, false);
        Bitmap codes = converter.renderPalettePreview(matrix, candy, 32, true, true, false);
        Bitmap parts = converter.renderPalettePreview(matrix, candy, 24, true, false, true);

        // Two columns at 24 px per cell give 48 px; at 32 px per cell the codes preview is 64 px
        // wide.
        assertEquals(48, plain.getWidth());
        assertEquals(48, plain.getHeight());
        // (0, 12) is on the left edge of the top-left cell: the plain render fills it with candy
        // colour 0, and the grid render must draw something else there.
        assertEquals(candy.get(0).getColor(), plain.getPixel(0, 12));
        assertNotEquals(plain.getPixel(0, 12), grid.getPixel(0, 12));
        // (36, 36) lies in the bottom-right cell, which holds -1 and so stays white.
        assertEquals(Color.WHITE, plain.getPixel(36, 36));

        assertEquals(64, codes.getWidth());
        boolean textDrawn = false;
        // Scans the top-left 32 px cell, 4 px in from each edge, for any pixel not in the cell
        // colour, which shows a code was written over it.
        for (int x = 4; x < 28 && !textDrawn; x++) {
            for (int y = 4; y < 28; y++) {
                textDrawn |= codes.getPixel(x, y) != candy.get(0).getColor();
            }
        }
        assertTrue(textDrawn);

        // two used colours: a 48 px heading plus 34 px per line
        assertEquals(48 + 48 + 2 * 34, parts.getHeight());
    }
}

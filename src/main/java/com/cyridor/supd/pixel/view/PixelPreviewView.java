/*
 * Draws a matrix of palette indices as colored squares, centered in the view. The constructor sets
 * the starting state: the first catalog grid, the candy palette and grid lines switched on.
 * setPixels swaps the matrix and palette together and redraws. onDraw picks one cell size that
 * makes the larger of the column and row counts fit, then paints the background, the filled cells
 * and, if allowed, the grid lines, in that order. The static helper swaps in the candy palette
 * when its mask asks for it.
 */
package com.cyridor.supd.pixel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyridor.supd.catalog.PixelCatalog;
import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelPalettes;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class PixelPreviewView extends View {
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint;
    private final Paint backgroundPaint;
    /**
     * Indexed as [row][col]; onDraw takes the column count from the first row.
     */
    private int[][] indexMatrix;
    private List<PixelColor> palette;
    private boolean showGrid;

    public PixelPreviewView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PixelPreviewView(Context context) {
        this(context, null, 0);
    }

    public final void setPixels(int[][] matrix, List<PixelColor> palette) {
        this.indexMatrix = matrix;
        this.palette = palette;
        this.invalidate();
    }

    // Falls back to the candy palette when bit 2 of the mask is set.
    public static void setPixelsWithDefaults(PixelPreviewView view, int[][] matrix, List palette, int mask, Object marker) {
        // Mask value 2 replaces whatever palette was passed in with the candy colors; other bits
        // have no effect here.
        if ((mask & 2) != 0) {
            palette = PixelPalettes.INSTANCE.getCandyColors();
        }

        view.setPixels(matrix, palette);
    }

    public final boolean getShowGrid() {
        return this.showGrid;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty matrix, or one whose first row is empty, draws nothing at all, not even the
        // background.
        if (this.indexMatrix.length != 0 && this.indexMatrix[0].length != 0) {
            int rows = this.indexMatrix.length;
            int cols = this.indexMatrix[0].length;
            // Only horizontal padding is taken from the smaller side. For example, 300x200 with
            // padding 10 each side gives 200 - 20 = 180; a 16x12 matrix divides by 16, so cell is
            // 11.25 and the grid is 180 by 135, centered at left 60 and top 32.5.
            float cell = (float) RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getWidth(), this.getHeight()) - this.getPaddingLeft() - this.getPaddingRight(), 1)
                    / RangesKt.coerceAtLeast(cols, rows);
            float gridWidth = cols * cell;
            float gridHeight = rows * cell;
            float left = ((float) this.getWidth() - gridWidth) / 2.0F;
            float top = ((float) this.getHeight() - gridHeight) / 2.0F;
            float right = left + gridWidth;
            float bottom = top + gridHeight;
            canvas.drawRect(new RectF(left, top, right, bottom), this.backgroundPaint);

            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    int colorIndex = this.indexMatrix[row][col];
                    // Negative indices mark empty cells.
                    if (colorIndex >= 0) {
                        // An index past the end of the palette gives null and the cell is painted
                        // fully transparent.
                        PixelColor color = CollectionsKt.getOrNull(this.palette, colorIndex);
                        this.cellPaint.setColor(color != null ? color.getColor() : Color.TRANSPARENT);
                        this.cellPaint.setStyle(Paint.Style.FILL);
                        float x = col * cell + left;
                        float y = row * cell + top;
                        // A one-pixel inset on every side leaves a gap where the background shows
                        // between neighboring cells.
                        float inset = 1;
                        canvas.drawRect(x + inset, y + inset, x + cell - inset, y + cell - inset, this.cellPaint);
                    }
                }
            }

            // Grid lines are only drawn when cells are large enough.
            if (this.showGrid && cell >= 5.0F) {
                // cols + 1 vertical lines, so both outer edges of the grid get a border as well as
                // the inner seams.
                for (int col = 0; col <= cols; col++) {
                    float x = left + col * cell;
                    canvas.drawLine(x, top, x, bottom, this.gridPaint);
                }

                for (int row = 0; row <= rows; row++) {
                    float y = top + row * cell;
                    canvas.drawLine(left, y, right, y, this.gridPaint);
                }
            }
        }
    }

    public final void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        this.invalidate();
    }

    public PixelPreviewView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Translucent pink, so the lines do not hide the cell colors under them.
        grid.setColor(Color.argb(80, 255, 45, 170));
        grid.setStrokeWidth(1.0F);
        grid.setStyle(Paint.Style.STROKE);
        this.gridPaint = grid;
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(Color.rgb(255, 246, 252));
        background.setStyle(Paint.Style.FILL);
        this.backgroundPaint = background;
        this.indexMatrix = PixelCatalog.INSTANCE.firstGrid();
        this.palette = PixelPalettes.INSTANCE.getCandyColors();
        this.showGrid = true;
    }
}

/*
 * Draws one of four fixed 8x8 pixel icons, picked by an integer type. onDraw makes square cells
 * from the view's smaller side, centers the 8-cell grid and passes the origin and cell size to one
 * pattern method. Each pattern paints cells through drawCell, so cell placement is worked out in
 * one place. Type values 1, 2 and 3 pick the diagonal, layered and ring patterns; every other
 * value, including the initial 0, draws the checkerboard. setIconType stores the type and calls
 * invalidate, so the new icon appears on the next draw.
 */
package com.cyridor.supd.pixel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.ranges.RangesKt;

public final class PixelIconView extends View {
    /**
     * Starts at 0, which onDraw treats like any unmatched value and draws the checkerboard.
     */
    private int iconType;
    /**
     * Anti-aliased; the paint is shared by all cells and the frame, so each drawing step sets its
     * own style and color first.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pinkColor = Color.rgb(255, 45, 170);
    private final int cyanColor = Color.rgb(0, 199, 232);
    private final int yellowColor = Color.rgb(255, 216, 77);
    private final int darkColor = Color.rgb(36, 24, 46);

    public PixelIconView(Context context) {
        this(context, null);
    }

    public PixelIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Fills one square of the 8x8 icon grid.
    private final void drawCell(Canvas canvas, int col, int row, float cell, int color, float originX, float originY) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        // Grid column and row are scaled by cell and shifted by the origin; for example col 2, row
        // 1, cell 10 and origin (5, 0) fill x 25 to 35 and y 10 to 20.
        canvas.drawRect(originX + col * cell, originY + row * cell, originX + (col + 1) * cell, originY + (row + 1) * cell, this.paint);
    }

    private final void drawCheckerboard(Canvas canvas, float originX, float originY, float cell) {
        // Covers columns and rows 1 to 6 only, so 36 cells alternate and a one-cell margin stays
        // blank; cell (1,1) has an even sum and is pink.
        for (int row = 1; row < 7; row++) {
            for (int col = 1; col < 7; col++) {
                this.drawCell(canvas, col, row, cell, (row + col) % 2 == 0 ? this.pinkColor : Color.WHITE, originX, originY);
            }
        }

        this.paint.setStyle(Paint.Style.STROKE);
        // The frame's stroke width scales with the cell size, so it keeps the same look at any
        // view size.
        this.paint.setStrokeWidth(0.3F * cell);
        this.paint.setColor(this.darkColor);
        float frameEnd = 7 * cell;
        canvas.drawRect(originX + cell, originY + cell, originX + frameEnd, originY + frameEnd, this.paint);
    }

    private final void drawLayeredPattern(Canvas canvas, float originX, float originY, float cell) {
        // Row 2 gets columns 2 to 5, row 4 gets 1 to 6, row 5 gets 1 to 7 and row 6 gets 2 to 6,
        // so the rows differ in width.
        for (int col = 2; col < 6; col++) {
            this.drawCell(canvas, col, 2, cell, this.cyanColor, originX, originY);
        }

        for (int col = 1; col < 7; col++) {
            this.drawCell(canvas, col, 4, cell, this.pinkColor, originX, originY);
        }

        for (int col = 1; col < 8; col++) {
            this.drawCell(canvas, col, 5, cell, this.pinkColor, originX, originY);
        }

        for (int col = 2; col < 7; col++) {
            this.drawCell(canvas, col, 6, cell, this.darkColor, originX, originY);
        }

        // Drawn last, as a single yellow cell in row 3 between the cyan and pink rows.
        this.drawCell(canvas, 5, 3, cell, this.yellowColor, originX, originY);
    }

    private final void drawRingPattern(Canvas canvas, float originX, float originY, float cell) {
        // Each pair is {column, row}, passed to drawCell in that order.
        int[][] cells = new int[][]{{4, 0}, {3, 2}, {4, 2}, {5, 2}, {1, 3}, {2, 4}, {3, 4}, {4, 5}, {5, 4}, {6, 4}, {7, 3}, {4, 6}};

        for (int i = 0; i < cells.length; i++) {
            this.drawCell(canvas, cells[i][0], cells[i][1], cell, this.yellowColor, originX, originY);
        }

        // Cell (4,3) is not in the list, so the pink center sits inside the yellow cells around
        // it.
        this.drawCell(canvas, 4, 3, cell, this.pinkColor, originX, originY);
    }

    private final void drawDiagonalPattern(Canvas canvas, float originX, float originY, float cell) {
        // The first six pairs form the main diagonal from (1,1) to (6,6) and the last four run the
        // other way from (5,2) to (2,5); the two lines share no cell.
        int[][] cells = new int[][]{{1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 5}, {6, 6}, {5, 2}, {4, 3}, {3, 4}, {2, 5}};

        for (int i = 0; i < cells.length; i++) {
            this.drawCell(canvas, cells[i][0], cells[i][1], cell, this.darkColor, originX, originY);
        }

        // The cyan cells at (6,1) and (1,6) extend the shorter diagonal at both ends.
        this.drawCell(canvas, 6, 1, cell, this.cyanColor, originX, originY);
        this.drawCell(canvas, 1, 6, cell, this.cyanColor, originX, originY);
    }

    public final int getIconType() {
        return this.iconType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon is an 8x8 grid centered in the view.
        float cell = RangesKt.coerceAtMost(this.getWidth(), this.getHeight()) / 8.0F;
        float originX = ((float) this.getWidth() - cell * 8.0F) / 2.0F;
        float originY = ((float) this.getHeight() - cell * 8.0F) / 2.0F;
        switch (this.iconType) {
            case 1:
                this.drawDiagonalPattern(canvas, originX, originY, cell);
                break;
            case 2:
                this.drawLayeredPattern(canvas, originX, originY, cell);
                break;
            case 3:
                this.drawRingPattern(canvas, originX, originY, cell);
                break;
            default:
                this.drawCheckerboard(canvas, originX, originY, cell);
        }

    }

    /**
     * invalidate schedules a redraw, so the new type shows up without any other call.
     */
    public final void setIconType(int value) {
        this.iconType = value;
        this.invalidate();
    }
}

/*
 * Draws a grid of palette indices, scaled to fit and centred, with optional zoom and pan, and
 * edits the caller's own array in place. A touch stroke starts with a snapshot on ACTION_DOWN and
 * changes cells through apply. On ACTION_UP or ACTION_CANCEL, commit pushes the snapshot to the
 * undo stack only if the board really changed. Undo and redo swap whole-board snapshots between
 * two stacks and write rows back into the same array, so the caller's reference keeps seeing the
 * current board. Listeners report touched cells and picked colours.
 */
package com.cyridor.supd.pixel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cyridor.supd.pixel.model.PixelColor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * The editor's board: draws a matrix of palette indices (-1 is an empty cell) and edits that very
 * matrix by touch with the current tool. Every edit can be undone and redone.
 */
public final class PixelCanvasView extends View {
    /**
     * MOVE makes touches zoom and pan; every other tool edits cells.
     */
    public enum Tool {PEN, ERASER, FILL, PICKER, MOVE}

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is a full deep copy of the board, so memory grows with both board size and the
     * number of edits.
     */
    private final Deque<int[][]> undoStack = new ArrayDeque<>();
    private final Deque<int[][]> redoStack = new ArrayDeque<>();
    private final ScaleGestureDetector scaleDetector;
    private int[][] matrix = new int[0][0];
    private List<PixelColor> palette = new ArrayList<>();
    private Tool tool = Tool.PEN;
    private int currentColor;
    private boolean gridShown = true;
    private boolean symmetry;
    /**
     * Kept between 0.5 and 8 by the pinch handler and multiplied into the cell size.
     */
    private float scale = 1f;
    private float panX;
    private float panY;
    /**
     * The last touch position in MOVE mode, used to compute the pan delta.
     */
    private float lastX;
    private float lastY;
    /** The board before the stroke in progress; pushed to the undo stack if the stroke changed it. */
    private int[][] strokeStart;
    private Function2<Integer, Integer, Unit> onCellChanged;
    private Function1<Integer, Unit> onColorPicked;

    public PixelCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(Color.argb(80, 255, 45, 170));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so multiplying accumulates
                // it: 1.0 × 1.2 × 1.2 gives 1.44, capped at 8.
                scale = RangesKt.coerceIn(scale * detector.getScaleFactor(), 0.5f, 8f);
                invalidate();
                return true;
            }
        });
    }

    public void setBoard(int[][] matrix, List<PixelColor> palette) {
        this.matrix = matrix;
        this.palette = palette;
        // Snapshots belong to the previous board and could have a different row count, so both
        // histories are dropped.
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    /** Selects the colour and goes back to the pen. */
    public void setCurrentColor(int colorIndex) {
        currentColor = colorIndex;
        tool = Tool.PEN;
    }

    public void selectEraser() {
        tool = Tool.ERASER;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    public void setOnCellChanged(Function2<Integer, Integer, Unit> listener) {
        onCellChanged = listener;
    }

    public void setOnColorPicked(Function1<Integer, Unit> listener) {
        onColorPicked = listener;
    }

    public boolean undo() {
        return restore(undoStack, redoStack);
    }

    public boolean redo() {
        return restore(redoStack, undoStack);
    }

    /** Returns whether the grid is now shown. */
    public boolean toggleGrid() {
        gridShown = !gridShown;
        invalidate();
        return gridShown;
    }

    /** Returns whether the four-way symmetric brush is now on. */
    public boolean toggleSymmetry() {
        symmetry = !symmetry;
        return symmetry;
    }

    public void resetView() {
        scale = 1f;
        panX = 0f;
        panY = 0f;
        invalidate();
    }

    public void flipHorizontal() {
        int[][] before = copy(matrix);
        for (int[] row : matrix) {
            // Only half the width is walked, so each pair is swapped once; with 5 columns, 0↔4 and
            // 1↔3 swap and column 2 stays.
            for (int col = 0; col < row.length / 2; col++) {
                int cell = row[col];
                row[col] = row[row.length - 1 - col];
                row[row.length - 1 - col] = cell;
            }
        }
        commit(before);
    }

    public void flipVertical() {
        int[][] before = copy(matrix);
        for (int row = 0; row < matrix.length; row++) {
            // Rows are taken from the untouched copy and cloned, so the copy kept for undo shares
            // no rows with the board.
            matrix[row] = before[matrix.length - 1 - row].clone();
        }
        commit(before);
    }

    private boolean restore(Deque<int[][]> from, Deque<int[][]> to) {
        if (from.isEmpty()) {
            return false;
        }
        // The live board is saved to the opposite stack first, so the step can be reversed.
        to.push(copy(matrix));
        int[][] state = from.pop();
        // Rows are written into the existing array rather than replacing it, keeping the reference
        // from setBoard valid; this assumes the snapshot has the same number of rows.
        for (int row = 0; row < matrix.length; row++) {
            matrix[row] = state[row];
        }
        invalidate();
        return true;
    }

    /** Records the board as it was before an edit, if the edit changed it. */
    private void commit(int[][] before) {
        // Edits that change nothing, such as a tap outside the board, leave no undo entry and keep
        // the redo stack.
        if (!Arrays.deepEquals(before, matrix)) {
            undoStack.push(before);
            redoStack.clear();
        }
        invalidate();
    }

    private static int[][] copy(int[][] source) {
        int[][] out = new int[source.length][];
        for (int row = 0; row < source.length; row++) {
            out[row] = source[row].clone();
        }
        return out;
    }

    private int columns() {
        // The width comes from the first row, so the board is treated as rectangular; an empty
        // board has 0 columns.
        int[] first = matrix.length == 0 ? null : matrix[0];
        return first == null ? 0 : first.length;
    }

    private float cellSize() {
        int columns = Math.max(columns(), 1);
        int rows = Math.max(matrix.length, 1);
        // The board is fitted to the smaller ratio: a 480×800 view with 24×24 cells gives min(20,
        // 33.3) = 20 px per cell at scale 1.
        return Math.min((float) getWidth() / columns, (float) getHeight() / rows) * scale;
    }

    private float left() {
        // This centres the board and then adds the pan: (480 − 24×20)/2 + panX = panX.
        return (getWidth() - columns() * cellSize()) / 2f + panX;
    }

    private float top() {
        return (getHeight() - matrix.length * cellSize()) / 2f + panY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        float left = left();
        float top = top();
        for (int row = 0; row < matrix.length; row++) {
            for (int col = 0; col < matrix[row].length; col++) {
                // An index of -1, or one past the palette, yields null and the cell is left
                // undrawn.
                PixelColor color = CollectionsKt.getOrNull(palette, matrix[row][col]);
                if (color != null) {
                    cellPaint.setColor(color.getColor());
                    canvas.drawRect(left + col * cell, top + row * cell, left + (col + 1) * cell, top + (row + 1) * cell, cellPaint);
                }
            }
        }
        if (gridShown) {
            // The loop bound is inclusive, so n columns get n + 1 lines, closing the outer border.
            for (int col = 0; col <= columns(); col++) {
                canvas.drawLine(left + col * cell, top, left + col * cell, top + matrix.length * cell, gridPaint);
            }
            for (int row = 0; row <= matrix.length; row++) {
                canvas.drawLine(left, top + row * cell, left + columns() * cell, top + row * cell, gridPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tool == Tool.MOVE) {
            // Pinch zoom goes to the detector, and one-finger moves pan the board.
            scaleDetector.onTouchEvent(event);
            if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                panX += event.getX() - lastX;
                panY += event.getY() - lastY;
                invalidate();
            }
            // The position is updated on every event, including ACTION_DOWN, so the first move's
            // delta is measured from where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        // floor rather than an int cast, so a point just left of the board gives -1 instead of
        // truncating to column 0.
        int col = (int) Math.floor((event.getX() - left()) / cellSize());
        int row = (int) Math.floor((event.getY() - top()) / cellSize());
        // The row is checked before matrix[row] is read, which avoids an out-of-range access.
        boolean inside = row >= 0 && row < matrix.length && col >= 0 && col < matrix[row].length;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot is taken even when the touch starts outside; commit later discards
                // it if nothing changed.
                strokeStart = copy(matrix);
                if (inside) {
                    apply(row, col);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only pen and eraser drag; fill and picker act once, on the initial touch.
                if (inside && (tool == Tool.PEN || tool == Tool.ERASER)) {
                    apply(row, col);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The null check skips an UP or CANCEL that arrives without a preceding DOWN.
                if (strokeStart != null) {
                    commit(strokeStart);
                    strokeStart = null;
                }
                return true;
            default:
                return true;
        }
    }

    private void apply(int row, int col) {
        switch (tool) {
            case PICKER:
                // Empty cells cannot be picked. The method returns before invalidate and
                // onCellChanged because nothing on the board changed, and the tool stays PICKER.
                if (matrix[row][col] >= 0 && onColorPicked != null) {
                    currentColor = matrix[row][col];
                    onColorPicked.invoke(currentColor);
                }
                return;
            case FILL:
                flood(row, col, matrix[row][col], currentColor);
                break;
            default:
                int value = tool == Tool.ERASER ? -1 : currentColor;
                // These are the mirrored coordinates: on a 24×24 board, row 3 and col 5 mirror to
                // row 20 and col 18.
                int bottom = matrix.length - 1 - row;
                int right = matrix[row].length - 1 - col;
                paint(row, col, value);
                if (symmetry) {
                    paint(row, right, value);
                    paint(bottom, col, value);
                    paint(bottom, right, value);
                }
                break;
        }
        invalidate();
        if (onCellChanged != null) {
            // Only the touched cell is reported, not its mirrored copies or the rest of a filled
            // region.
            onCellChanged.invoke(row, col);
        }
    }

    private void paint(int row, int col, int value) {
        // Mirrored coordinates use the touched row's length, so this guard drops any that fall
        // outside the board.
        if (row >= 0 && row < matrix.length && col >= 0 && col < matrix[row].length) {
            matrix[row][col] = value;
        }
    }

    /** Fills the 4-connected region of cells holding target with value. */
    private void flood(int row, int col, int target, int value) {
        // Without this return, filled cells would still equal target and be pushed again forever.
        if (target == value) {
            return;
        }
        Deque<int[]> pending = new ArrayDeque<>();
        pending.push(new int[]{row, col});
        while (!pending.isEmpty()) {
            int[] cell = pending.pop();
            int r = cell[0];
            int c = cell[1];
            // The check runs when a cell is popped, not when it is pushed, and a filled cell no
            // longer equals target, so no cell is filled twice.
            if (r < 0 || r >= matrix.length || c < 0 || c >= matrix[r].length || matrix[r][c] != target) {
                continue;
            }
            matrix[r][c] = value;
            pending.push(new int[]{r + 1, c});
            pending.push(new int[]{r - 1, c});
            pending.push(new int[]{r, c + 1});
            pending.push(new int[]{r, c - 1});
        }
    }
}

/*
 * Draws a horizontal bar filled from the left edge in proportion to a percent value. onSizeChanged
 * stores the view size that onDraw scales against. setProgress stores the value and redraws.
 * setColor only changes the paint, so a new color shows at the next redraw.
 */
package com.cyridor.supd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint paint;
    private int viewHeight; // 整个View控件的高
    private int viewWidth; // 整个View控件的宽
    /**
     * Read as a percent of the width, using integer math; width 250 and progress 33 give 250 * 33
     * / 100 = 82 pixels filled.
     */
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    // 初始化
    private void initPaint() {
        paint = new Paint();
        paint.setDither(true); // 设置防抖动
        paint.setAntiAlias(true); // 抗锯齿
        // Stroke width does not affect the bar, because drawRect uses the default fill style.
        paint.setStrokeWidth(10); // 画笔宽
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制矩形区域使用画笔paint
        canvas.drawRect(0, 0, viewWidth * progress / 100, viewHeight, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Until the first size change these stay 0, and the bar has no width or height.
        this.viewWidth = w;
        this.viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置进度颜色
     * @param color 进度颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}

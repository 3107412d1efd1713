/*
 * Drives a slider puzzle over a picture. setImageBitmap stores the source and sets needsLayout;
 * the next onDraw calls layoutPuzzle, which scales the picture to the view, picks a random hole
 * and cuts the slider piece from that spot. Each draw then paints the background, a translucent
 * patch over the hole and the slider at moveX on the hole's row. Callers move the slider with
 * setMovePercent and check the result with isAligned against correctMoveX. Layout waits until
 * drawing, when the view size is known, and nothing is drawn until a source bitmap is set.
 */
package com.cyridor.supd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VerifyView extends View {
    private Bitmap scaledBitmap;
    private Bitmap sourceBitmap;
    private Bitmap sliderBitmap;

    private Paint paint;
    private Random random;

    private int sliderSize;
    private int correctMoveX;
    private int maxMoveX;
    private int moveX;

    private int holeX;
    private int holeY;
    private int holeLeft;
    private int holeTop;
    private int holeRight;
    private int holeBottom;
    /**
     * Starts true, so the first draw with a picture always builds the layout.
     */
    private boolean needsLayout = true;

    // 构造函数
    public VerifyView(Context context) {
        super(context);
        initPaint();
    }

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // 布局计算方法（在View尺寸确定后执行）
    private void layoutPuzzle() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 回收旧的缩放图片（同尺寸的不可变原图缩放后就是原图本身，不回收）
        if (scaledBitmap != sourceBitmap) recycleBitmap(scaledBitmap);

        // 用View最终尺寸缩放图片（保证尺寸匹配）
        scaledBitmap = scaleBitmap(sourceBitmap, viewWidth, viewHeight);

        // 计算滑块尺寸（基于View尺寸）
        sliderSize = Math.min(viewWidth, viewHeight) / 4;
        // The 40-pixel minimum gives way on a side of 80 or less, so that the nextInt bounds below
        // stay positive and the hole fits.
        sliderSize = Math.max(sliderSize, Math.min(40, (Math.min(viewWidth, viewHeight) - 1) / 2)); // 最小尺寸

        // 随机生成拼图凹槽位置（有效范围）
        holeX = random.nextInt(viewWidth - sliderSize * 2) + sliderSize;
        holeY = random.nextInt(viewHeight - sliderSize * 2) + sliderSize;
        holeLeft = holeX;
        holeTop = holeY;
        holeRight = holeX + sliderSize;
        holeBottom = holeY + sliderSize;

        // 生成滑块图片
        recycleBitmap(sliderBitmap);
        // The piece is cut from the scaled picture at the hole, so it matches the patch that
        // drawHoleShadow covers.
        sliderBitmap = Bitmap.createBitmap(scaledBitmap, holeX, holeY, sliderSize, sliderSize);

        // 边界值
        maxMoveX = viewWidth - sliderSize;
        // The slider only moves horizontally and is drawn at holeY, so matching the hole's x means
        // it is aligned.
        correctMoveX = holeX;
        moveX = 0;
    }
    // 绘制缩放后的背景图
    private void drawScaledBitmap(Canvas canvas) {
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            canvas.drawBitmap(scaledBitmap, 0, 0, paint);
        }
    }

    // 绘制阴影凹槽
    private void drawHoleShadow(Canvas canvas) {
        paint.setColor(Color.parseColor("#99ffffff"));
        canvas.drawRect(holeLeft, holeTop, holeRight, holeBottom, paint);
        // 恢复不透明，滑块和背景图按原样绘制
        paint.setAlpha(255);
    }

    // 绘制滑块（限制移动范围）
    private void drawSlider(Canvas canvas) {
        if (sliderBitmap != null && !sliderBitmap.isRecycled()) {
            // 限制滑块移动范围（0 ~ 最大可移动值）
            moveX = Math.max(0, Math.min(moveX, maxMoveX));
            canvas.drawBitmap(sliderBitmap, moveX, holeY, paint);
        }
    }

    // 初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 抖动优化
        paint.setStyle(Paint.Style.FILL); // 填充模式
        random = new Random();
    }

    // 回收Bitmap
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // 缩放Bitmap到目标尺寸
    private Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    // 对外方法
    // 滑块与正确位置的偏差不超过 滑块尺寸 × alignCriteria 即视为对齐
    public boolean isAligned(double alignCriteria) {
        // The tolerance is truncated to whole pixels; slider 50 and criterion 0.1 allow a gap of 5
        // pixels either way.
        int tolerance = (int) (sliderSize * alignCriteria);
        return Math.abs(moveX - this.correctMoveX) <= tolerance;
    }
    public int getCorrectMoveX() {
        return correctMoveX;
    }

    public int getSliderSize() {
        return sliderSize;
    }

    // 重置方法触发重新布局
    public void reset() {
        // The next draw runs layoutPuzzle again, so each reset picks a new random hole.
        needsLayout = true; // 标记需要重新布局
        moveX = 0;
        invalidate();
    }

    // View销毁时回收资源
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The source picture is kept, so a view attached again lays the puzzle out anew from it.
        if (scaledBitmap != sourceBitmap) recycleBitmap(scaledBitmap);
        recycleBitmap(sliderBitmap);
        needsLayout = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }

        // 第一步：需要重新布局时，先计算布局（View尺寸已确定）
        if (needsLayout) {
            // Done before the flag is cleared, so the layout values are ready before anything is
            // drawn.
            layoutPuzzle();
            needsLayout = false; // 布局完成，重置标记
        }

        // 第二步：绘制（按顺序：背景→阴影→滑块）
        drawScaledBitmap(canvas);
        drawHoleShadow(canvas);
        drawSlider(canvas);
    }

    // setImageBitmap仅设置原图，不提前计算
    public void setImageBitmap(Bitmap bitmap) {
        // 回收旧的原图
        if (sourceBitmap != null && sourceBitmap != bitmap && !sourceBitmap.isRecycled()) {
            // Recycles the previous picture even if the caller still holds it; the same bitmap
            // passed again is kept.
            sourceBitmap.recycle();
        }
        // needsLayout is set even when the same bitmap is passed again, so the puzzle is built
        // anew.
        this.sourceBitmap = bitmap;
        this.needsLayout = true; // 标记需要布局
        invalidate(); // 触发重绘→onDraw中计算布局
    }

    /**
     * 根据滑动百分比更新滑块位置
     * @param movePercent 0~1 之间的比例，表示滑块移动百分比
     */
    public void setMovePercent(double movePercent) {
        if (movePercent < 0) movePercent = 0;
        if (movePercent > 1) movePercent = 1;

        // Truncated to whole pixels; with maxMoveX 350, a move of 0.5 gives moveX 175.
        moveX = (int) (maxMoveX * movePercent);
        invalidate(); // 刷新 VerifyView
    }
}

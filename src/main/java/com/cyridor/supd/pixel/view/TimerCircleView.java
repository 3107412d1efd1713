/*
 * Draws a circular countdown ring whose colored arc shrinks as progress falls. setProgress clamps
 * the value to 0..1 and invalidates; onDraw draws a light full-circle track and then the pink
 * remaining arc from the top of the circle, clockwise. Progress starts at 1, so a new view shows a
 * full ring.
 */
package com.cyridor.supd.pixel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.ranges.RangesKt;

public final class TimerCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 1.0F;

    public TimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 8% of the smaller side, and the bounds are inset by one full stroke; a
        // 200x200 view gives stroke 16 and bounds 16 to 184.
        float size = (float) RangesKt.coerceAtMost(this.getWidth(), this.getHeight());
        float stroke = size * 0.08F;
        float right = (float) this.getWidth() - stroke;
        float bottom = (float) this.getHeight() - stroke;
        this.bounds.set(stroke, stroke, right, bottom);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(stroke);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        // Full track first, then the remaining part on top, starting at 12 o'clock.
        this.paint.setColor(Color.rgb(242, 215, 234));
        canvas.drawArc(this.bounds, -90.0F, 360.0F, false, this.paint);
        this.paint.setColor(Color.rgb(255, 45, 170));
        // The sweep is proportional to progress; 0.25 gives 90 degrees, from 12 o'clock to 3
        // o'clock.
        canvas.drawArc(this.bounds, -90.0F, 360.0F * this.progress, false, this.paint);
    }

    public final void setProgress(float value) {
        // Out-of-range values are clamped, so 1.5 is stored as 1 and -0.2 as 0.
        this.progress = RangesKt.coerceIn(value, 0.0F, 1.0F);
        this.invalidate();
    }

    public TimerCircleView(Context context) {
        this(context, null);
    }
}

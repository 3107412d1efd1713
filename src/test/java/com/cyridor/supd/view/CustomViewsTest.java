/*
 * Renders the custom VerifyView and ProgressView into bitmaps and checks slider size and
 * alignment, the picture drawn after a reset, and the filled share of the progress bar. draw()
 * gives a view an exact size, lays it out at the origin and paints it onto an ARGB_8888 bitmap,
 * whose pixels the tests then read.
 */
package com.cyridor.supd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes drawing write real pixels, so getPixel returns what was painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sizes that depend on the view, such as the slider size, exist only after this exact measure
     * and layout. Drawing therefore comes last.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void sliderAlignsOnlyOverItsHole() {
        VerifyView view = new VerifyView(context);
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        view.setImageBitmap(picture);
        draw(view, 400, 200);

        // A 400x200 view is expected to give a 50-pixel slider.
        assertEquals(50, view.getSliderSize());
        assertFalse(view.isAligned(0.1));
        // The move percent is a share of the track, which is the view width less the slider: with
        // a 350-pixel track the slider sits at correctMoveX/350. That position must fall within
        // the 0.1 tolerance.
        view.setMovePercent(view.getCorrectMoveX() / (double) (400 - view.getSliderSize()));
        assertTrue(view.isAligned(0.1));
    }

    @Test
    public void puzzleDrawsOpaqueAfterAResetAtItsOwnSizeAndFitsASmallView() {
        Bitmap green = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        VerifyView view = new VerifyView(context);
        // an unchangeable picture of the view's own size is drawn as it is
        view.setImageBitmap(green.copy(Bitmap.Config.ARGB_8888, false));
        draw(view, 400, 200);
        view.reset();
        // After reset the top-left pixel must still be the picture's opaque green.
        assertEquals(Color.GREEN, draw(view, 400, 200).getPixel(0, 0));

        VerifyView small = new VerifyView(context);
        small.setImageBitmap(green);
        draw(small, 60, 60);
        // The same 400x200 picture in a 60x60 view still gives a slider, here 29 pixels wide.
        assertEquals(29, small.getSliderSize());
    }

    @Test
    public void progressFillsItsShareOfTheWidth() {
        ProgressView view = new ProgressView(context);
        view.setProgress(25);
        Bitmap bitmap = draw(view, 200, 20);

        // Twenty-five percent of 200 pixels fills to about x=50, so x=40 is inside the red fill
        // and x=60 is left fully transparent (0).
        assertEquals(Color.RED, bitmap.getPixel(40, 10));
        assertEquals(0, bitmap.getPixel(60, 10));
    }
}

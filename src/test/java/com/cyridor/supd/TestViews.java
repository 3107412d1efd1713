package com.cyridor.supd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Helpers the screen tests share: start the app on a tab, find and click views by their text.
 */
public final class TestViews {
    private TestViews() {
    }

    /**
     * Runs every task already due on the main looper, without moving the clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on, so that what is made next gets a later time and id. */
    public static void later() {
        // This also runs any tasks that fall due within those 5 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    /** Starts MainActivity and opens the tab with this label. */
    public static MainActivity openTab(String label) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The label must be shown somewhere under the tab bar, or click() throws.
        click(activity.findViewById(R.id.main_tabs), label);
        return activity;
    }

    /** The first view under root, depth first, whose text equals text; null when none. */
    public static TextView findText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest of its parents that takes clicks. */
    public static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // The text often sits on a child of the clickable row. The climb stops at the root, which
        // is then clicked even if it has no listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling here means toasts and started activities have already happened when the caller
        // checks.
        idle();
    }
}

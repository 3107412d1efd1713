/*
 * Exercises the ironing countdown by clicking its start, reset and preset controls and moving the
 * main looper clock forward with seconds, then reading the shown seconds through time. custom
 * opens the custom preset's dialog, types a value and confirms it. Each test sets timer before
 * calling any helper.
 */
package com.cyridor.supd.pixel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IronTimerActivityTest {
    private IronTimerActivity timer;

    /**
     * Advances the paused main looper's clock and runs every posted task that falls due in that
     * span, so the countdown moves without real waiting.
     */
    private void seconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String time() {
        return ((TextView) timer.findViewById(R.id.timeText)).getText().toString();
    }

    private void start() {
        timer.findViewById(R.id.startButton).performClick();
    }

    private void custom(String value) {
        TestViews.click(timer.findViewById(R.id.presetLayout), "自定义");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestViews.idle();
    }

    @Test
    public void countsDownPausesResumesResetsAndFinishes() {
        timer = Robolectric.buildActivity(IronTimerActivity.class).setup().get();
        // A new timer starts on the 35-second default.
        assertEquals("35", time());
        start();
        seconds(3);
        assertEquals("32", time());
        // The same button toggles: this second press pauses and relabels it, five seconds pass
        // with no change, and a third press resumes from 32.
        start();
        assertEquals("继续计时", ((TextView) timer.findViewById(R.id.startButton)).getText().toString());
        seconds(5);
        assertEquals("32", time());
        start();
        seconds(2);
        assertEquals("30", time());

        // a new duration chosen while it runs stops the old countdown
        TestViews.click(timer.findViewById(R.id.presetLayout), "小图 20秒");
        assertEquals("20", time());
        seconds(4);
        assertEquals("20", time());

        // 21 seconds is more than the 20 chosen, so the countdown reaches zero, shows its finished
        // text and posts the toast.
        start();
        seconds(21);
        assertEquals("完成", time());
        assertEquals("计时完成", ShadowToast.getTextOfLatestToast());
        // Starting again after the finish and then resetting restores the preset's 20 and the
        // start label.
        start();
        seconds(1);
        timer.findViewById(R.id.resetButton).performClick();
        assertEquals("20", time());
        assertEquals("开始计时", ((TextView) timer.findViewById(R.id.startButton)).getText().toString());
    }

    @Test
    public void customTimeOutside10To180IsRefused() {
        timer = Robolectric.buildActivity(IronTimerActivity.class).setup().get();
        // 181 and 9 fall outside 10..180 and leave 35 shown; 180, the upper bound itself, is
        // accepted.
        custom("181");
        assertEquals("35", time());
        custom("9");
        assertEquals("35", time());
        custom("180");
        assertEquals("180", time());
    }
}

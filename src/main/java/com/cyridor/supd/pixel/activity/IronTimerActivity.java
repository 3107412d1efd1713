/*
 * Runs a countdown for a chosen number of seconds, showing the remaining seconds and a ring whose
 * progress is the remaining fraction. A row of presets sets presetSeconds, and its custom entry
 * opens a dialog instead. The start button toggles between startTimer and pauseTimer using the
 * running flag, and reset refills remainingSeconds from presetSeconds. A CountDownTimer drives the
 * ticks. It is cancelled before a new one is made, on reset, on pause and when the activity is
 * destroyed.
 */
package com.cyridor.supd.pixel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseActivity;
import com.cyridor.supd.pixel.view.TimerCircleView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IronTimerActivity extends BaseActivity {
    /**
     * Both fields start at 35, so the 35-second preset is highlighted and the ring starts full.
     * remainingSeconds is also the value a resumed start counts from.
     */
    private int presetSeconds = 35;
    private int remainingSeconds = 35;
    /**
     * True only between startTimer and the next pause, reset or onFinish. It decides what the
     * start button does.
     */
    private boolean running;
    private CountDownTimer countDownTimer;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iron_timer;
    }

    public View findViewCached(int id) {
        View existing = viewCache.get(id);
        if (existing != null) {
            return existing;
        }
        View found = findViewById(id);
        if (found != null) {
            viewCache.put(id, found);
        }
        return found;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("熨烫计时");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar))
                .addLeftBackImageButton()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
        populatePresets();
        updateProgress();

        findViewCached(ViewIds.startButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (running) {
                                    pauseTimer();
                                } else {
                                    startTimer();
                                }
                            }
                        });

        findViewCached(ViewIds.resetButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetTimer();
                            }
                        });
    }

    /**
     * Rebuilds the preset row after each change so only the entry equal to presetSeconds is
     * highlighted. The custom entry is never highlighted, because presetSeconds is never -1. A
     * custom value such as 40 highlights nothing.
     */
    private void populatePresets() {
        ((LinearLayout) findViewCached(ViewIds.presetLayout)).removeAllViews();
        for (final Pair<String, Integer> pair :
                CollectionsKt.listOf(
                        TuplesKt.to("小图 20秒", 20),
                        TuplesKt.to("中图 35秒", 35),
                        TuplesKt.to("大图 50秒", 50),
                        TuplesKt.to("自定义", -1))) {
            TextView button = new TextView(this);
            button.setText(pair.getFirst());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(13f);
            button.setTextColor(
                    getResources().getColor(pair.getSecond() == presetSeconds ? R.color.white : R.color.pixel_ink));
            button.setBackgroundResource(
                    pair.getSecond() == presetSeconds ? R.drawable.bg_pixel_button : R.drawable.bg_pixel_button_light);
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // -1 marks the custom duration entry
                            if (pair.getSecond() == -1) {
                                showCustomDurationDialog();
                                return;
                            }
                            // Choosing a preset also stops any running countdown and refills
                            // remainingSeconds.
                            presetSeconds = pair.getSecond();
                            resetTimer();
                            populatePresets();
                        }
                    });
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(dpToPx(3), 0, dpToPx(3), 0);
            ((LinearLayout) findViewCached(ViewIds.presetLayout)).addView(button, params);
        }
    }

    private void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        running = false;
        // A reset while running stops the countdown, and the ring returns to full.
        remainingSeconds = presetSeconds;
        ((TextView) findViewCached(ViewIds.startButton)).setText("开始计时");
        updateProgress();
    }

    private void showCustomDurationDialog() {
        final EditText input = new EditText(this);
        input.setHint("输入 10-180 秒");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle("自定义计时")
                .setView(input)
                .setPositiveButton(
                        "保存",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // toIntOrNull gives null for empty or non-numeric text. Values
                                // outside 10 to 180 inclusive are ignored, and the dialog closes
                                // with the old duration kept.
                                Integer value = StringsKt.toIntOrNull(input.getText().toString());
                                if (value == null || !new IntRange(10, 180).contains(value)) {
                                    return;
                                }
                                presetSeconds = value;
                                resetTimer();
                                populatePresets();
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }

    private void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        running = true;
        ((TextView) findViewCached(ViewIds.startButton)).setText("暂停计时");
        // Counts from remainingSeconds, so after a pause the timer resumes from the last shown
        // value. If the last tick showed 20, it resumes with 20000 ms.
        countDownTimer =
                new CountDownTimer(remainingSeconds * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 14600 ms shows 14.
                        remainingSeconds = (int) (millisUntilFinished / 1000L);
                        updateProgress();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish does not call updateProgress, so the finish label stays on
                        // screen. remainingSeconds is refilled so the next start runs the full
                        // preset.
                        running = false;
                        ((TextView) findViewCached(ViewIds.timeText)).setText("完成");
                        ((TimerCircleView) findViewCached(ViewIds.timerCircle)).setProgress(1f);
                        ((TextView) findViewCached(ViewIds.startButton)).setText("重新开始");
                        remainingSeconds = presetSeconds;
                        showTip(findViewCached(ViewIds.startButton), "计时完成");
                    }
                };
        countDownTimer.start();
    }

    private void pauseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        running = false;
        ((TextView) findViewCached(ViewIds.startButton)).setText("继续计时");
    }

    /**
     * Progress is remaining over preset, so 14 of 35 gives 0.4. The guard returns a full ring
     * instead of dividing by zero or by a negative value.
     */
    private void updateProgress() {
        ((TextView) findViewCached(ViewIds.timeText)).setText(String.valueOf(remainingSeconds));
        ((TimerCircleView) findViewCached(ViewIds.timerCircle))
                .setProgress(presetSeconds <= 0 ? 1f : remainingSeconds / (float) presetSeconds);
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

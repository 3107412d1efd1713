/*
 * Robolectric checks of three simple screens. The feedback screen must refuse an empty message
 * with a toast and stay open, then store a written one in the feedback shared preferences and
 * finish. The about screen must show the app name and a version line, and the privacy screen must
 * pick its title and text from the int extra type.
 */
package com.cyridor.supd.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivtyScreensTest {
    /**
     * The application context reads the same shared preferences and string resources the
     * activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackIsKeptOnTheDeviceAndAnEmptyOneRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btnSubmitFeedback).performClick();
        // Nothing has been typed yet, so the first click must only toast and leave the activity
        // running.
        assertEquals("请先写下你的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etFeedback)).setText("希望多一些模板");
        activity.findViewById(R.id.btnSubmitFeedback).performClick();
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
        // The first stored message lands under key message_0 in the preferences file named
        // feedback, opened here with mode 0, the private mode.
        assertEquals("希望多一些模板", context.getSharedPreferences("feedback", 0).getString("message_0", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutAndPrivacyPagesShowTheirContent() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(context.getString(R.string.app_name) + "\n版本 1.0", ((TextView) about.findViewById(R.id.tvAbout)).getText().toString());

        // Type 1 must give the user agreement title and text, and type 0 the privacy policy.
        for (int type = 0; type <= 1; type++) {
            Intent intent = new Intent(context, PrivacyActivity.class).putExtra("type", type);
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            QMUITopBarLayout topBar = page.findViewById(R.id.topBar);
            assertEquals(type == 1 ? "用户协议" : "隐私政策", topBar.getTopBar().getTitle().toString());
            assertEquals(context.getString(type == 1 ? R.string.user_agreement : R.string.privacy_policy),
                    ((TextView) page.findViewById(R.id.tvPrivacy)).getText().toString());
        }
    }
}

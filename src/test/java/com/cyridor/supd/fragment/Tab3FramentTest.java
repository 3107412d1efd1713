/*
 * Checks how the 权限 tab asks for all-files access. With the app op denied, the top bar button
 * opens a dialog whose 授权 button starts the system settings page for that permission. The test
 * then grants the op and returns from that page, and the tab must toast that access was obtained.
 */
package com.cyridor.supd.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.provider.Settings;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.R;
import com.cyridor.supd.TestViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Tab3FramentTest {
    /**
     * Sets the manage-external-storage app op for this app's uid and package in the shadow
     * AppOpsManager.
     */
    private static void allFilesAccess(AppOpsManager appOps, Context context, int mode) {
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void chooseAsksForAllFilesAccessThroughItsSettingsPage() {
        MainActivity activity = TestViews.openTab("权限");
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED makes access count as not granted, so the click goes through the dialog.
        allFilesAccess(appOps, activity, AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.topbar_right_btn).performClick();
        TestViews.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权");

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The op is granted before the result arrives, so the access reads as granted once the
        // settings page returns.
        allFilesAccess(appOps, activity, AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestViews.idle();

        assertEquals("已申请权限", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives PermissionRequester on a Robolectric MainActivity and counts its callbacks. The tests
 * cover a plain grant, a special permission granted through settings that must come before WRITE
 * is asked, and a permanent denial with both its settings-dialog branches. The helpers answer the
 * shadowed system request and then idle the main looper so posted callbacks run before the
 * asserts.
 */
package app.permission.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.PopupWindow;

import com.cyridor.supd.MainActivity;
import com.cyridor.supd.TestViews;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit builds a new instance for each test, so both counts start at 0.
     */
    private int granted;
    private int denied;

    private final PermissionRequester.PermissionCallback counter = new PermissionRequester.PermissionCallback() {
        @Override
        public void onDenied() {
            denied++;
        }

        @Override
        public void onGranted() {
            granted++;
        }
    };

    /** Asks for WRITE through the system dialog and answers it with the given result. */
    private Activity requestAndAnswer(int result) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionRequester.requestPermissionsFromActivity(activity, "用于保存图片", counter, WRITE);
        return answer(activity, result);
    }

    /** Answers the system dialog, which must ask for WRITE, with the given result. */
    private Activity answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // This fails the test if the last system request was not for WRITE.
        assertEquals(WRITE, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant is recorded before the result is delivered, so any permission check made
            // while handling it sees WRITE as granted.
            shadowOf(activity.getApplication()).grantPermissions(WRITE);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // This runs the callbacks that the requester posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    @Config(qualifiers = "land")
    public void grantedRequestInLandscapeCallsOnGrantedOnce() {
        requestAndAnswer(PackageManager.PERMISSION_GRANTED);

        assertEquals(1, granted);
        assertEquals(0, denied);
    }

    @Test
    public void permissionsAfterAnUngrantedSpecialOneAreAskedOnceItIsGranted() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes MANAGE_EXTERNAL_STORAGE count as not granted, so the requester asks
        // for it first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        PermissionRequester.requestPermissionsFromActivity(activity, "用于保存图片", counter, Manifest.permission.MANAGE_EXTERNAL_STORAGE, WRITE);
        TestViews.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The op is allowed before the settings result comes back, as if the user had granted it
        // there.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestViews.idle();
        // WRITE has not been answered yet, so onGranted must not have fired.
        assertEquals(0, granted);

        // answer asserts that the next system request is for WRITE.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted);
        assertEquals(0, denied);
    }

    @Test
    public void deniedForGoodWaitsForTheSettingsDialogAndLeavesNoPopup() {
        Activity activity = requestAndAnswer(PackageManager.PERMISSION_DENIED);
        // A denied answer leaves a QMUIDialog open, and neither callback has fired yet.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertEquals(0, granted + denied);
        // the request has ended, so the guide popup posted for 300 ms later does not show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());

        // Choosing 取消 ends the request with a single onDenied.
        TestViews.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(0, granted);
        assertEquals(1, denied);
    }

    @Test
    public void deniedForGoodThenGrantedInSettingsCallsOnGrantedOnce() {
        Activity activity = requestAndAnswer(PackageManager.PERMISSION_DENIED);
        // Choosing 前往授权 must open the app details settings screen.
        TestViews.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往授权");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // WRITE is granted while "in settings", and the result comes back with RESULT_OK.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestViews.idle();

        assertEquals(1, granted);
        assertEquals(0, denied);
    }
}

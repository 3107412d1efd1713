package app.permission.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyridor.supd.MainActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
    private void requestAndAnswer(int result) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionRequester.requestPermissionsFromActivity(activity, "用于保存图片", counter, WRITE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(WRITE);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedRequestCallsOnGrantedOnce() {
        requestAndAnswer(PackageManager.PERMISSION_GRANTED);

        assertEquals(1, granted);
        assertEquals(0, denied);
    }

    @Test
    public void deniedRequestCallsOnDeniedOnceAndOffersSettings() {
        requestAndAnswer(PackageManager.PERMISSION_DENIED);

        assertEquals(0, granted);
        assertEquals(1, denied);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
    }
}

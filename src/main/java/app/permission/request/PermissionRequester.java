package app.permission.request;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import e.c.a.h0;

import g.u.g_2;

import java.util.List;

/**
 * Entry points that ask for runtime permissions, showing a dialog that names the requested
 * permissions and the reason given by permissionObjective.
 */
public final class PermissionRequester {
    /**
     * Exactly one of onDenied or onGranted is called per request, and neither when the callback is
     * null.
     */
    public interface PermissionCallback {
        void onDenied();

        void onGranted();

        final class PermissionCallbackDefaults {
            public static void doNothing(PermissionCallback permissionCallback) {
            }
        }
    }


    public static void requestPermissionsFromActivity(@NonNull Activity activity,
                                                      @NonNull String permissionObjective,
                                                      @Nullable PermissionCallback callback,
                                                      @NonNull String... permissions) {
        h0 builder = h0.l(activity);
        // The varargs array is wrapped in an outer array, so all permissions travel as a single
        // group.
        builder.i(new String[][]{permissions});
        // The dialog title lists every requested permission; the dialog rewrites it later to name
        // only the ones still denied.
        builder.c(new PermissionRequestDialog(PermissionDescriptions.describePermissions(g_2.E(permissions)),
                permissionObjective));
        builder.j((quests, success) -> dispatchResult(callback, quests, success));
    }

    public static void requestPermissionsFromFragment(@NonNull Fragment fragment,
                                                      @NonNull String permissionObjective,
                                                      @Nullable PermissionCallback callback,
                                                      @NonNull String... permissions) {
        h0 builder = h0.m(fragment);
        builder.i(new String[][]{permissions});
        builder.c(new PermissionRequestDialog(PermissionDescriptions.describePermissions(g_2.E(permissions)),
                permissionObjective));
        builder.j((quests, success) -> dispatchFragmentResult(callback, quests, success));
    }

    /**
     * Ignores which permissions were reported; only the overall success flag picks the callback
     * method.
     */
    private static void dispatchResult(@Nullable PermissionCallback callback,
                                       List<String> quests,
                                       boolean success) {
        if (success) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (callback != null) {
            callback.onDenied();
        }
    }

    /**
     * Same behaviour as dispatchResult; kept separate for requests started from a fragment.
     */
    private static void dispatchFragmentResult(@Nullable PermissionCallback callback,
                                               List<String> quests,
                                               boolean success) {
        if (success) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (callback != null) {
            callback.onDenied();
        }
    }
}

/*
 * Entry points that request permissions from an Activity or a Fragment through h0 and reduce the
 * outcome to onGranted or onDenied. Both build the same chain: the permissions, then a
 * PermissionRequestDialog titled from PermissionDescriptions with permissionObjective as its
 * content, then an i_2. That i_2 turns b with allGranted into onGranted and any call to a into
 * onDenied. The callback may be null, in which case every result is dropped.
 */
package app.permission.request;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import e.c.a.h0;
import e.c.a.i_2;

import kotlin.collections.ArraysKt;

import java.util.List;

public final class PermissionRequester {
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
        // The varargs array is wrapped as the single element of a String[][] passed to i.
        builder.i(new String[][]{permissions});
        // This title covers all requested permissions; PermissionRequestDialog.a replaces it with
        // one built from h0.a's list.
        builder.c(new PermissionRequestDialog(PermissionDescriptions.describePermissions(ArraysKt.toList(permissions)),
                permissionObjective));
        // A partial grant also comes back through a(), so b() passes on only a full grant.
        builder.j(new i_2() {
            @Override
            public void b(List<String> granted, boolean allGranted) {
                if (allGranted) dispatchResult(callback, granted, true);
            }

            @Override
            public void a(List<String> denied, boolean forGood) {
                // forGood is ignored, so a temporary and a permanent denial both end in onDenied.
                dispatchResult(callback, denied, false);
            }
        });
    }

    /**
     * Same flow as the Activity version, built from h0.m(fragment) and ending in
     * dispatchFragmentResult.
     */
    public static void requestPermissionsFromFragment(@NonNull Fragment fragment,
                                                      @NonNull String permissionObjective,
                                                      @Nullable PermissionCallback callback,
                                                      @NonNull String... permissions) {
        h0 builder = h0.m(fragment);
        builder.i(new String[][]{permissions});
        builder.c(new PermissionRequestDialog(PermissionDescriptions.describePermissions(ArraysKt.toList(permissions)),
                permissionObjective));
        builder.j(new i_2() {
            @Override
            public void b(List<String> granted, boolean allGranted) {
                // Only a full grant calls back; b with allGranted false produces no call at all
                // from this branch.
                if (allGranted) dispatchFragmentResult(callback, granted, true);
            }

            @Override
            public void a(List<String> denied, boolean forGood) {
                dispatchFragmentResult(callback, denied, false);
            }
        });
    }

    /**
     * Ignores which permissions were reported; only the overall granted flag picks the callback
     * method.
     */
    private static void dispatchResult(@Nullable PermissionCallback callback,
                                       List<String> permissions,
                                       boolean granted) {
        // A null callback makes both branches do nothing.
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (callback != null) {
            callback.onDenied();
        }
    }

    /**
     * Matches dispatchResult branch for branch, so Fragment and Activity callers get the same
     * onGranted and onDenied rules.
     */
    private static void dispatchFragmentResult(@Nullable PermissionCallback callback,
                                               List<String> permissions,
                                               boolean granted) {
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (callback != null) {
            callback.onDenied();
        }
    }
}

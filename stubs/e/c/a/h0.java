/*
 * Stand-in for the runtime-permission library that app.permission.request calls under the shrunk
 * names e.c.a.h0, a0, f_2, i_2 and j; no registry here serves it. Written from those callers over
 * Android's own permission API. h0 is the request builder and its static helpers: check
 * permissions, tell special ones (granted on a settings page) apart, and open the app's settings
 * page after a permanent denial.
 */
package e.c.a;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class h0 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private f_2 interceptor;

    private h0(Activity activity) {
        this.activity = activity;
    }

    /** A request from an activity. */
    public static h0 l(Activity activity) {
        return new h0(activity);
    }

    /** A request from a fragment, made through its activity. */
    public static h0 m(Fragment fragment) {
        return new h0(fragment.requireActivity());
    }

    /** Adds permission groups to the request. */
    public h0 i(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    /** The interceptor that drives the request's UI. */
    public h0 c(f_2 interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Starts the request: when everything is granted already it is reported at once, otherwise
     * the interceptor decides how to ask.
     */
    public void j(i_2 callback) {
        if (a(activity, permissions).isEmpty()) {
            interceptor.b(activity, permissions, permissions, true, callback);
            interceptor.c(activity, permissions, false, callback);
        } else {
            interceptor.a(activity, permissions, callback);
        }
    }

    /** The permissions of the list that are not granted. */
    public static List<String> a(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!f(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Whether the permission is granted on a settings page instead of the system dialog. */
    public static boolean g(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    public static boolean f(Context context, String permission) {
        if (g(permission)) {
            // granted on the all-files access page, which sets the app op
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED
                    : f(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the app's settings page; on return, a() when every permission is granted, b()
     * otherwise.
     */
    public static void k(Activity activity, List<String> permissions, j callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        a0.startForResult(activity, intent, () -> {
            if (a(activity, permissions).isEmpty()) {
                callback.a();
            } else {
                callback.b();
            }
        });
    }
}

/*
 * Stand-in (see h0): carries out one request. Special permissions are asked one by one on their
 * settings pages, the others together through the system dialog; then the interceptor gets the
 * denied list (and whether any is denied for good), the granted list, and the end of the request.
 * Results come back through the activity's ActivityResultRegistry.
 */
package e.c.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class a0 {
    private static final AtomicInteger nextKey = new AtomicInteger();

    private a0() {
    }

    public static void c(Activity activity, List<String> permissions, f_2 interceptor, i_2 callback) {
        List<String> special = new ArrayList<>();
        List<String> common = new ArrayList<>();
        for (String permission : permissions) {
            if (h0.f(activity, permission)) {
                continue;
            }
            (h0.g(permission) ? special : common).add(permission);
        }
        requestSpecial(activity, special, () -> requestCommon(activity, common,
                () -> report(activity, permissions, interceptor, callback)));
    }

    private static void requestSpecial(Activity activity, List<String> special, Runnable then) {
        if (special.isEmpty()) {
            then.run();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", activity.getPackageName(), null));
        startForResult(activity, intent, () -> requestSpecial(activity, special.subList(1, special.size()), then));
    }

    private static void requestCommon(Activity activity, List<String> common, Runnable then) {
        if (common.isEmpty()) {
            then.run();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "e.c.a.permissions" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    then.run();
                });
        launcher[0].launch(common.toArray(new String[0]));
    }

    private static void report(Activity activity, List<String> permissions, f_2 interceptor, i_2 callback) {
        List<String> denied = h0.a(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            interceptor.b(activity, permissions, granted, true, callback);
        } else {
            boolean forGood = false;
            for (String permission : denied) {
                forGood |= h0.g(permission) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            interceptor.d(activity, permissions, denied, forGood, callback);
            if (!granted.isEmpty()) {
                interceptor.b(activity, permissions, granted, false, callback);
            }
        }
        interceptor.c(activity, permissions, false, callback);
    }

    /** Starts a settings page and runs the action when the user comes back. */
    static void startForResult(Activity activity, Intent intent, Runnable onReturn) {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "e.c.a.settings" + nextKey.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher[0].unregister();
                    onReturn.run();
                });
        launcher[0].launch(intent);
    }
}

/*
 * Stand-in (see h0): the interceptor that drives a request's UI.
 */
package e.c.a;

import android.app.Activity;

import java.util.List;

public interface f_2 {
    /** Asked to start the request for permissions not all granted yet. */
    void a(Activity activity, List<String> allPermissions, i_2 callback);

    /** Some or all permissions were granted; allGranted tells which. */
    void b(Activity activity, List<String> allPermissions, List<String> granted, boolean allGranted, i_2 callback);

    /** The request is over. */
    void c(Activity activity, List<String> allPermissions, boolean skipped, i_2 callback);

    /** Some permissions were denied; forGood when one can now only be granted in settings. */
    void d(Activity activity, List<String> allPermissions, List<String> denied, boolean forGood, i_2 callback);
}

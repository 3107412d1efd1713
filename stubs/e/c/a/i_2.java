/*
 * Stand-in (see h0): the request's result callback.
 */
package e.c.a;

import java.util.List;

public interface i_2 {
    /** Some or all permissions were granted; allGranted tells which. */
    void b(List<String> granted, boolean allGranted);

    /** Some permissions were denied; forGood when one can now only be granted in settings. */
    default void a(List<String> denied, boolean forGood) {
    }
}

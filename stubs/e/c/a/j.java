/*
 * Stand-in (see h0): the result of a visit to the app's settings page.
 */
package e.c.a;

public interface j {
    /** Every permission is granted on return. */
    void a();

    /** Some are still denied. */
    void b();
}

/*
 * Has the same register method as the route classes but registers nothing.
 */
package app.routes;

public class NoopRoutes {

    public static void register() {
    }
}

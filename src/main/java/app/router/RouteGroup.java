package app.router;

/**
 * A set of routes, added to the navigation table at start-up.
 */
public interface RouteGroup {

    void register(RouteTable routeRegistry);
}

// Stand-in for FlutterBoost (com.idlefish.flutterboost): the app's side of page navigation.
// FlutterBoost hands it the pages to open.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    /** Open a native page. */
    void pushNativeRoute(FlutterBoostRouteOptions options);

    /** Open a Flutter page (in a container activity). */
    void pushFlutterRoute(FlutterBoostRouteOptions options);

    /** Close a page; returns true when the delegate did it. By default it does not. */
    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}

// Stand-in for FlutterBoost (com.idlefish.flutterboost): a native container (activity or
// fragment) that shows one Flutter page.
package com.idlefish.flutterboost.containers;

public interface FlutterViewContainer {
    /** The route (page name) this container shows. */
    String getUrl();
}

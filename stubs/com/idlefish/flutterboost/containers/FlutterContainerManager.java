// Stand-in for FlutterBoost (com.idlefish.flutterboost): keeps the open Flutter containers in the
// order they were last shown. Containers add themselves when shown and leave when destroyed.
package com.idlefish.flutterboost.containers;

import java.util.LinkedList;

public class FlutterContainerManager {
    private static final FlutterContainerManager INSTANCE = new FlutterContainerManager();

    private final LinkedList<FlutterViewContainer> containers = new LinkedList<>();

    private FlutterContainerManager() {
    }

    public static FlutterContainerManager instance() {
        return INSTANCE;
    }

    /** The container shown last, or null when none is open. */
    public synchronized FlutterViewContainer getTopContainer() {
        return containers.isEmpty() ? null : containers.getLast();
    }

    synchronized void activateContainer(FlutterViewContainer container) {
        containers.remove(container);
        containers.addLast(container);
    }

    synchronized void removeContainer(FlutterViewContainer container) {
        containers.remove(container);
    }
}

// Stand-in for FlutterBoost (com.idlefish.flutterboost): how FlutterBoost.setup builds its engine.
package com.idlefish.flutterboost;

import io.flutter.embedding.android.FlutterEngineProvider;

/**
 * Carries only the engine provider, unlike FlutterBoost's options, which also set the initial
 * route.
 */
public class FlutterBoostSetupOptions {
    private final FlutterEngineProvider flutterEngineProvider;

    private FlutterBoostSetupOptions(Builder builder) {
        this.flutterEngineProvider = builder.flutterEngineProvider;
    }

    /** Null when the builder was given none. */
    public FlutterEngineProvider getFlutterEngineProvider() {
        return flutterEngineProvider;
    }

    public static class Builder {
        private FlutterEngineProvider flutterEngineProvider;

        public Builder() {
        }

        public Builder flutterEngineProvider(FlutterEngineProvider provider) {
            this.flutterEngineProvider = provider;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return new FlutterBoostSetupOptions(this);
        }
    }
}

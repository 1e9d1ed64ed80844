// Stand-in for FlutterBoost (com.idlefish.flutterboost): the page to open and how.
package com.idlefish.flutterboost;

import java.util.Map;

/**
 * Unlike FlutterBoost's route options, this stub has no request code, so a delegate cannot open a
 * page for a result through it.
 */
public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final boolean opaque;
    private final String uniqueId;

    private FlutterBoostRouteOptions(Builder builder) {
        this.pageName = builder.pageName;
        this.arguments = builder.arguments;
        this.opaque = builder.opaque;
        this.uniqueId = builder.uniqueId;
    }

    public String pageName() {
        return pageName;
    }

    /** May be null. */
    public Map<String, Object> arguments() {
        return arguments;
    }

    public boolean opaque() {
        return opaque;
    }

    /** Null unless the builder was given one; the container then makes its own. */
    public String uniqueId() {
        return uniqueId;
    }

    public static class Builder {
        private String pageName;
        private Map<String, Object> arguments;
        private boolean opaque = true;
        private String uniqueId;

        public Builder() {
        }

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder arguments(Map<String, Object> arguments) {
            this.arguments = arguments;
            return this;
        }

        public Builder opaque(boolean opaque) {
            this.opaque = opaque;
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public FlutterBoostRouteOptions build() {
            return new FlutterBoostRouteOptions(this);
        }
    }
}

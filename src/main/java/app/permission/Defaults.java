/*
 * Holds a shared EmptyMarker constant and an empty no-op method.
 */
package app.permission;

import app.marker.EmptyMarker;

public abstract class Defaults {

    public static final EmptyMarker placeholder = EmptyMarker.INSTANCE;

    public static void noop() {
    }
}

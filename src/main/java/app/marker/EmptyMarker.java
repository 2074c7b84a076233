package app.marker;

/** A stateless marker value: one shared instance (app.permission.Defaults holds it). */
public final class EmptyMarker {

    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {
    }
}

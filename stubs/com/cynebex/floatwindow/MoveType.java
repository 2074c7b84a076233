/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

/** How a float window answers a drag (FloatWindow.Builder.setMoveType). */
public final class MoveType {
    /** Stays where it is placed. */
    public static final int FIXED = 0;
    /** Follows the finger and stays where it is let go. */
    public static final int ACTIVE = 2;
    /** Follows the finger, then slides to the nearer side edge of the screen (the default). */
    public static final int SLIDE = 3;

    private MoveType() {
    }
}

/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

import android.view.View;

/** One float window, as FloatWindow.get(tag) returns it. */
public interface IFloatWindow {
    /** Adds the window on first use (asking for the overlay permission if needed) and makes it visible. */
    void show();

    /** Makes the window invisible; it stays registered and show() brings it back. */
    void hide();

    boolean isShowing();

    /** The view given to Builder.setView. */
    View getView();

    /** Top-left corner of the window on the screen. */
    int getX();

    int getY();

    void updateX(int x);

    void updateY(int y);

    /** New window size in pixels; the view is stretched to it. */
    void resize(int width, int height);

    /** Whether a drag moves the window (on top of the move type). */
    void setDraggable(boolean draggable);

    /**
     * Keeps the window on the screen after the display turned (0 portrait, 1 landscape): x and y
     * are pulled back inside the screen of that orientation.
     */
    void updateOrientation(int orientation);

    /** Shifts the window down by offset pixels (up when negative) from where it would be; 0 undoes it. */
    void setVerticalOffset(int offset);
}

/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

/**
 * Given to Builder.setViewTouchListener, it takes over the window's touches: the view itself gets
 * none (the window still drags), and this listener hears each finger down and up, e.g. to decide
 * that a touch was a click.
 */
public interface ViewTouchListener {
    void onTouchDown();

    void onTouchUp();
}

/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

/** What happens to a float window. */
public interface ViewStateListener {
    /** The window was built. */
    void onCreate();

    void onShow();

    void onHide();

    /** The window moved (drag, slide, updateX/updateY); x and y are its new top-left corner. */
    void onPositionUpdate(int x, int y);

    /** The slide to the screen edge after a drag (MoveType.SLIDE) starts. */
    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onSizeChanged(int width, int height);

    /** The user dropped the window on its close target (Builder.setCloseIcon); it is destroyed next. */
    void onClose();

    /** The window was removed (FloatWindow.destroy or closed by the user). */
    void onDismiss();
}

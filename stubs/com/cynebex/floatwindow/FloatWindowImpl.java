/* Stand-in for the app's float-window library (com.cynebex.floatwindow, not served here): only the members this app calls. */
package com.cynebex.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/** The window behind IFloatWindow: the view sits in a frame that is added to the WindowManager. */
final class FloatWindowImpl implements IFloatWindow {
    private final FloatWindow.Builder builder;
    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final Frame frame;
    private final ViewStateListener listener;

    private boolean added;
    private boolean showing;
    private boolean dismissed;
    private boolean draggable = true;
    private int verticalOffset;
    private ValueAnimator slide;
    private CloseTarget closeTarget;
    /** Without desktopShow: shows and hides the frame as the app comes to and leaves the foreground. */
    private LifecycleEventObserver appForeground;
    private final Runnable dim = new Runnable() {
        @Override
        public void run() {
            frame.setAlpha(0.5f);
        }
    };

    FloatWindowImpl(FloatWindow.Builder builder) {
        this.builder = builder;
        this.context = builder.context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = builder.viewStateListener;
        params = overlayParams(builder.width, builder.height);
        params.x = builder.x;
        params.y = builder.y;
        frame = new Frame(context);
        boolean sized = builder.width != ViewGroup.LayoutParams.WRAP_CONTENT || builder.height != ViewGroup.LayoutParams.WRAP_CONTENT;
        int childSize = sized ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        frame.addView(builder.view, new FrameLayout.LayoutParams(childSize, childSize));
        if (!builder.desktopShow) {
            appForeground = (source, event) -> applyVisibility();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appForeground);
        }
        if (listener != null) {
            listener.onCreate();
        }
    }

    static WindowManager.LayoutParams overlayParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = width;
        params.height = height;
        return params;
    }

    @Override
    public void show() {
        if (dismissed || showing) {
            return;
        }
        if (!added) {
            if (!OverlayPermission.hasPermission(context)) {
                FloatActivity.awaitOverlayPermission(context, new OverlayPermissionCallback() {
                    @Override
                    public void onGranted() {
                        show();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                return;
            }
            windowManager.addView(frame, params);
            added = true;
        }
        showing = true;
        applyVisibility();
        restartDimTimer();
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        applyVisibility();
        if (listener != null) {
            listener.onHide();
        }
    }

    /** Visible when shown, and (without desktopShow) while the app is in the foreground. */
    private void applyVisibility() {
        boolean visible = showing && (builder.desktopShow
                || ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        frame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public View getView() {
        return builder.view;
    }

    @Override
    public int getX() {
        return params.x;
    }

    @Override
    public int getY() {
        return params.y;
    }

    @Override
    public void updateX(int x) {
        moveTo(x, params.y);
    }

    @Override
    public void updateY(int y) {
        moveTo(params.x, y);
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        relayout();
        if (listener != null) {
            listener.onPositionUpdate(x, y);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (dismissed) {
            return;
        }
        params.width = width;
        params.height = height;
        FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) builder.view.getLayoutParams();
        childParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        childParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        builder.view.setLayoutParams(childParams);
        relayout();
        if (listener != null) {
            listener.onSizeChanged(width, height);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public void updateOrientation(int orientation) {
        int a = ScreenUtil.getScreenWidth(context);
        int b = ScreenUtil.getScreenHeight(context);
        int screenWidth = orientation == 1 ? Math.max(a, b) : Math.min(a, b);
        int screenHeight = orientation == 1 ? Math.min(a, b) : Math.max(a, b);
        int width = Math.max(frame.getWidth(), 0);
        int height = Math.max(frame.getHeight(), 0);
        int x = Math.max(0, Math.min(params.x, screenWidth - width));
        int y = Math.max(0, Math.min(params.y, screenHeight - height));
        if (x != params.x || y != params.y) {
            moveTo(x, y);
        }
    }

    @Override
    public void setVerticalOffset(int offset) {
        params.y += offset - verticalOffset;
        verticalOffset = offset;
        relayout();
    }

    private void relayout() {
        if (added) {
            windowManager.updateViewLayout(frame, params);
        }
    }

    /** Removes the window for good (FloatWindow.destroy). */
    void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        showing = false;
        if (slide != null) {
            slide.cancel();
        }
        frame.removeCallbacks(dim);
        hideCloseTarget();
        if (appForeground != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(appForeground);
        }
        if (added) {
            windowManager.removeViewImmediate(frame);
            added = false;
        }
        frame.removeView(builder.view);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void restartDimTimer() {
        frame.removeCallbacks(dim);
        frame.setAlpha(1f);
        if (builder.duration > 0) {
            frame.postDelayed(dim, builder.duration);
        }
    }

    // ---- dragging ----

    private boolean canDrag() {
        return draggable && builder.moveType != MoveType.FIXED;
    }

    private void onDragMove(int x, int y, float rawX, float rawY) {
        if (slide != null) {
            slide.cancel();
        }
        moveTo(x, y);
        if (builder.closeIcon != 0) {
            if (closeTarget == null) {
                closeTarget = new CloseTarget();
            }
            closeTarget.setActive(closeTarget.contains(rawX, rawY));
        }
    }

    private void onDragEnd() {
        boolean close = closeTarget != null && closeTarget.active;
        hideCloseTarget();
        if (close) {
            if (listener != null) {
                listener.onClose();
            }
            FloatWindow.destroy(builder.tag);
            return;
        }
        if (builder.moveType == MoveType.SLIDE) {
            slideToEdge();
        }
    }

    private void slideToEdge() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int width = frame.getWidth();
        int target = params.x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
        if (target == params.x) {
            return;
        }
        slide = ValueAnimator.ofInt(params.x, target);
        slide.setDuration(250);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!dismissed) {
                    moveTo((Integer) animation.getAnimatedValue(), params.y);
                }
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onMoveAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slide = null;
                if (listener != null) {
                    listener.onMoveAnimEnd();
                }
            }
        });
        slide.start();
    }

    private void hideCloseTarget() {
        if (closeTarget != null) {
            closeTarget.remove();
            closeTarget = null;
        }
    }

    /** The frame around the view: it reports touches, and takes a touch over once it becomes a drag. */
    private final class Frame extends FrameLayout {
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean dragging;

        Frame(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                removeCallbacks(dim);
                setAlpha(1f);
                if (builder.viewTouchListener != null) {
                    builder.viewTouchListener.onTouchDown();
                }
            }
            boolean handled = super.dispatchTouchEvent(event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (builder.viewTouchListener != null) {
                    builder.viewTouchListener.onTouchUp();
                }
                restartDimTimer();
            }
            return handled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (builder.viewTouchListener != null) {
                return true;
            }
            return event.getActionMasked() == MotionEvent.ACTION_MOVE && canDrag() && pastSlop(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && canDrag() && pastSlop(event)) {
                        dragging = true;
                    }
                    if (dragging) {
                        onDragMove(downX + Math.round(event.getRawX() - downRawX),
                                downY + Math.round(event.getRawY() - downRawY), event.getRawX(), event.getRawY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        onDragEnd();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private boolean pastSlop(MotionEvent event) {
            return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
        }
    }

    /** The close icon shown in its own window, centred near the bottom of the screen, during a drag. */
    private final class CloseTarget {
        final FrameLayout root;
        final ImageView action;
        final WindowManager.LayoutParams targetParams;
        boolean active;

        CloseTarget() {
            root = new FrameLayout(context);
            ImageView close = new ImageView(context);
            close.setImageResource(builder.closeIcon);
            root.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            action = new ImageView(context);
            if (builder.actionIcon != 0) {
                action.setImageResource(builder.actionIcon);
            }
            action.setVisibility(View.INVISIBLE);
            root.addView(action, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            targetParams = overlayParams(root.getMeasuredWidth(), root.getMeasuredHeight());
            // Screen coordinates, so that contains() can compare them with the finger's raw position.
            targetParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            int margin = Math.round(48 * context.getResources().getDisplayMetrics().density);
            targetParams.x = (ScreenUtil.getScreenWidth(context) - targetParams.width) / 2;
            targetParams.y = ScreenUtil.getScreenHeight(context) - targetParams.height - margin;
            windowManager.addView(root, targetParams);
        }

        boolean contains(float rawX, float rawY) {
            return rawX >= targetParams.x && rawX < targetParams.x + targetParams.width
                    && rawY >= targetParams.y && rawY < targetParams.y + targetParams.height;
        }

        void setActive(boolean active) {
            this.active = active;
            action.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        }

        void remove() {
            windowManager.removeViewImmediate(root);
        }
    }
}

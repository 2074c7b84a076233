/*
 * Shows, hides and closes one floating ball view registered in ViewRegistry under the tag
 * "hand_painted". It tracks the ball's state by passing TRUE or FALSE to stateLiveData's m. show
 * builds the view only when none is registered, and wires a touch callback and a position callback
 * that together decide, using the system touch slop, whether a touch was a click or a drag. A
 * click opens HandPaintCanvas at the ball's registered position. One manager is shared through
 * Companion.getInstance using double-checked locking on the volatile instance, and close or the
 * view's dismissal clears it so the next getInstance builds a fresh one.
 */
package com.fenvaro.screen.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.MutableLiveData;

import com.fenvaro.screen.ui.R;

import com.cynebex.floatwindow.FloatWindow;
import com.cynebex.floatwindow.IFloatWindow;
import com.cynebex.floatwindow.ViewStateListener;
import com.cynebex.floatwindow.ViewTouchListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.settings.AppSettings;

import util.DensityUtils;

/**
 * 负责管理悬浮小球的创建和销毁
 */
public final class FloatWindowManager2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Volatile so that a manager published inside the lock in Companion.getInstance is seen fully
     * built by threads that read it without the lock.
     */
    public static volatile FloatWindowManager2 instance;
    public static final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>();

    public final long displayDuration = 3000L;
    /**
     * Ball position captured at touch-down; the drag tests measure from here.
     */
    public float lastY;
    public float lastX;
    /**
     * Set once the ball drifts past touchSlop during a touch, and stays set until the next
     * touch-down even if the ball returns.
     */
    public boolean moved;
    public int touchSlop;
    public int ballWidth;

    /**
     * These static accessors take the manager as an argument; the anonymous callbacks in show read
     * and write the touch state through them.
     */
    public static final boolean isMoved(FloatWindowManager2 floatWindowManager2) {
        return floatWindowManager2.moved;
    }

    public static final FloatWindowManager2 getInstance() {
        return Companion.getInstance();
    }

    public static final boolean isShowing() {
        return Companion.isShowing3();
    }


    public static final float getLastX(FloatWindowManager2 floatWindowManager2) {
        return floatWindowManager2.lastX;
    }

    public static final float getLastY(FloatWindowManager2 floatWindowManager2) {
        return floatWindowManager2.lastY;
    }

    public static final MutableLiveData<Boolean> getStateLiveData() {
        return stateLiveData;
    }

    public static final int getTouchSlop(FloatWindowManager2 floatWindowManager2) {
        return floatWindowManager2.touchSlop;
    }

    public static final void setMoved(FloatWindowManager2 floatWindowManager2, boolean moved) {
        floatWindowManager2.moved = moved;
    }

    public static final void setInstance(FloatWindowManager2 floatWindowManager2) {
        instance = floatWindowManager2;
    }

    public static final void setLastX(FloatWindowManager2 floatWindowManager2, float lastX) {
        floatWindowManager2.lastX = lastX;
    }

    public static final void setLastY(FloatWindowManager2 floatWindowManager2, float lastY) {
        floatWindowManager2.lastY = lastY;
    }

    public static final void onBallClick(Context context, View view) {
        Log.d("jdoe", "画笔点击");
        Log.d("jdoe", "ball context == "+ context);
        // Looks up the registered view for its x and y, so the ball must still be registered when
        // the click arrives.
        HandPaintCanvas.Companion.getInstance().open(context, FloatWindow.get("hand_painted").getX(), FloatWindow.get("hand_painted").getY());
    }

    public final void close() {
        Log.d("jdoe", "closeHandBall");
        // Clears the shared instance first, so a later getInstance returns a new manager rather
        // than this one.
        Companion.reset();
        FloatWindow.destroy("hand_painted");
        stateLiveData.setValue(Boolean.FALSE);
    }

    public final void hide() {
        Log.d("jdoe", "HandBall hide");
        if (FloatWindow.get("hand_painted") != null) {
            // Only hides the view; it stays registered under its tag.
            FloatWindow.get("hand_painted").hide();
        }
    }

    public static void showDefault$default(FloatWindowManager2 floatWindowManager2, Context context, float f, float f2, int i, Object obj) {
        // Bit 2 of the mask replaces f with 0 and bit 4 replaces f2 with 36% of the screen height;
        // mask 6 on a 2000 px tall screen puts the ball at (0, 720).
        if ((i & 2) != 0) {
            f = 0.0f;
        }
        if ((i & 4) != 0) {
            f2 = DensityUtils.INSTANCE.getScreenHeight() * 0.36f;
        }

        floatWindowManager2.show(context, f, f2);
    }

    public final void show(Context context, float f, float f2) {
        // A ball that is already registered is left as it is, so repeated calls never create a
        // second one.
        if (FloatWindow.get("hand_painted") != null) {
            return;
        }
        Log.d("jdoe", "手绘球open");

        // Read on each show from the application context; both touch callbacks use it.
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
        // The same value is passed as width and height, so the window is square.
        ballWidth = (int) context.getResources().getDimension(R.dimen.float_ball_width);

        View floatView = View.inflate(context, R.layout.layout_hand_painted_ball, null);
        if (floatView != null) {
            floatView.setOnClickListener(view -> onBallClick(context, view));
        }

        FloatWindow.Builder registry = FloatWindow.with(context.getApplicationContext()).setTag("hand_painted")
                .setWidth(ballWidth).setHeight(ballWidth).setView(floatView).setDesktopShow(true).setX((int) f).setY((int) f2)
                .setCloseIcon(R.mipmap.ic_ball_closure)
                .setActionIcon(R.mipmap.ic_ball_brush)
                .setDuration(displayDuration)
                .setViewStateListener(new ViewStateListener() {
                    @Override
                    public void onCreate() {}

                    @Override
                    public void onHide() {}

                    @Override
                    public void onShow() {
                        Log.d("jdoe", "手绘球onShow");
                    }

                    @Override
                    public void onPositionUpdate(int x, int y) {
                        // Either axis is enough: with a slop of 8, a move from x 100 to 109 marks
                        // a drag even if y is unchanged.
                        if (Math.abs(x - getLastX(FloatWindowManager2.this)) > getTouchSlop(FloatWindowManager2.this) || Math.abs(y - getLastY(FloatWindowManager2.this)) > getTouchSlop(FloatWindowManager2.this)) {
                            setMoved(FloatWindowManager2.this, true);
                        }
                    }

                    @Override
                    public void onMoveAnimStart() {}

                    @Override
                    public void onMoveAnimEnd() {}

                    @Override
                    public void onSizeChanged(int x, int y) {}

                    @Override
                    public void onClose() {
                        // Passes false to an AppSettings setting and reports FALSE, but leaves
                        // clearing the shared instance to onDismiss.
                        AppSettings.setDarkThemeDefault(AppSettings.instance, false, false, 2, null);
                        Companion.getStateLiveData().setValue(Boolean.FALSE);
                    }

                    @Override
                    public void onDismiss() {
                        Companion.reset();
                    }
                })
                .setViewTouchListener(new ViewTouchListener() {
                    @Override
                    public void onTouchDown() {
                        // Each touch starts as a possible click.
                        setMoved(FloatWindowManager2.this, false);
                        IFloatWindow registeredView = FloatWindow.get("hand_painted");
                        if (registeredView != null) {
                            setLastX(FloatWindowManager2.this, registeredView.getX());
                            setLastY(FloatWindowManager2.this, registeredView.getY());
                        }
                    }

                    @Override
                    public void onTouchUp() {
                        IFloatWindow registeredView = FloatWindow.get("hand_painted");
                        if (registeredView != null) {
                            FloatWindowManager2 floatWindowManager2 = FloatWindowManager2.this;
                            int x = registeredView.getX();
                            int y = registeredView.getY();
                            // All three must hold: within slop on both axes at lift, and never
                            // moved past it. With slop 8, dragging from 100 to 130 and back to 102
                            // gives no click, because moved was set on the way.
                            if (Math.abs(x - getLastX(floatWindowManager2)) <= getTouchSlop(floatWindowManager2) && Math.abs(y - getLastY(floatWindowManager2)) <= getTouchSlop(floatWindowManager2) && !isMoved(floatWindowManager2)) {
                                registeredView.getView().performClick();
                            }
                        }
                    }
                });


        registry.build();
        IFloatWindow registeredView = FloatWindow.get("hand_painted");
        if (registeredView != null) {
            // Shown explicitly after build, and only then is TRUE reported.
            registeredView.show();
        }
        stateLiveData.setValue(Boolean.TRUE);
    }


    public final void setVerticalOffset(int offsetY) {
        IFloatWindow registeredView = FloatWindow.get("hand_painted");
        // Also returns when a view is registered but holds no inflated view.
        if (registeredView == null || registeredView.getView() == null) {
            return;
        }

        IFloatWindow registeredView2 = FloatWindow.get("hand_painted");
        if (registeredView2 != null) {
            registeredView2.setVerticalOffset(offsetY);
        }

    }

    /** Keeps the ball on the screen after the display turned (0 landscape, 1 portrait). */
    public final void setOrientation(int orientation) {
        IFloatWindow ball = FloatWindow.get("hand_painted");
        if (ball != null) {
            ball.updateOrientation(orientation == 0 ? 1 : 0);
        }
    }

    /** show(context, f, f2) with the default place: the left edge, at 36% of the screen height. */
    public final void show(Context context) {
        showDefault$default(this, context, 0f, 0f, 6, null);
    }

    public static final class Companion {
        public Companion() {}

        public final void reset() {
            FloatWindowManager2.setInstance(null);
        }

        public final FloatWindowManager2 getInstance() {
            FloatWindowManager2 floatWindowManager2 = FloatWindowManager2.instance;
            if (floatWindowManager2 == null) {
                // The lock is taken only while no instance exists, and the second read inside it
                // stops two threads from each creating one.
                synchronized (this) {
                    FloatWindowManager2 floatWindowManager22 = FloatWindowManager2.instance;
                    if (floatWindowManager22 == null) {
                        floatWindowManager22 = new FloatWindowManager2();
                        FloatWindowManager2.setInstance(floatWindowManager22);
                    }

                    floatWindowManager2 = floatWindowManager22;
                }

            }

            return floatWindowManager2;
        }

        public final MutableLiveData<Boolean> getStateLiveData() {
            return FloatWindowManager2.getStateLiveData();
        }

        public final boolean isShowing3() {
            Boolean showing = FloatWindow.isShowing("hand_painted");
            return showing;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

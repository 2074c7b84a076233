/*
 * Turns a long press on a material card into repeated clicks. The long-click listener starts a
 * main-thread handler loop that calls performClick every delayMillis, and the touch listener ends
 * the loop when the finger lifts or the gesture is cancelled. canRepeat is false while a repeat is
 * running.
 */
package com.fenvaro.ui.cast.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

public class LongClickMaterialCardView extends MaterialCardView {
    public long delayMillis = 100L;
    public boolean canRepeat = true;

    public LongClickMaterialCardView(Context context) {
        this(context, null);
    }

    public LongClickMaterialCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickMaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public Handler repeatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message still queued after release finds canRepeat true and does nothing, which
            // ends the loop. With the default 100 ms, holding past the long press gives about ten
            // clicks a second.
            if (!canRepeat && isEnabled()) {
                performClick();
                repeatHandler.sendEmptyMessageDelayed(0, delayMillis);
            }
        }
    };

    private boolean startRepeat(View v) {
        canRepeat = false;
        repeatHandler.sendEmptyMessage(0);
        return false;
    }

    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            canRepeat = true;
        }
        // Returning false lets the card keep its normal touch, click and long-press handling.
        return false;
    }

    public final void initListeners() {
        setOnLongClickListener(this::startRepeat);
        setOnTouchListener(this::handleTouch);
    }

    public boolean isCanRepeat() {
        return canRepeat;
    }

    public void setDelayMillis(long millis) {
        this.delayMillis = millis;
    }
}

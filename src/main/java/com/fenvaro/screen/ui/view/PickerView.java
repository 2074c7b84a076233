/*
 * Draws a vertically scrolling text wheel. The entry at selectedIndex sits at the centre and its
 * neighbours are drawn above and below it, each shrinking and fading with distance from the
 * centre. Touch moves build up in offset, and each time offset passes half an item pitch
 * (minTextSize * 2.8), the list itself is rotated by one entry and offset is shifted back, so
 * selectedIndex stays fixed while the contents move through it. On release, a Timer task posts to
 * handler every 10 ms, and handler eases offset back to zero, then reports the centred text to the
 * listener. onMeasure must run before anything is drawn, since it sets the text sizes and the
 * measured flag that gates onDraw.
 */
package com.fenvaro.screen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    public float maxTextSize = 80;//字体最大值

    public float minTextSize = 40;//字体最小值

    public float maxAlpha = 255;//字体最大透明度

    public float minAlpha = 120;//字体最小透明度

    /**
     * This colour has a zero alpha byte, but drawing calls setAlpha before every drawText, so that
     * alpha never reaches the screen.
     */
    public int defaultTextColor = 0x333333;//默认字体颜色

    public Paint paint;//绘制相关的画笔属性

    public Timer timer;

    public ScrollTask scrollTask;

    public float lastTouchY;

    public float offset = 0;//开始结束事件的偏移量

    public boolean measured = false;//测量完成标记

    public int viewWidth;

    public int viewHeight;

    public List items;

    /**
     * Index of the centred entry; scrolling rotates the list contents rather than changing this
     * index.
     */
    public int selectedIndex;

    public OnSelectListener listener;


    public PickerView(Context context) {
        super(context);
        initPaint();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 执行偏移粗滚的逻辑
     */
    public Handler handler = new Handler() {
        // ScrollTask fires on the Timer thread and only posts here; this Handler is bound to the
        // Looper of the thread that built the view, so offset and invalidate are changed on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(offset) < 2) {
                offset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    // Reports only when a settle animation was running, so the listener hears once
                    // per settle.
                    notifySelected();
                }
            } else {
                // Steps 2 px toward zero per tick whatever the sign: offset 7 becomes 5, 3, then
                // 1, which the check above snaps to 0, ending the scroll.
                offset = offset - (offset / Math.abs(offset)) * 2;
            }
            invalidate();
        }
    };

    public final void onTouchDown(MotionEvent event) {
        // A new touch stops any settling so the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    public final void onTouchMove(MotionEvent event) {
        offset += event.getY() - lastTouchY;
        // With minTextSize 40 the pitch is 112 and the threshold 56; offset 60 moves the last
        // entry to the front and becomes 60 - 112 = -52, so the same text stays under the finger.
        if (offset > (minTextSize * 2.8f) / 2) {
            rotateBackward();
            offset -= minTextSize * 2.8f;
        } else if (offset < (-minTextSize * 2.8f) / 2) {
            rotateForward();
            offset += minTextSize * 2.8f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    public final void onTouchUp(MotionEvent event) {
        // A touch with no movement leaves nothing to settle, so no task is scheduled and no
        // selection is reported.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // Zero delay and a 10 ms period; the task repeats until handler cancels it.
        timer.schedule(scrollTask, 0, 10);
    }

    public final void drawItems(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        //显示在正中的字体
        float scale = computeScale(viewHeight / 4f, offset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2f);
        float y = (float) (viewHeight / 2f + offset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom centres the glyph box on y instead of placing
        // the baseline there.
        float baseline = y - (fmi.bottom / 2f + fmi.top / 2f);
        // Needs an entry at selectedIndex, which an empty list does not have.
        canvas.drawText((String) items.get(selectedIndex), x, baseline, paint);


        //显示在中线上方的字体
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        //显示在中线下方的字体
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * 根据不同的偏移绘制不同的字体透明度和大小
     */
    public final void drawItem(Canvas canvas, int index, int direction) {
        // Distance of this entry from the centre line; the y below works out to centre +
        // direction*index*pitch + offset, so every row moves with the drag.
        float itemOffset = index * (minTextSize * 2.8f) + direction * offset;
        // With height 320 the first neighbour sits 112 px out, (112/80)^2 exceeds 1, and the scale
        // clamps to 0, giving minimum size and alpha.
        float scale = computeScale(viewHeight / 4f, itemOffset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (viewHeight / 2f + direction * itemOffset);
        final Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = y - (fmi.bottom / 2f + fmi.top / 2f);
        canvas.drawText((String) items.get(selectedIndex + direction * index), (float) (viewWidth / 2f), baseline,
                paint);
    }

    public final void initPaint() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(defaultTextColor);
    }

    public final void rotateForward() {
        // Moving the first entry to the end shifts every entry up one index, so the entry below
        // the centre becomes selected.
        String str = (String) items.get(0);
        items.remove(0);
        items.add(str);
    }

    public final void rotateBackward() {
        // Moving the last entry to the front shifts every entry down, so the entry above the
        // centre moves into selectedIndex.
        String str = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, str);
    }

    public final float computeScale(float d, float x) {
        // Parabolic falloff: 1 at x = 0, 0 at |x| = d, clamped to 0 beyond that.
        float scale = (float) (1 - Math.pow(x / d, 2));
        return scale < 0 ? 0 : scale;
    }

    public final void notifySelected() {
        if (listener != null) {
            listener.onSelect((String) items.get(selectedIndex));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Replaces the field defaults: a 320 px tall view uses 80 and 40, giving an item pitch of
        // 112.
        maxTextSize = viewHeight / 4f;//最大字体为当前控件的高度/4.
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Claiming every event keeps MOVE and UP events coming after DOWN.
        return true;
    }

    public void setData(List<String> list) {
        // Keeps the caller's list itself; rotation removes and adds on it, so the list must be
        // modifiable and the caller sees it reordered.
        items = list;
        // Starts in the middle: both 5 and 4 entries give index 2.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int selected) {
        // Does not invalidate, so the new index appears on the next draw.
        selectedIndex = selected;
    }

    public void setTextColor(int textColor) {
        paint.setColor(textColor);
        invalidate();
    }

    public class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Each tick becomes one message for handler.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}

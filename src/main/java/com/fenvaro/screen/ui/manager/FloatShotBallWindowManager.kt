/*
 * Shows a draggable screenshot ball as a system overlay window, with a cancel target that slides
 * up from the bottom edge while the ball is dragged, plus a dimming background view. All state
 * lives in the companion object, so there is one ball per process. showAll must run first, because
 * it obtains the WindowManager and builds every view, layout params object and animator the other
 * methods use. Drag events from the ball come back through three callbacks: one asks whether the
 * ball overlaps the cancel area, one slides the cancel view in or out, and one either moves the
 * ball with the finger or snaps it to a side edge. remove detaches whichever views are attached
 * and clears the capturing guard so showAll can build everything again.
 */
/*
 * Drives a draggable floating screenshot ball through listener objects that share companion-level
 * state: the drag view, its layout params, a cancel view and the window manager. Once a drag moves
 * past a small threshold, the cancel area appears. Releasing the ball there turns the feature off,
 * removes the ball and broadcasts a settings change. Releasing it anywhere else re-places the
 * ball, hides the extras and schedules the ball to hide. A click checks image permission before
 * broadcasting a screenshot request.
 */
package com.fenvaro.screen.ui.manager

import android.animation.Animator
import android.content.Intent
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.showToast
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import app.settings.AppSettings
import app.settings.RecordFeatureFlags
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.isPortrait
import com.fenvaro.screen.ui.view.CancelFloatView
import com.fenvaro.screen.ui.view.RecordFloatDragViewShot
import androidx.core.content.res.ResourcesCompat

class FloatShotBallWindowManager{
    companion object {
        /**
         * Obtained in showAll before any view is built, and used by every addView,
         * updateViewLayout and removeView call here.
         */
        private lateinit var windowManager: WindowManager
        private lateinit var recordFloatDragView: RecordFloatDragViewShot
        private lateinit var dragViewValueAnimators: ValueAnimator
        private lateinit var cancelFloatViewParams: WindowManager.LayoutParams
        private lateinit var cancelFloatView: CancelFloatView
        private lateinit var cancelViewValueAnimators: ValueAnimator
        private lateinit var recordFloatDragViewParams: WindowManager.LayoutParams
        private lateinit var bgView: View
        private lateinit var bgViewParams: WindowManager.LayoutParams
        /**
         * Set by showAll once all views and animators exist, and cleared by remove. While it is
         * true, a second showAll does nothing, and remove only tears down when it is true.
         */
        private var capturing: Boolean = false
        /**
         * Receives true from showAll and false from every remove call through its m method, and
         * getShotState hands it out.
         */
        private val stateLiveData = MutableLiveData<Boolean>()
        /**
         * Holds the flag passed to showAll. The init methods read it through isShotFloatShown to
         * decide whether screen width and height are used swapped.
         */
        private var floatShown = false
        /**
         * Picks the overlay window type by API level: TYPE_APPLICATION_OVERLAY from Android O (API
         * 26) on, TYPE_SYSTEM_ALERT before it. FLAG_NOT_FOCUSABLE keeps key input going to the
         * window underneath, and RGBA_8888 gives the windows an alpha channel.
         */
        private fun initWindowParams(windowParams: WindowManager.LayoutParams) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowParams.format = PixelFormat.RGBA_8888
        }
        /**
         * Places the ball and the cancel view using screen height as the horizontal extent and
         * screen width as the vertical one, the mirror of restoreLayouts. Each step sits in its
         * own try, so a failure in one, such as reading a lateinit field before it is set, does
         * not skip the rest.
         */
        fun expandLayouts(){
            try {
                bgViewParams.width = WindowManager.LayoutParams.MATCH_PARENT
                bgViewParams.height = WindowManager.LayoutParams.MATCH_PARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                recordFloatDragViewParams.x = if (recordFloatDragView.location == RecordFloatDragViewShot.Location.RIGHT) RecordFeatureFlags.screenHeight ()else 0
                windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Example: screen width 1080, height 2340 and cancel view width 200 give x = 1170
                // - 100 = 1070 and y = 1080.
                val centerX = RecordFeatureFlags.screenHeight ()/ 2
                cancelFloatViewParams.x =  centerX- cancelFloatView.viewWidth / 2
                cancelFloatViewParams.y = RecordFeatureFlags.screenWidth()
                windowManager.updateViewLayout(cancelFloatView, cancelFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Lays the same views out without swapping: the ball goes to x = screen width when on the
         * right and to 0 otherwise, and the cancel view is centred horizontally with its top at
         * the bottom edge.
         */
        fun restoreLayouts(){
            try {
                bgViewParams.width = RecordFeatureFlags.screenWidth()
                bgViewParams.height = RecordFeatureFlags.screenHeight()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                recordFloatDragViewParams.x =
                    if (recordFloatDragView.location == RecordFloatDragViewShot.Location.RIGHT) RecordFeatureFlags.screenWidth() else 0
                windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // With width 1080, height 2340 and cancel view width 200 this gives x = 540 - 100
                // = 440 and y = 2340, just below the visible area.
                val centerX = RecordFeatureFlags.screenWidth()/ 2
                cancelFloatViewParams.x = centerX- cancelFloatView.viewWidth / 2
                cancelFloatViewParams.y = RecordFeatureFlags.screenHeight()
                windowManager.updateViewLayout(cancelFloatView, cancelFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the full-screen dim layer. When isShotFloatShown is true, its width takes the
         * screen height and its height takes the screen width.
         */
        private fun initBgView(context: Context) {
            bgViewParams = WindowManager.LayoutParams()
            initWindowParams(bgViewParams)
            bgViewParams.gravity = Gravity.BOTTOM
            Log.d("devtester", "宽和高是 : " + RecordFeatureFlags.screenWidth()+ ", "+ RecordFeatureFlags.screenHeight())
            if (isShotFloatShown()) {
                bgViewParams.width = RecordFeatureFlags.screenHeight ()
                bgViewParams.height = RecordFeatureFlags.screenWidth()
            } else {
                bgViewParams.width = RecordFeatureFlags.screenWidth()
                bgViewParams.height = RecordFeatureFlags.screenHeight ()
            }
            // Replaces the flags set by initWindowParams rather than adding to them, so
            // FLAG_NOT_FOCUSABLE is repeated here. FLAG_LAYOUT_NO_LIMITS lets the window extend
            // past the screen bounds.
            bgViewParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            bgView = View(context)
            // Clicks on the dim layer are consumed here and only logged.
            bgView.setOnClickListener { v: View ->
                bgViewClick(v)
            }
            bgView.setBackgroundColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.black_60, null
                )
            )
        }

        private fun bgViewClick(v: View) {
            Log.d("devtester", "bgView click")
        }

        /**
         * Both animators are reused across drags. Only the cancel animator gets its listeners
         * here, once; the drag animator's update listener is attached in animateDragView.
         */
        private fun initDragAnimators(context: Context) {
            dragViewValueAnimators = ValueAnimator()
            dragViewValueAnimators.interpolator = LinearInterpolator()
            cancelViewValueAnimators = ValueAnimator()
            cancelViewValueAnimators.interpolator = LinearInterpolator()
            cancelViewValueAnimators.addListener(CancelFloatAnimationListener())
            cancelViewValueAnimators
                .addUpdateListener { anim: ValueAnimator ->
                    updateCancelViewAlpha(context, anim)
                }
        }

        /**
         * Runs on every frame of the cancel animator. It writes the animated value into the cancel
         * view's y and derives its alpha from how far the view has risen.
         */
        private fun updateCancelViewAlpha(context: Context, anim: ValueAnimator) {
            try {
                val y = anim.animatedValue as Int
                cancelFloatViewParams.y = y
                // Alpha grows as the cancel view rises from the bottom edge
                val alpha =
                    255 * (RecordFeatureFlags.screenHeight() - 250 - y) / (RecordFeatureFlags.screenHeight() - 250 - (RecordFeatureFlags.screenHeight() / 2f + context.dpToPx(
                        40f
                    )))
                // Worked example with screen height 2000 and 40dp equal to 100 px: the divisor is
                // 2000 - 250 - 1100 = 650. So y = 1100 gives 255, y = 1750 gives 0, and y = 2000
                // gives about -59. The result is a Float because the divisor is one.
                cancelFloatView.alpha = alpha / 255f
                windowManager.updateViewLayout(cancelFloatView, cancelFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Creates the cancel view centred horizontally with its top at the bottom screen edge, so
         * the cancel animator can slide it up into view. With isShotFloatShown true the screen
         * dimensions are swapped. TOP|LEFT gravity makes x and y plain offsets from the top-left
         * corner.
         */
        private fun initCancelView(context: Context) {
            cancelFloatViewParams = WindowManager.LayoutParams()
            initWindowParams(cancelFloatViewParams)
            cancelFloatView = CancelFloatView(context, null, 0, "shot")
            cancelFloatViewParams.gravity = Gravity.TOP or Gravity.LEFT
            if (isShotFloatShown()) {
                val centerX = RecordFeatureFlags.screenHeight()/ 2
                cancelFloatViewParams.x = centerX- cancelFloatView.viewWidth / 2
                cancelFloatViewParams.y = RecordFeatureFlags.screenWidth()
            } else {
                val centerX = RecordFeatureFlags.screenWidth ()/ 2
                cancelFloatViewParams.x = centerX- cancelFloatView.viewWidth / 2
                cancelFloatViewParams.y = RecordFeatureFlags.screenHeight()
            }
            // The window size follows the view's own reported size. The view is not added to the
            // window manager here.
            cancelFloatViewParams.width = cancelFloatView.viewWidth
            cancelFloatViewParams.height = cancelFloatView.viewHeight
        }

        /**
         * Only the ball is added to the window manager during showAll, so windowManager must
         * already be set. An addView failure is printed and swallowed, which leaves
         * recordFloatDragView without a window token.
         */
        private fun initDragView(context: Context) {
            recordFloatDragViewParams = WindowManager.LayoutParams()
            initWindowParams(recordFloatDragViewParams)
            recordFloatDragView = RecordFloatDragViewShot(context)
            setFloatDragViewClick(context)
            val viewWidth = recordFloatDragView.viewWidth
            val viewHeight = recordFloatDragView.viewHeight
            layoutDragView(viewWidth, viewHeight, recordFloatDragViewParams)
            try {
                windowManager.addView(recordFloatDragView, recordFloatDragViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Wires the ball's drag gestures back to this object. The first callback answers whether a
         * position is in the cancel area, the second slides the cancel view in or out, and the
         * third either snaps or moves the ball.
         */
        private fun setFloatDragViewClick(context: Context) {
            recordFloatDragView.setDragListeners(
                ShotClickCallback(context),
                DragMoveListener(context),
                DragReleaseListener(context)
            )
        }

        /**
         * Starts the ball at the left edge. It is centred vertically at half the screen width when
         * isShotFloatShown is true, otherwise at one third of the screen height. Example: height
         * 2340 and view height 150 give y = 780 - 75 = 705.
         */
        private fun layoutDragView(
            viewWidth: Int,
            viewHeight: Int,
            recordFloatDragViewParams: WindowManager.LayoutParams
        ) {
            recordFloatDragViewParams.gravity = Gravity.TOP or Gravity.START
            recordFloatDragViewParams.x = 0
            if (isShotFloatShown()) {
                recordFloatDragViewParams.y =
                    (RecordFeatureFlags.screenWidth() / 2 - viewHeight / 2)
            } else {
                recordFloatDragViewParams.y =
                    (RecordFeatureFlags.screenHeight() / 3 - viewHeight / 2)
            }
            recordFloatDragViewParams.width = viewWidth
            recordFloatDragViewParams.height = viewHeight
        }

        /**
         * Cancelling first makes a new show or hide start from its own start value instead of
         * racing the run in flight. Each run lasts 150 ms and plays once.
         */
        private fun animateCancelView(start: Int, end: Int, show: Boolean){
            cancelViewValueAnimators.cancel()
            cancelViewValueAnimators.setIntValues(start,end)
            cancelViewValueAnimators.duration = 150L
            cancelViewValueAnimators.repeatCount = 0
            cancelViewValueAnimators.start()
        }

        /**
         * Animates only the ball's x from start to end over 150 ms; y stays where the drag left
         * it.
         */
        private fun animateDragView(
            start: Int, end: Int, location: RecordFloatDragViewShot.Location
        ) {
            dragViewValueAnimators.cancel()
            dragViewValueAnimators.setIntValues(start, end)
            dragViewValueAnimators.duration = 150
            dragViewValueAnimators.repeatCount = 0
            dragViewValueAnimators.removeAllUpdateListeners()
            dragViewValueAnimators
                .addUpdateListener { animation: ValueAnimator ->
                    updateDragViewPosition(location, animation)
                }
            dragViewValueAnimators.start()
        }
        /**
         * Writes the animated x into the shared recordFloatDragViewParams. For RIGHT the x is
         * shifted left by half the view's measured width, so an end value of 1080 with width 120
         * leaves the ball at x = 1020.
         */
        private fun updateDragViewPosition(
            direction: RecordFloatDragViewShot.Location,
            animation: ValueAnimator
        ) {
            val updateLayoutParams = recordFloatDragViewParams
            if (direction == RecordFloatDragViewShot.Location.RIGHT) {
                val x = animation.animatedValue as Int
                updateLayoutParams.x = x - recordFloatDragView.width / 2
            } else {
                updateLayoutParams.x = animation.animatedValue as Int
            }
            try {
                windowManager.updateViewLayout(recordFloatDragView, updateLayoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * isInView selects between snapping the ball to its side edge and following the finger.
         * Exceptions from moveDragView are discarded, so a failed layout update just skips that
         * move.
         */
        private fun dispatchDragMove(context: Context, isInView: Boolean, x: Int, y: Int) {
            if (isInView) {
                snapDragViewToEdge(context, x, y)
            } else {
                try {
                    moveDragView(context, x, y)
                } catch (e: Exception) {

                }
            }
        }

        /**
         * Re-evaluated on every move, so both views switch their cancel state as soon as the ball
         * enters or leaves the area.
         */
        private fun moveDragView(context: Context, x: Int, y: Int) {
            recordFloatDragViewParams.x = x
            recordFloatDragViewParams.y = y
            windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
            if (isInCancelArea(context, x, y)) {
                cancelFloatView.activateCancel()
                recordFloatDragView.onEnterCancelArea()
            } else {
                cancelFloatView.deactivateCancel()
                recordFloatDragView.onLeaveCancelArea()
            }
        }
        /**
         * LEFT animates to x = 0. RIGHT animates to the screen width in portrait or the screen
         * height in landscape. Any other location value skips the animation, but the icon is still
         * set from the location.
         */
        private fun snapDragViewToEdge(context: Context, x: Int, y: Int) {
            if (recordFloatDragView.location == RecordFloatDragViewShot.Location.LEFT) {
                animateDragView(x, 0, RecordFloatDragViewShot.Location.LEFT)
            } else if (recordFloatDragView.location == RecordFloatDragViewShot.Location.RIGHT) {
                animateDragView(
                    x, if (context.isPortrait()) RecordFeatureFlags.screenWidth() else RecordFeatureFlags.screenHeight(),
                    RecordFloatDragViewShot.Location.RIGHT
                )
            }
            recordFloatDragView.setRecorderIcon(recordFloatDragView.location)
        }
        // True when any corner of the drag view lies inside the cancel area
        private fun isInCancelArea(context: Context, x: Int, y: Int): Boolean {

            // Picks the cancel rectangle that matches the current orientation; cancelFloatView
            // keeps one for portrait and one for landscape.
            val cancelAreaRect =
                if (context.isPortrait()) cancelFloatView.portraitCancelAreaRect
                else cancelFloatView.landscapeCancelAreaRect

            var isLeft = false
            var isLeftOnBottom = false
            // Tests the top-left, top-right and bottom-right corners, using the ball's measured
            // width and height. For example, x = 500, y = 1800 and size 120 test (500,1800),
            // (620,1800) and (620,1920).
            if (cancelAreaRect.contains(x.toFloat(), y.toFloat()) || cancelAreaRect.contains(
                    (x + recordFloatDragView.width).toFloat(),
                    y.toFloat()
                )
                || cancelAreaRect.contains(
                    (x + recordFloatDragView.width).toFloat(),
                    (y + recordFloatDragView.height).toFloat()
                )
            ) {
                isLeft = true
            } else if (cancelAreaRect
                    .contains(
                        x.toFloat(),
                        (y + recordFloatDragView.height).toFloat()
                    )
            ) {
                // Reached only when the first three corners miss, and tests the bottom-left
                // corner.
                isLeftOnBottom = true
            }
            // Both flags lead to the same result, so the caller gets true for any corner overlap
            // and false only when all four corners miss.
            return isLeft || isLeftOnBottom
        }

        /**
         * Passes a lambda that ignores both of its arguments and calls hideDragView to f_2.d.
         */
        fun launchHideDragView(){
            GlobalScope.launch(Dispatchers.Main) { hideDragView() }
        }

        /**
         * The isInitialized check makes this method and showDragView no-ops before the first
         * showAll. INVISIBLE hides the ball while its window stays attached.
         */
        fun hideDragView() {
            if (::recordFloatDragView.isInitialized) recordFloatDragView.visibility = View.INVISIBLE
        }
        fun showDragView() {
            if (::recordFloatDragView.isInitialized) recordFloatDragView.visibility = View.VISIBLE
        }

        fun updateFloatShown(floatShow: Boolean) {
            floatShown = floatShow
        }
        fun isShotFloatShown(): Boolean {
            return floatShown
        }
        /**
         * Order matters here. The flag is stored first because every init method reads it, and
         * windowManager is fetched before initDragView calls addView. capturing is set only after
         * all lateinit fields exist, so remove can rely on them. While capturing is true, further
         * calls do nothing.
         */
        fun showAll(context: Context, isOnLeft: Boolean) {
            if (!capturing) {
                updateFloatShown(isOnLeft)
                windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                initDragView(context)
                initBgView(context)
                initCancelView(context)
                initDragAnimators(context)
                capturing= true
                recordFloatDragView.onShow(
                    10
                )
                stateLiveData.value = true
            }
        }

        /**
         * getShow guards each branch, so a repeated request for the current state does not restart
         * the animation. Showing slides y from the bottom edge up to the cancel height for the
         * orientation, and hiding runs the same range in reverse. Landscape uses the screen width
         * as the bottom edge.
         */
        private fun updateCancelView(context: Context, showCancel: Boolean){
            if (showCancel) {
                if (!cancelFloatView.isShow) {
                    cancelFloatView.isShow = true
                    if (context.isPortrait()) {
                        animateCancelView( RecordFeatureFlags.screenHeight(), cancelFloatView.portraitCancelHeight, showCancel)
                    } else {
                        animateCancelView(RecordFeatureFlags.screenWidth(), cancelFloatView.landscapeCancelHeight, showCancel)
                    }
                }
            } else {
                if (cancelFloatView.isShow) {
                    cancelFloatView.isShow = false
                    if (context.isPortrait()) {
                        animateCancelView(cancelFloatView.portraitCancelHeight, RecordFeatureFlags.screenHeight(), showCancel)
                    } else {
                        animateCancelView(cancelFloatView.landscapeCancelHeight, RecordFeatureFlags.screenWidth(), showCancel)
                    }
                }
            }
        }

        /**
         * Always passes false to stateLiveData, even when nothing is shown. Teardown runs only if
         * showAll completed, and each view is removed only when it has a window token, that is,
         * when it is attached; removal errors are printed. With resetState true the shot ball
         * setting in AppSettings is left unchanged; the default false sets it to disabled.
         */
        fun remove(resetState:Boolean = false){
            stateLiveData.value = false
            Log.d("devtester", "截图球 removeAllView")
            if (capturing && ::bgView.isInitialized) {
                if (bgView.windowToken != null) {
                    try {
                        windowManager.removeView(bgView)
                    } catch (e: Exception) {
                        Log.d("devtester", "发生错误："+e.message)
                        e.printStackTrace()
                    }
                }
                // Cleared here, so a later showAll builds fresh views and a repeated remove skips
                // this block.
                capturing = false
                Log.d("devtester", "关闭截图球")
                recordFloatDragView.onDismiss()
                if (recordFloatDragView.windowToken != null) {
                    try {
                        windowManager.removeView(recordFloatDragView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if(!resetState) AppSettings.setShotBallEnabled(false)
                cancelFloatView.reset()
                if (cancelFloatView.windowToken != null) {
                    try {
                        windowManager.removeView(cancelFloatView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        fun getShotState() =stateLiveData



        private val coroutineScope = MainScope()

        fun showDragView(context: Context){
            // Runs showAll inside the coroutine first, then switches to the main dispatcher for
            // the view call, which runs at once if the coroutine is already on main.
            coroutineScope.launch {
                showAll(context,false)
                withContext(Dispatchers.Main.immediate) {
                    recordFloatDragView.show(context)
                }
            }
        }
        /**
         * Removes only the drag view, and only when initial is set; the return value tells callers
         * whether anything was removed.
         */
        fun removeAllViews(): Boolean {
            if (capturing) {
                remove(true)
                return true
            }
            return false
        }
        class DragMoveListener(private val context: Context) : (Float, Float, Float, Float) -> Unit {
            override fun invoke(x: Float, y: Float, dx: Float, dy: Float) {
                dispatchDragMove(context, false, x.roundToInt(), y.roundToInt())
                // Small jitter is ignored. With dx = 4 and dy = 12 the check passes because 12 >
                // 10, so the extras and the dragging state are shown. With dx = 4 and dy = 6 the
                // ball only moves.
                if (abs(dx) > 10 || abs(dy) > 10) {
                    updateCancelView(context, true)
                    recordFloatDragView.onDragging()
                }
            }
        }

        class DragReleaseListener(private val context: Context) : (Float, Float) -> Unit {
            override fun invoke(x: Float, y: Float) {
                // The cancel check uses the params' current x and y, which the last move already
                // set, rather than the release coordinates.
                if (isInCancelArea(
                        context,
                        recordFloatDragViewParams.x,
                        recordFloatDragViewParams.y
                    )
                ) {
                    Log.d("ShotBallDebug","在取消悬浮窗内")
                    // The setting is switched off before the removal and the broadcast, so
                    // receivers see the feature already disabled.
                    AppSettings.setShotBallEnabled(false)
                    removeAllViews()
                    context.sendBroadcast(
                        Intent(
                            "com.fenvaro.screen.recorder2change_setting"
                        )
                    )
                } else {
                    Log.d("ShotBallDebug","没有没有在取消悬浮窗内")
                    dispatchDragMove(context, true, x.roundToInt(), y.roundToInt())
                    updateCancelView(context, false)
                    recordFloatDragView.scheduleHide(10)
                }
            }

        }
        class ShotClickCallback(private val context: Context) : () -> Unit {
            override fun invoke() {
                // Without image permission, nothing is sent and only a toast is shown.
                if (context.hasImagePermission()) {
                    Log.d("ShotBallDebug","在点击中")
                    recordFloatDragView.scheduleHide(10)
                    context.sendBroadcast(Intent("com.fenvaro.screen.recorder2notify_screen_shot_permission2"))
                } else {
                    context.showToast(R.string.request_storage_permission)
                }
            }
        }
        class CancelFloatAnimationListener : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                try {
                    // One listener handles both directions. The view is added at start only when
                    // show is set, and removed at end only when show is cleared. Any failure is
                    // printed and swallowed.
                    if (cancelFloatView.isShow) {
                        windowManager.addView(cancelFloatView, cancelFloatViewParams)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                try {
                    if (!cancelFloatView.isShow) {
                        try {
                            windowManager.removeView(cancelFloatView)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }
    }
}

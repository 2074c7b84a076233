/*
 * Manages the system overlay windows of a floating recorder control: a small edge-docked drag
 * handle, an expanded panel, a dimming full-screen backdrop and a cancel target that slides up
 * from the bottom. All state lives in lateinit companion fields, so showFloatWindow must run first
 * to get the window manager and build every view and layout param; a showing flag stops a repeat
 * call from rebuilding them. updateDragViewPosition either moves the handle and tests it against
 * the cancel rectangle, or animates it to the edge recorded in its location on release.
 * showRecordFloatViews swaps the handle for the backdrop and panel, cancelExpand reverses that,
 * and closeFloatWindow detaches whatever is attached and clears the showing state.
 */
package com.fenvaro.screen.ui.manager

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraXActivity
import com.fenvaro.screen.ui.activity.SettingDialogActivity
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.isPortrait
import com.fenvaro.screen.ui.view.CancelFloatView
import com.fenvaro.screen.ui.view.HandPaintCanvas
import com.fenvaro.screen.ui.view.MyCameraXView
import com.fenvaro.screen.ui.view.RecordFloatDragView
import com.fenvaro.screen.ui.view.RecordFloatView

import app.settings.AppSettings
import app.settings.RecordFeatureFlags

/**
 * Has no instance members; every field and method sits in the companion, so the class acts only as
 * a namespace.
 */
abstract class FloatWindowManager {

    /**
     * Each lateinit field throws UninitializedPropertyAccessException if read before
     * showFloatWindow has set it, which is why only closeFloatWindow, showDragView and
     * setDragViewInvisible check initialization first.
     */
    companion object {
        private lateinit var bgViewParams: WindowManager.LayoutParams
        private lateinit var dragViewValueAnimators: ValueAnimator
        private lateinit var cancelViewValueAnimators: ValueAnimator
        /**
         * Reassigned on every successful showFloatWindow from the context passed in.
         */
        internal lateinit var windowManager: WindowManager
        private lateinit var recordFloatViewParams: WindowManager.LayoutParams
        internal lateinit var recordFloatView: RecordFloatView
        internal lateinit var recordFloatDragViewParams: WindowManager.LayoutParams
        internal lateinit var recordFloatDragView: RecordFloatDragView
        private lateinit var bgView: View
        internal lateinit var cancelFloatViewParams: WindowManager.LayoutParams
        internal lateinit var cancelFloatView: CancelFloatView

        /**
         * Guards showFloatWindow against re-entry, while showState publishes the same value to
         * observers; showState.value is a LiveData setValue, so both writes must happen on the
         * main thread.
         */
        private var showing = false
        val showState: MutableLiveData<Boolean> = MutableLiveData()

        /**
         * Picks the overlay type by API level, because TYPE_APPLICATION_OVERLAY only exists from
         * Android O; flags are assigned rather than or-ed, so later code that sets flags must
         * repeat FLAG_NOT_FOCUSABLE, as initBgView does.
         */
        private fun initWindowParams(windowParams: WindowManager.LayoutParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // RGBA_8888 gives the window an alpha channel, which the translucent backdrop and the
            // fading cancel view need.
            windowParams.format = PixelFormat.RGBA_8888
        }

        private fun setFloatViewClick(context: Context) {
            // The seven handlers are positional, so their order must match the parameter order of
            // setClickListeners.
            recordFloatView.setClickListeners(
                FloatWindowManagerCompanionSetFloatViewClickClosure(context),
                FloatWindowManagerCompanionSetFloatViewClickClosure2(context),
                FloatWindowManagerCompanionSetFloatViewClickClosure3(context),
                FloatWindowManagerCompanionSetFloatViewClickClosure4,
                FloatWindowManagerCompanionSetFloatViewClickClosure5(context),
                FloatWindowManagerCompanionSetFloatViewClickClosure6(context),
                FloatWindowManagerCompanionSetFloatViewClickClosure7
            )
        }

        /**
         * Of the four views only the drag handle is added to the window here; the panel, backdrop
         * and cancel view are built with their params but stay detached until other calls add
         * them.
         */
        fun showFloatWindow(context: Context) {
            Log.d("xxx", "显示悬浮球")
            if (isFloatShowing()) return
            // Must come before initDragView, which calls addView on this manager.
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            initDragView(context)
            initRecordFloatView(context)
            initBgView(context)
            initCancelFloatView(context)
            initAnimators(context)
            // Set only after every init step has returned, so an exception thrown in one leaves
            // the flag false and a later call rebuilds everything.
            setFloatShowing(true)
            showState.value = true
            recordFloatDragView.show()
        }

        private fun initDragView(context: Context) {
            recordFloatDragViewParams = WindowManager.LayoutParams()
            initWindowParams(recordFloatDragViewParams)

            recordFloatDragView = RecordFloatDragView(context)
            setFloatDragViewClick(context)
            val width = recordFloatDragView.viewWidth
            val height = recordFloatDragView.viewHeight

            // Places the handle at x equal to the screen width and y one third down the screen,
            // centred on its own height: screen height 2400 and height 120 give 800 - 60 = 740.
            applyCenteredLayout(width, height, recordFloatDragViewParams)
            try {
                windowManager.addView(recordFloatDragView, recordFloatDragViewParams)
                // Inside the same try as addView, so the record state is queried only if the
                // handle was added.
                RecorderManager.queryRecordState(FloatWindowManagerCompanionInitDragViewClosure1x1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun applyCenteredLayout(width: Int, height: Int, params: WindowManager.LayoutParams) {
            params.gravity = Gravity.TOP or Gravity.LEFT
            params.x = RecordFeatureFlags.screenWidth()
            params.y = RecordFeatureFlags.screenHeight() / 3 - height / 2
            params.width = width
            params.height = height
        }

        /**
         * The y and x set here are overwritten by attachFloatViews, which centres the panel on the
         * handle before adding it.
         */
        private fun initRecordFloatView(context: Context) {
            recordFloatViewParams = WindowManager.LayoutParams()
            initWindowParams(recordFloatViewParams)
            recordFloatView = RecordFloatView(context)
            setFloatViewClick(context)
            val width = recordFloatView.viewWidth
            val height = recordFloatView.viewHeight
            applyCenteredLayout(width, height, recordFloatViewParams)
        }

        /**
         * The backdrop covers the whole screen; FLAG_LAYOUT_NO_LIMITS lets it extend past the
         * screen decorations.
         */
        private fun initBgView(context: Context) {
            bgViewParams = WindowManager.LayoutParams()
            initWindowParams(bgViewParams)
            bgViewParams.gravity = Gravity.BOTTOM
            bgViewParams.width = RecordFeatureFlags.screenWidth()
            bgViewParams.height = RecordFeatureFlags.screenHeight()
            bgViewParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            bgView = View(context)
            // A tap on the backdrop collapses the panel with fromCancel false, so the handle is
            // shown again.
            bgView.setOnClickListener { view -> cancelExpand(false) }
            bgView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.black_60, null))
            // Alpha 0.8 is applied on top of the colour's own transparency, so the dimming is
            // lighter than the colour alone.
            bgView.alpha = 0.8f
        }

        /**
         * Starts with y at the screen height, placing the cancel view just below the visible area
         * until animateCancelView slides it up.
         */
        private fun initCancelFloatView(context: Context) {
            cancelFloatViewParams = WindowManager.LayoutParams()
            initWindowParams(cancelFloatViewParams)

            cancelFloatView = CancelFloatView(context)
            cancelFloatViewParams.gravity = Gravity.TOP or Gravity.LEFT
            // Centres horizontally: screen width 1080 and view width 200 give 540 - 100 = 440.
            cancelFloatViewParams.x = RecordFeatureFlags.screenWidth() / 2 - cancelFloatView.viewWidth / 2
            cancelFloatViewParams.y = RecordFeatureFlags.screenHeight()
            cancelFloatViewParams.width = cancelFloatView.viewWidth
            cancelFloatViewParams.height = cancelFloatView.viewHeight
        }

        private fun initAnimators(context: Context) {
            // The drag animator gets its update listener in animateDragView, since the handling
            // depends on each snap's direction; the cancel animator's listener only ever writes y,
            // so it is installed once here.
            dragViewValueAnimators = ValueAnimator()
            dragViewValueAnimators.interpolator = LinearInterpolator()


            cancelViewValueAnimators = ValueAnimator()
            cancelViewValueAnimators.interpolator = LinearInterpolator()
            cancelViewValueAnimators.addListener(CancelFloatViewAnimatorListener())
            cancelViewValueAnimators.addUpdateListener { valueAnimator ->
                try {
                    val y = valueAnimator.animatedValue as Int
                    cancelFloatViewParams.y = y
                    // Fades the cancel view in as it rises: with screen height 2400 and 40dp at
                    // 120px the divisor is 2400 - 250 - 1320 = 830, so y = 1320 gives alpha 1 and
                    // y = 2400 gives a negative value, meaning it stays invisible while
                    // off-screen.
                    cancelFloatView.alpha =
                        (RecordFeatureFlags.screenHeight() - 250 - y) / (RecordFeatureFlags.screenHeight() - 250 - (RecordFeatureFlags.screenHeight() / 2.0f + context.dpToPx(
                            40f
                        )))
                    // A failed update, such as the view not being attached, is logged by the catch
                    // and that frame is skipped.
                    windowManager.updateViewLayout(cancelFloatView, cancelFloatViewParams)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun setFloatDragViewClick(context: Context) {
            // The three drag handlers are positional and must follow the parameter order of
            // setDragListeners.
            recordFloatDragView.setDragListeners(
                FloatWindowManagerCompanionSetFloatDragViewClickClosure(context),
                FloatWindowManagerCompanionSetFloatDragViewClickClosure2(context),
                FloatWindowManagerCompanionSetFloatDragViewClickClosure3(context)
            )
        }

        /**
         * Every removal is guarded by windowToken, so only views currently attached are removed
         * and the method can run whatever the expanded state.
         */
        fun closeFloatWindow() {
            Log.d("xxx", "关闭悬浮窗")

            // bgView is set during showFloatWindow after the handle and panel, so returning here
            // covers the case where the window was never shown.
            if (!this::bgView.isInitialized) return

            // 移除bgView
            if (bgView.windowToken != null) {
                try {
                    windowManager.removeView(bgView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setFloatShowing(false)
            showState.value = false
            AppSettings.setPlaybackActive(false, true)

            // 移除recordFloatView
            recordFloatView.resetState()
            if (recordFloatView.windowToken != null) {
                try {
                    windowManager.removeView(recordFloatView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 移除recordFloatDragView
            recordFloatDragView.release()
            if (recordFloatDragView.windowToken != null) {
                try {
                    windowManager.removeView(recordFloatDragView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 移除cancelFloatView
            cancelFloatView.reset()
            if (cancelFloatView.windowToken != null) {
                try {
                    windowManager.removeView(cancelFloatView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Needs showFloatWindow to have run, since bgView and recordFloatView are read without an
         * initialization check.
         */
        fun cancelExpand(fromCancel: Boolean) {
            if (bgView.isAttachedToWindow) {
                try {
                    windowManager.removeView(bgView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only when the panel is showing is it toggled and the handle re-added beside it;
            // otherwise the handle is not added a second time.
            if (isRecordFloatViewAttached) {
                recordFloatView.toggleAction(FloatWindowManagerCompanionCancelExpandClosure)
                attachDragView()
            }
            // fromCancel hides the handle via the main-thread coroutine; otherwise it is shown in
            // place.
            if (fromCancel) {
                hideDragView()
            } else {
                recordFloatDragView.show()
            }
        }

        private val isRecordFloatViewAttached: Boolean
            get() = recordFloatView.isAttachedToWindow

        /**
         * Clamps the panel vertically first, then centres the handle on it; x is left as it was,
         * so the handle keeps its edge.
         */
        internal fun attachDragView() {
            recordFloatDragViewParams.gravity = Gravity.TOP or Gravity.LEFT
            // Snaps the panel to the top when within half a handle height of it, and to the bottom
            // when it would pass the display height.
            if (recordFloatViewParams.y <= recordFloatDragView.viewHeight / 2) {
                recordFloatViewParams.y = 0
            } else if (recordFloatViewParams.y >= windowManager.defaultDisplay.height - recordFloatView.viewHeight) {
                recordFloatViewParams.y = windowManager.defaultDisplay.height - recordFloatView.viewHeight
            }
            // Panel y 600, panel height 400 and handle height 120 give 600 + 200 - 60 = 740.
            recordFloatDragViewParams.y =
                recordFloatViewParams.y + recordFloatViewParams.height / 2 - recordFloatDragView.viewHeight / 2
            recordFloatDragViewParams.width = recordFloatDragView.viewWidth
            recordFloatDragViewParams.height = recordFloatDragView.viewHeight
            try {
                windowManager.addView(recordFloatDragView, recordFloatDragViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun hideDragView() {
            // Dispatches to the main thread, so callers on any thread can request the hide.
            GlobalScope.launch(Dispatchers.Main, block = FloatWindowManagerCompanionHideDragViewClosure())
        }

        private fun setFloatShowing(showing: Boolean) {
            Companion.showing = showing
        }

        private fun isFloatShowing(): Boolean {
            return showing
        }

        /**
         * Each view has its own try, so a failing update, for example on a detached view, does not
         * skip the others.
         */
        fun resetLayoutParams() {
            try {
                // Only the stored params change; the backdrop picks up the new size the next time
                // attachFloatViews adds it.
                bgViewParams.width = RecordFeatureFlags.screenWidth()
                bgViewParams.height = RecordFeatureFlags.screenHeight()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // The handle returns to x 0 or the full screen width according to its recorded
                // edge, and the panel follows the same edge.
                recordFloatDragViewParams.x =
                    if (recordFloatDragView.location == RecordFloatDragView.Location.LEFT) 0 else RecordFeatureFlags.screenWidth()
                windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                recordFloatViewParams.x = if (recordFloatDragView.location == RecordFloatDragView.Location.LEFT) 0 else RecordFeatureFlags.screenWidth()
                windowManager.updateViewLayout(recordFloatView, recordFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                cancelFloatViewParams.x = RecordFeatureFlags.screenWidth() / 2 - cancelFloatView.viewWidth / 2
                // Pushes the cancel view back below the bottom edge, hiding it whatever animation
                // state it had.
                cancelFloatViewParams.y = RecordFeatureFlags.screenHeight()
                windowManager.updateViewLayout(cancelFloatView, cancelFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Screen width and height swap roles here: horizontal positions use the screen height
        fun layoutFullScreen() {
            try {
                // MATCH_PARENT lets the window system size the backdrop instead of relying on the
                // screen dimensions.
                bgViewParams.width = WindowManager.LayoutParams.MATCH_PARENT
                bgViewParams.height = WindowManager.LayoutParams.MATCH_PARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                recordFloatDragViewParams.x =
                    if (recordFloatDragView.location == RecordFloatDragView.Location.LEFT) 0 else RecordFeatureFlags.screenHeight()
                windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                recordFloatViewParams.x = if (recordFloatDragView.location == RecordFloatDragView.Location.LEFT) 0 else RecordFeatureFlags.screenHeight()
                windowManager.updateViewLayout(recordFloatView, recordFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                cancelFloatViewParams.x = RecordFeatureFlags.screenHeight() / 2 - cancelFloatView.viewWidth / 2
                cancelFloatViewParams.y = RecordFeatureFlags.screenWidth()
                windowManager.updateViewLayout(cancelFloatView, cancelFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        internal fun showRecordFloatViews(context: Context) {
            // The icon is loaded before the panel is attached; attachFloatViews must read the
            // handle's params before removeDragView detaches it.
            recordFloatView.loadPaintIcon()
            attachFloatViews(context)
            recordFloatView.layoutAll(recordFloatDragView.location)
            recordFloatView.toggleAction()
            removeDragView()
        }

        fun showDragView() {
            // Does nothing before showFloatWindow; INVISIBLE in setDragViewInvisible keeps the
            // window attached and its layout unchanged.
            if (this::recordFloatDragView.isInitialized) {
                recordFloatDragView.visibility = View.VISIBLE
            }
        }

        fun setDragViewInvisible() {
            if (this::recordFloatDragView.isInitialized) {
                recordFloatDragView.visibility = View.INVISIBLE
            }
        }

        /**
         * y is not used; only x animates. When the location is neither LEFT nor RIGHT no animation
         * runs, but the icon is still updated.
         */
        private fun snapDragViewToEdge(context: Context, x: Int, y: Int) {
            if (recordFloatDragView.location == RecordFloatDragView.Location.LEFT) {
                animateDragView(x, 0, RecordFloatDragView.Location.LEFT)
            } else if (recordFloatDragView.location == RecordFloatDragView.Location.RIGHT) {
                animateDragView(
                    x,
                    if (context.isPortrait()) RecordFeatureFlags.screenWidth() else RecordFeatureFlags.screenHeight(),
                    RecordFloatDragView.Location.RIGHT
                )
            }
            recordFloatDragView.setRecorderIcon(recordFloatDragView.location)
        }

        private fun animateCancelView(startValue: Int, endValue: Int, isShow: Boolean) {
            // Cancelling first lets a hide interrupt a running show and start from the given
            // value.
            cancelViewValueAnimators.cancel()
            cancelViewValueAnimators.setIntValues(startValue, endValue)
            cancelViewValueAnimators.duration = 150L
            cancelViewValueAnimators.repeatCount = 0
            cancelViewValueAnimators.start()
        }

        /**
         * The cancel-area test runs only after a successful layout update; if updateViewLayout
         * throws, the cancel and handle states are left unchanged.
         */
        private fun moveDragView(context: Context, x: Int, y: Int) {
            recordFloatDragViewParams.x = x
            recordFloatDragViewParams.y = y
            try {
                windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
                if (isInCancelArea(context, x, y)) {
                    cancelFloatView.activateCancel()
                    recordFloatDragView.enterCancelArea()
                } else {
                    cancelFloatView.deactivateCancel()
                    recordFloatDragView.leaveCancelArea()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Snaps the drag view to its edge on release, otherwise follows the finger
        internal fun updateDragViewPosition(context: Context, isRelease: Boolean, x: Int, y: Int) {
            if (isRelease) {
                snapDragViewToEdge(context, x, y)
            } else {
                moveDragView(context, x, y)
            }
        }

        internal fun removeFloatViews() {
            // Both removals share one try, so a failure removing bgView also skips removing the
            // panel.
            try {
                windowManager.removeView(bgView)
                windowManager.removeView(recordFloatView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        internal fun toggleHandPaintView(context: Context) {
            if (HandPaintCanvas.isShowing2()) {
                HandPaintCanvas.getInstance().close()
            } else {
                // Opens the canvas with the application context at origin 0f, 0f.
                HandPaintCanvas.getInstance().open(context.applicationContext, 0f, 0f)
            }
        }

        internal fun toggleCameraView(context: Context) {
            if (MyCameraXView.isFloatShowing()) {
                // When the camera overlay is showing it is stopped; otherwise the activity is
                // started to open it.
                MyCameraXView.getInstanceOrCreate().stopCamera()
            } else {
                CameraXActivity.start(context)
            }
        }

        /**
         * cancelFloatView.isShow keeps the slide from restarting on every call while the state has
         * not changed.
         */
        internal fun updateCancelView(context: Context, isCancel: Boolean) {
            if (isCancel) {
                // The target is offered only when neither recording nor paused; hiding below runs
                // regardless of recorder state.
                if (!RecorderManager.isRecording() && !RecorderManager.isPaused()) {
                    if (!cancelFloatView.isShow) {
                        cancelFloatView.isShow = true
                        if (context.isPortrait()) {
                            // Portrait slides from the screen height up to portraitCancelHeight;
                            // landscape uses the screen width as the start value instead.
                            animateCancelView(
                                RecordFeatureFlags.screenHeight(),
                                cancelFloatView.portraitCancelHeight,
                                true
                            )
                        } else {
                            animateCancelView(
                                RecordFeatureFlags.screenWidth(),
                                cancelFloatView.landscapeCancelHeight,
                                true
                            )
                        }
                    }
                }
            } else if (cancelFloatView.isShow) {
                cancelFloatView.isShow = false
                if (context.isPortrait()) {
                    animateCancelView(
                        cancelFloatView.portraitCancelHeight,
                        RecordFeatureFlags.screenHeight(),
                        false
                    )
                } else {
                    animateCancelView(
                        cancelFloatView.landscapeCancelHeight,
                        RecordFeatureFlags.screenWidth(),
                        false
                    )
                }
            }
        }

        internal fun isInCancelArea(context: Context, x: Int, y: Int): Boolean {
            // Returns true when any of the four corners of the handle's box at (x, y) lies in the
            // rect, using the handle's laid-out width and height: rect (400, 1800, 680, 2000), x
            // 350, y 1750 and size 120 fail on the top corners but pass on the bottom-right (470,
            // 1870).
            val cancelAreaRect: RectF = if (context.isPortrait()) {
                cancelFloatView.portraitCancelAreaRect
            } else {
                cancelFloatView.landscapeCancelAreaRect
            }
            if (cancelAreaRect.contains(x.toFloat(), y.toFloat())) return true
            if (cancelAreaRect.contains(
                    (x + recordFloatDragView.width).toFloat(),
                    y.toFloat()
                )
            ) return true
            if (cancelAreaRect.contains(
                    (x + recordFloatDragView.width).toFloat(),
                    (y + recordFloatDragView.height).toFloat()
                )
            ) return true
            return cancelAreaRect.contains(
                x.toFloat(),
                (y + recordFloatDragView.height).toFloat()
            )
        }

        private fun animateDragView(
            startValue: Int,
            endValue: Int,
            direction: RecordFloatDragView.Location
        ) {
            // Earlier update listeners are removed before adding this one, so only the current
            // direction drives the frames.
            dragViewValueAnimators.cancel()
            dragViewValueAnimators.setIntValues(startValue, endValue)
            dragViewValueAnimators.duration = 150L
            dragViewValueAnimators.repeatCount = 0
            dragViewValueAnimators.removeAllUpdateListeners()
            dragViewValueAnimators.addUpdateListener { valueAnimator ->
                if (direction == RecordFloatDragView.Location.RIGHT) {
                    val animatedValue = valueAnimator.animatedValue as Int
                    recordFloatDragViewParams.x = animatedValue - recordFloatDragView.width / 2
                } else {
                    recordFloatDragViewParams.x = valueAnimator.animatedValue as Int
                }
                try {
                    windowManager.updateViewLayout(recordFloatDragView, recordFloatDragViewParams)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dragViewValueAnimators.start()
        }

        internal fun openSettings(context: Context) {
            SettingDialogActivity.start(context)
        }

        /**
         * Throws and logs if the handle is not attached, as the catch absorbs it.
         */
        private fun removeDragView() {
            try {
                windowManager.removeView(recordFloatDragView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun attachFloatViews(context: Context) {
            try {
                // The backdrop is added before the panel, so the panel window lies over it.
                windowManager.addView(bgView, bgViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The inverse of attachDragView's centring: handle y 740, panel height 400 and handle
            // height 120 give 740 - (200 - 60) = 600.
            recordFloatViewParams.y =
                recordFloatDragViewParams.y - (recordFloatViewParams.height / 2 - recordFloatDragViewParams.height / 2)
            if (recordFloatDragView.location == RecordFloatDragView.Location.LEFT) {
                recordFloatViewParams.x = 0
            } else if (recordFloatDragView.location == RecordFloatDragView.Location.RIGHT) {
                recordFloatViewParams.x =
                    if (context.isPortrait()) RecordFeatureFlags.screenWidth() else RecordFeatureFlags.screenHeight()
            }
            try {
                windowManager.addView(recordFloatView, recordFloatViewParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

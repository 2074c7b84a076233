/*
 * Shows the device camera in a floating overlay window tagged "camera" and keeps its shape and
 * colour filter in step with settings broadcasts. initialize inflates the view, reads the stored
 * lens, shape and filter, creates a LifecycleCameraController and registers the settings receiver.
 * Once the controller is ready, onCameraReady builds the window, picks an available lens, attaches
 * the surface processor as an effect and binds the camera to the analyzer lifecycle. Touch
 * handlers show and auto-hide the buttons, switch lens and resize the bubble, saving each choice
 * in AppSettings. stopCamera undoes this setup, and the companion holds the shared instance, the
 * reopen counter and the streaming flag.
 */
package com.fenvaro.screen.ui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.camera.core.CameraEffect
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import app.ui.binding.CameraBinding
import app.recorder.BroadcastHelper
import app.recorder.ScreenLifecycleOwner
import app.settings.AppSettings
import app.settings.RecordFeatureFlags

import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.CameraDialogActivity
import com.fenvaro.screen.ui.utils.getDimensionSafely

import com.cynebex.floatwindow.FloatWindow
import com.cynebex.floatwindow.ViewStateListener

import opengl.render.CircleSurfaceProcessor
import opengl.render.ProcessorErrorHandler

import kotlin.math.abs


/**
 * One object per camera session: getInstanceOrCreate hands it out, and stopCamera drops it again
 * through clearInstance.
 */
class MyCameraXView {

    private lateinit var binding: CameraBinding
    /**
     * The camera is bound to this lifecycle and its state is observed with it. stopCamera marks it
     * destroyed, and onCameraReady swaps in a new one when it finds it so.
     */
    private var analyzer = ScreenLifecycleOwner()
    private lateinit var cameraController: LifecycleCameraController
    private lateinit var surfaceProcessor: CircleSurfaceProcessor
    /**
     * Holds a CameraX lens code, 0 for front and 1 for back, as passed to requireLensFacing.
     */
    private var lensFacing = 0
    private var imageCapture: ImageCapture? = null
    private var cameraSize = 0
    /**
     * 0 is rectangle and 1 is circle; updatePadding treats any non-zero value as a circle.
     */
    private var shape = 0
    /**
     * 0 is none, 1 bright, 2 warm and 3 dark, matching the receiver actions.
     */
    private var filterMode = 0
    private var dragging = false
    /**
     * Raw screen point the next resize step is measured from. It moves forward only when a resize
     * is actually applied.
     */
    private var touchStartX = 0
    private var touchStartY = 0
    private var initialWidth = 0
    private var initialHeight = 0
    /**
     * Starts false, so the first toggleControls call in setupFloatView hides the buttons.
     */
    private var controlsHidden = false
    /**
     * Time of the latest tap or resize release in milliseconds, read by hideControlsIfIdle.
     */
    private var lastTouchTime = 0L
    private var locked = false
    /**
     * Non-null while the receiver is registered, so stopCamera knows to unregister it.
     */
    private var receiverContext: Context? = null

    /**
     * Shape actions also redo the button padding. Filter actions only store the new mode.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.fenvaro.screen.recorder2camera_setting_rectangle" -> {
                    shape = 0
                    AppSettings.setCameraShape(0)
                    updatePadding()
                }
                "com.fenvaro.screen.recorder2camera_setting_circle" -> {
                    shape = 1
                    AppSettings.setCameraShape(1)
                    updatePadding()
                }
                "com.fenvaro.screen.recorder2camera_setting_none" -> {
                    filterMode = 0
                    AppSettings.setCameraFilter(0)
                }
                "com.fenvaro.screen.recorder2camera_setting_bright" -> {
                    filterMode = 1
                    AppSettings.setCameraFilter(1)
                }
                "com.fenvaro.screen.recorder2camera_setting_warm" -> {
                    filterMode = 2
                    AppSettings.setCameraFilter(2)
                }
                "com.fenvaro.screen.recorder2camera_setting_dark" -> {
                    filterMode = 3
                    AppSettings.setCameraFilter(3)
                }
            }
            // Runs after every delivery. The filter registers only these six actions, so each one
            // pushes the current shape and filter pair to the processor.
            surfaceProcessor.scheduleUpdate(shape, filterMode)
        }
    }

    /**
     * Both read cameraController, so they work only after initialize; earlier access throws for
     * the uninitialized lateinit.
     */
    val hasBackCamera: Boolean get() = cameraController.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
    val hasFrontCamera: Boolean get() = cameraController.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)

    fun initialize(context: Context) {
        binding = CameraBinding.inflate(LayoutInflater.from(context), null, false)
        // Any stored value other than 0 is treated as 1, the back lens.
        lensFacing = if (AppSettings.getCameraLensFacing() == 0) 0 else 1
        shape = AppSettings.getCameraShape()
        filterMode = AppSettings.getCameraFilter()

        val controller = LifecycleCameraController(context)
        // The listener is posted through the main executor. When initialize runs on the main
        // thread, onCameraReady therefore runs after this method returns, by which time
        // cameraController and surfaceProcessor are assigned.
        controller.getInitializationFuture()
            .addListener(
                { onCameraReady(context, controller) },
                ContextCompat.getMainExecutor(context)
            )
        cameraController = controller
        surfaceProcessor = CircleSurfaceProcessor()
        registerSettingsReceiver(context)
        Log.d("xxx", "打开")
    }

    fun updateRotation(rotation: Int) {
        // Nothing to do while no camera window exists.
        val view = FloatWindow.get("camera")?.getView() ?: return

        // rotation: 1 portrait, 0 landscape (the float window counts 0 portrait, 1 landscape)
        FloatWindow.get("camera")?.updateOrientation(if (rotation == 0) 1 else 0)

        try {
            view.display?.let { display ->
                imageCapture?.setTargetRotation(display.rotation)
            }
        } catch (e: Exception) {
        }
    }

    // In the round shape the buttons are inset so they stay inside the circle.
    private fun updatePadding() {
        if (shape == 0) {
            binding.buttonLayout.setPadding(0, 0, 0, 0)
        } else {
            val width = binding.root.width.toFloat()
            // The buttons are inset to the square inscribed in the circle, whose side is width/√2.
            // E.g. width 400 gives 400/1.414 ≈ 282.9, and (400 − 282.9)/2 ≈ 58 px on each side.
            val padding = ((width - width / 1.414) / 2).toInt()
            binding.buttonLayout.setPadding(padding, padding, padding, padding)
        }
    }

    private fun setupFloatView(context: Context) {
        // With controlsHidden still false, this hides the buttons, so the window first appears
        // with only the preview.
        toggleControls()
        binding.root.setOnClickListener { onPreviewClick(it) }
        binding.settingButton.setOnClickListener { onSettingsClick(context, it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.changeCameraButton.setOnClickListener { onSwitchCameraClick(context, it) }
        binding.scaleCameraButton.setOnTouchListener { it1, event -> onPreviewTouch(it1, event) }

        // The tag "camera" is the key every FloatWindow.get and destroy in this class uses to find
        // this window.
        FloatWindow.with(context)
            .setTag("camera")
            .setView(binding.root)
            .setDesktopShow(true)
            .setX(getDimensionSafely(context, R.dimen.cameraX_left).toInt())
            .setY(getDimensionSafely(context, R.dimen.cameraX_left).toInt())
            .setMoveType(2)
            .setViewStateListener(FloatMoveListener(context))
            .build()

        FloatWindow.get("camera").show()
        BroadcastHelper.sendCameraBroadcast(context, Intent("com.fenvaro.screen.recorder2notify_change_streaming"))
        // Set to true here and to false in FloatMoveListener.onDismiss, each right after the same
        // notify broadcast.
        getStreamingState().value = true

        // A stored size of 0 means none was saved yet: use a quarter of the screen size.
        cameraSize = if (AppSettings.getCameraSize() == 0) {
            (RecordFeatureFlags.getScreenSize() * 0.25).toInt()
        } else {
            AppSettings.getCameraSize()
        }
        // Width and height are always equal here, and resizing changes both by the same delta, so
        // the preview stays square for updatePadding.
        FloatWindow.get("camera").resize(cameraSize, cameraSize)
    }

    private fun applyEffects() {
        // A RuntimeException from setEffects is only logged, so onCameraReady still goes on to
        // bind the camera.
        try {
            val errorHandlers = mutableSetOf<CameraEffect>()
            errorHandlers.add(ProcessorErrorHandler(1, surfaceProcessor))
            cameraController.setEffects(errorHandlers)
        } catch (exception: RuntimeException) {
            Log.e("MyCameraXView", "updateEffects: $exception")
        }
    }

    private fun scheduleAutoHide() {
        // Each call queues its own check 3 s later; hideControlsIfIdle decides whether a given
        // check still applies.
        binding.closeButton.postDelayed({ hideControlsIfIdle() }, 3000)
    }

    fun stopCamera(clearInstance: Boolean = true) {
        // Without an initialized controller, initialize never ran and nothing else here exists, so
        // the call does nothing.
        if (::cameraController.isInitialized) {
            cameraController.unbind()
            surfaceProcessor.release()
            analyzer.markDestroyed()
            // runCatching absorbs the exception unregisterReceiver throws for a receiver that is
            // not registered.
            receiverContext?.let { runCatching { it.unregisterReceiver(receiver) } }
            receiverContext = null
            // The shared instance is dropped in both modes, so the next getInstanceOrCreate builds
            // a fresh view.
            Companion.clearInstance()
            // Passing false, as the reopen path does, leaves the window and the settings dialog on
            // screen.
            if (clearInstance) {
                FloatWindow.destroy("camera")
                CameraDialogActivity.dismissCameraDialog()
            }
        }
    }

    /** Takes the bubble off the screen (the overlay permission was taken back); show() brings it back. */
    fun hideFloat() {
        FloatWindow.get("camera")?.hide()
    }

    /**
     * Showing always succeeds and redoes the padding. Hiding is refused while locked or while a
     * resize drag is running.
     */
    private fun toggleControls() {
        if (controlsHidden) {
            binding.buttonLayout.visibility = View.VISIBLE
            updatePadding()
        } else {
            if (locked) return
            if (dragging) return
            binding.buttonLayout.visibility = View.GONE
        }
        // Flipped only when the visibility actually changed.
        controlsHidden = !controlsHidden
    }

    /**
     * Only onDismiss acts, mirroring setupFloatView by sending the notify broadcast and clearing
     * the streaming flag; the other callbacks are empty or only log.
     */
    private class FloatMoveListener(private val context: Context) : ViewStateListener {
        override fun onCreate() {}
        override fun onShow() {}
        override fun onHide() {}
        override fun onPositionUpdate(x: Int, y: Int) {}
        override fun onMoveAnimEnd() {
            Log.d("xxx", "onMoveAnimEnd")
        }
        override fun onMoveAnimStart() {
            Log.d("xxx", "onMoveAnimStart")
        }
        override fun onSizeChanged(x: Int, y: Int) {}
        override fun onClose() {}

        override fun onDismiss() {
            BroadcastHelper.sendCameraBroadcast(context, Intent("com.fenvaro.screen.recorder2notify_change_streaming"))
            getStreamingState().value = false
        }
    }

    private fun observeCameraState(cameraInfo: CameraInfo, context: Context) {
        val cameraState = cameraInfo.getCameraState()
        // Observed with analyzer as the lifecycle owner, so updates stop once stopCamera marks it
        // destroyed.
        cameraState.observe(analyzer) { state ->
            when (state.getType()) {
                CameraState.Type.PENDING_OPEN -> Log.d("xxx", "CameraState: Pending Open")
                CameraState.Type.OPENING -> Log.d("xxx", "CameraState: Opening")
                CameraState.Type.OPEN -> {
                    Log.d("xxx", "CameraState: Open")
                    // A successful open resets the reopen count.
                    retryCount = 0
                }
                CameraState.Type.CLOSING -> Log.d("xxx", "CameraState: Closing")
                CameraState.Type.CLOSED -> Log.d("xxx", "CameraState: Closed")
            }

            // Error codes of the camera state
            state.getError()?.let { error ->
                when (error.getCode()) {
                    1 -> Log.d("xxx", "Max cameras in use")
                    2 -> Log.d("xxx", "Camera in use")
                    3 -> Log.d("xxx", "Other recoverable error")
                    4 -> Log.d("xxx", "Stream config error")
                    5 -> {
                        Log.d("xxx", "Camera disabled")
                        // Reopen the stream, at most three times in a row.
                        if (retryCount < 3) {
                            retryCount = retryCount + 1
                            // Unbinds and releases but keeps the window. The broadcast then asks
                            // for streaming to open again.
                            stopCamera(false)
                            BroadcastHelper.sendCameraBroadcast(context, Intent("com.fenvaro.screen.recorder2open_streaming"))
                        }
                    }

                    6 -> Log.d("xxx", "Fatal error")
                    7 -> Log.d("xxx", "Do not disturb mode enabled")
                    else -> {}
                }
            }
        }
    }

    private fun registerSettingsReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction("com.fenvaro.screen.recorder2camera_setting_rectangle")
        filter.addAction("com.fenvaro.screen.recorder2camera_setting_circle")
        filter.addAction("com.fenvaro.screen.recorder2camera_setting_none")
        filter.addAction("com.fenvaro.screen.recorder2camera_setting_bright")
        filter.addAction("com.fenvaro.screen.recorder2camera_setting_warm")
        filter.addAction("com.fenvaro.screen.recorder2camera_setting_dark")
        // Stored before registering, so stopCamera can unregister the receiver.
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
        receiverContext = context
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun hideControlsIfIdle() {
        // E.g. a tap at t=0 queues a check at 3000 ms, and a second tap at 1000 queues one at
        // 4000. The first check sees 2000 ms idle, which is not over 2500, so nothing happens; the
        // second sees 3000 and hides the buttons.
        if (!controlsHidden && System.currentTimeMillis() - lastTouchTime > 2500) toggleControls()
    }

    private fun onCameraReady(context: Context, controller: LifecycleCameraController) {
        // With neither lens present, the session ends at once, and the window is destroyed as
        // well.
        if (!hasBackCamera && !hasFrontCamera) {
            Toast.makeText(context, context.getString(R.string.no_camera), Toast.LENGTH_SHORT).show()
            stopCamera()
            return
        }

        // A window still showing after a stopCamera(false) reopen is reused rather than built a
        // second time.
        if (!isFloatShowing()) {
            setupFloatView(context)
            updatePadding()
        }

        // The controller is unbound first, so the use cases and selector below are set while
        // nothing is bound.
        controller.unbind()
        controller.setEnabledUseCases(CameraController.IMAGE_CAPTURE or CameraController.VIDEO_CAPTURE)

        // Fall back to the other lens when the saved one is not available.
        var selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // E.g. lensFacing 0 with no front lens becomes 1 with DEFAULT_BACK_CAMERA. The choice is
        // saved, so the next start asks for the back lens directly.
        if (!controller.hasCamera(selector)) {
            if (lensFacing == 0) {
                lensFacing = 1
                selector = CameraSelector.DEFAULT_BACK_CAMERA
                AppSettings.setCameraLensFacing(1)
            } else {
                lensFacing = 0
                selector = CameraSelector.DEFAULT_FRONT_CAMERA
                AppSettings.setCameraLensFacing(0)
            }
        }

        controller.setCameraSelector(selector)
        binding.viewFinder.setController(controller)
        // With pinch and tap gestures off, touches on the preview reach the click handler.
        controller.setPinchToZoomEnabled(false)
        controller.setTapToFocusEnabled(false)
        applyEffects()

        // stopCamera leaves the old owner destroyed, so a reopened session gets a fresh one before
        // binding.
        if (analyzer.isDestroyed) {
            analyzer = ScreenLifecycleOwner()
        }
        controller.bindToLifecycle(analyzer)
        analyzer.startAndResume()
        // Camera state is observed only when the controller reports camera info.
        controller.getCameraInfo()?.let { observeCameraState(it, context) }
    }

    private fun onSwitchCameraClick(
        context: Context,
        view: View
    ) {
        lastTouchTime = System.currentTimeMillis()
        if (!controlsHidden) scheduleAutoHide()

        // Taps while the camera is not OPEN are ignored, apart from the idle timer update above.
        val state = cameraController.getCameraInfo()?.getCameraState()?.getValue()?.getType()
        if (state == CameraState.Type.OPEN) {
            // Switches from 1 to 0 or from 0 to 1, but only when the target lens exists; otherwise
            // it shows a toast and does not rebind.
            val changed = if (1 == lensFacing) {
                if (cameraController.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                    Log.d("xxx", "切换到前置摄像头")
                    AppSettings.setCameraLensFacing(0)
                    lensFacing = 0
                    true
                } else {
                    Toast.makeText(context, context.getString(R.string.no_camera), Toast.LENGTH_SHORT).show()
                    false
                }
            } else {
                if (cameraController.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
                    Log.d("xxx", "切换到后置摄像头")
                    AppSettings.setCameraLensFacing(1)
                    lensFacing = 1
                    true
                } else {
                    Toast.makeText(context, context.getString(R.string.no_camera), Toast.LENGTH_SHORT).show()
                    false
                }
            }

            if (changed) {
                // The controller is unbound, pointed at the new lens and bound again to the same
                // analyzer.
                cameraController.unbind()
                cameraController.setCameraSelector(CameraSelector.Builder().requireLensFacing(lensFacing).build())
                cameraController.bindToLifecycle(analyzer)
            }
        }
    }

    /**
     * Handles the scale button: the press starts a resize, each move grows or shrinks the window
     * in steps, and the release saves the size.
     */
    private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("xxx", "手指按下")
                FloatWindow.get("camera")?.let { target ->
                    target.getView()?.let { cameraView ->
                        FloatWindow.get("camera").setDraggable(false)
                        dragging = true
                        initialWidth = cameraView.width
                        initialHeight = cameraView.height
                        touchStartX = event.rawX.toInt()
                        touchStartY = event.rawY.toInt()
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                Log.d("xxx", "手指抬起")
                dragging = false
                lastTouchTime = System.currentTimeMillis()
                if (!controlsHidden) scheduleAutoHide()
                // Dragging is restored on release. The final width is saved as the size
                // setupFloatView reads next time.
                FloatWindow.get("camera").setDraggable(true)

                FloatWindow.get("camera").getView()?.let { cameraView ->
                    AppSettings.setCameraSize(cameraView.width)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // MOVE events are ignored unless a DOWN found the window first.
                if (!dragging) return true
                val cameraView = FloatWindow.get("camera").getView() ?: return true
                val currentX = event.rawX.toInt()
                val currentY = event.rawY.toInt()
                // The larger axis distance is the step for both sides. E.g. with screen size 1000
                // and a 400 px bubble, a move 30 right and 10 up is not up-and-left, so the bubble
                // grows to 430, which is allowed because 430 < 800. A shrink must stay above 200.
                val delta = maxOf(
                    abs(currentX - touchStartX),
                    abs(currentY - touchStartY)
                )

                // Dragging up and left shrinks the preview, any other direction grows it,
                // kept between 20% and 80% of the screen size.
                if (currentX < touchStartX && currentY < touchStartY) {
                    if (cameraView.width - delta > RecordFeatureFlags.getScreenSize() * 0.2 &&
                        cameraView.height - delta > RecordFeatureFlags.getScreenSize() * 0.2
                    ) {
                        touchStartX = currentX
                        touchStartY = currentY
                        FloatWindow.get("camera").resize(cameraView.width - delta, cameraView.height - delta)
                    }
                } else if (cameraView.width + delta < RecordFeatureFlags.getScreenSize() * 0.8 &&
                    cameraView.height + delta < RecordFeatureFlags.getScreenSize() * 0.8
                ) {
                    touchStartX = currentX
                    touchStartY = currentY
                    FloatWindow.get("camera").resize(cameraView.width + delta, cameraView.height + delta)
                }
                // The circle padding follows the new width.
                updatePadding()
            }
        }
        // Always true, so the handle keeps receiving MOVE and UP events for the whole gesture.
        return true
    }

    private fun onPreviewClick(view: View) {
        lastTouchTime = System.currentTimeMillis()
        toggleControls()
        // A hide is scheduled only when the tap left the buttons shown.
        if (!controlsHidden) scheduleAutoHide()
    }

    private fun onSettingsClick(context: Context, view: View) {
        // The settings button toggles the dialog open or closed.
        if (CameraDialogActivity.isCameraDialogShowing()) {
            CameraDialogActivity.dismissCameraDialog()
        } else {
            CameraDialogActivity.start(context)
        }
    }

    private fun onCloseClick(view: View) {
        // Full teardown, including the window and the dialog.
        stopCamera()
    }

    companion object {
        /**
         * Volatile together with the synchronized second check in getInstanceOrCreate makes
         * concurrent first calls share one instance.
         */
        @Volatile
        private var instance: MyCameraXView? = null

        /**
         * Counts reopen attempts after camera-disabled errors. onCameraReady's observer resets it
         * to 0 when the camera opens.
         */
        var retryCount = 0

        /**
         * Has no value until setupFloatView first sets it, so observers get nothing before the
         * window is shown.
         */
        private val streamingState = MutableLiveData<Boolean>()

        fun getInstanceOrCreate(): MyCameraXView {
            return instance ?: synchronized(this) {
                instance ?: MyCameraXView().also { instance = it }
            }
        }

        fun clearInstance() {
            instance = null
        }

        /**
         * False when no window with the "camera" tag exists.
         */
        fun isFloatShowing() = FloatWindow.get("camera")?.isShowing() ?: false

        fun getStreamingState() = streamingState
    }
}

package com.fenvaro.screen.ui.view

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import app.recorder.AppSettings
import app.recorder.BroadcastHelper
import app.recorder.ViewMotion
import app.recorder.ModeHolder
import app.settings.RecordFeatureFlags
import app.ui.binding.HandPaintedCanvasBinding
import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.getDimensionSafely
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.showToast
import com.blankj.utilcode.util.BarUtils
import com.cynebex.floatwindow.FloatWindow
import com.cynebex.floatwindow.MoveType
import com.cynebex.floatwindow.ScreenUtil
import callbacks.RecorderControl

//手绘
class HandPaintCanvas : RecorderControl {
    companion object {
        @Volatile
        private var instance: HandPaintCanvas? = null
        fun clearInstance() {
            instance = null
        }

        fun getInstance(): HandPaintCanvas {
            return instance ?: synchronized(this) {
                instance ?: HandPaintCanvas().also { instance = it }
            }
        }

        val isShowing2: Boolean
            get() = FloatWindow.isShowing("hand_paint_canvas")

        // the same, in the call form the service uses
        fun isShowing2(): Boolean = isShowing2
    }

    private var strokeWidth = 0f
    private var strokeColor = 0

    internal var screenWidth = 0
    internal var screenHeight = 0
    internal var bottomMargin = 0f
    internal var settingsWidth = 0f
    internal var settingsHeight = 0f
    private var settingsMarginHorizontal = 0f

    private lateinit var binding: HandPaintedCanvasBinding
    private lateinit var drawerType: CanvasView.Drawer
    internal lateinit var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    private var eraseStrokeWidth = 0f
    private var drawing = true
    private var erasing = false
    private var brushSettingShown = false
    private var eraseSettingShown = false

    private lateinit var portraitConstraintSet: ConstraintSet
    private lateinit var landScapeConstraintSet: ConstraintSet
    private lateinit var landScapeConstraintSetBrush: ConstraintSet
    private lateinit var portraitConstraintSetBrush: ConstraintSet
    private lateinit var landScapeConstraintSetErase: ConstraintSet
    private lateinit var portraitConstraintSetErase: ConstraintSet


    init {
        RecorderManager.addRecordCallback(this)
    }

    fun open(context: Context,x: Float,y: Float) {
        if (FloatWindow.get("hand_paint_canvas") != null) {
            FloatWindow.get("hand_paint_canvas")?.show()
            return
        }
        binding = HandPaintedCanvasBinding.inflate(LayoutInflater.from(context), null, false)
        val view = binding.root


        // 初始化横竖屏约束集
        initConstraintSets(context, view)

        screenWidth = ScreenUtil.getScreenWidth(context)
        screenHeight =
            (ScreenUtil.getScreenHeight(context) - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight(
            ))

        settingsWidth = context.resources.getDimension(R.dimen.paint_canvas_settings_width)
        settingsHeight = context.resources.getDimension(R.dimen.paint_canvas_settings_height)
        settingsMarginHorizontal =
            context.resources.getDimension(R.dimen.paint_canvas_settings_margin_horizontal)

        if (ModeHolder.getMode() == 0) {
            changeLayoutOrientation(0, binding.root)
        }

        when (AppSettings.getAudioBitrate()) {
            0 -> {
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve_selected)
                drawerType = CanvasView.Drawer.PEN
            }

            1 -> {
                binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline_selected)
                drawerType = CanvasView.Drawer.LINE
            }

            2 -> {
                binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow_selected)
                drawerType = CanvasView.Drawer.ARROW
            }

            3 -> {
                binding.boxView.setImageResource(R.mipmap.ic_pop_box_selected)
                drawerType = CanvasView.Drawer.RECTANGLE
            }

            4 -> {
                binding.roundView.setImageResource(R.mipmap.ic_pop_round_selected)
                drawerType = CanvasView.Drawer.ELLIPSE
            }
        }
        binding.canvas.drawer = drawerType

        val settingsLayout = binding.settingsLayout


        if (x < screenWidth / 2) {
            settingsLayout.x =
                0f
            binding.cancelView.scaleX = -1F
        } else {
            settingsLayout.x =
                (screenWidth - settingsWidth - settingsMarginHorizontal)
            binding.cancelView.scaleX = 1F
        }
        settingsLayout.y = y + context.resources.getDimension(R.dimen.float_ball_width) / 2 - settingsHeight / 2
        if (settingsLayout.y < 0) settingsLayout.y = 0f
        else if (settingsLayout.y + settingsHeight + bottomMargin > screenHeight) settingsLayout.y =
            (screenHeight - settingsHeight - bottomMargin)

        settingsLayout.setMoveHandle(HandPaintCanvasOpenClosure1x1x1(settingsLayout, this, binding))


        settingsLayout.setOnClickListener {

        }

        binding.brushSettingLayout.setOnTouchListener { _, _ ->
            true
        }
        binding.eraseSettingLayout.setOnTouchListener { _, _ ->
            true
        }
        binding.canvas.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                }
                if (eraseSettingShown) {
                    eraseSettingShown = false
                    hideBottomSlide(binding.eraseSettingLayout)
                }
            }
            false
        }
        binding.curveView.setOnClickListener {
            if (binding.canvas.drawer != CanvasView.Drawer.PEN || binding.canvas.drawer == CanvasView.Drawer.PEN && erasing) {

                AppSettings.setAudioBitrate(0)
                drawerType = CanvasView.Drawer.PEN
                binding.canvas.drawer = drawerType
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve_selected)
                binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline)
                binding.boxView.setImageResource(R.mipmap.ic_pop_box)
                binding.roundView.setImageResource(R.mipmap.ic_pop_round)
                binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow)
                switchToDrawing()
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                }
            }
        }
        binding.beelineView.setOnClickListener {
            if (binding.canvas.drawer != CanvasView.Drawer.LINE) {
                AppSettings.setAudioBitrate(1)
                drawerType = CanvasView.Drawer.LINE
                binding.canvas.drawer = drawerType
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve)
                binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline_selected)
                binding.boxView.setImageResource(R.mipmap.ic_pop_box)
                binding.roundView.setImageResource(R.mipmap.ic_pop_round)
                binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow)
                switchToDrawing()
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                }
            }
        }
        binding.boxView.setOnClickListener {
            if (binding.canvas.drawer != CanvasView.Drawer.RECTANGLE) {
                AppSettings.setAudioBitrate(3)
                drawerType = CanvasView.Drawer.RECTANGLE
                binding.canvas.drawer = drawerType
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve)
                binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline)
                binding.boxView.setImageResource(R.mipmap.ic_pop_box_selected)
                binding.roundView.setImageResource(R.mipmap.ic_pop_round)
                binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow)
                switchToDrawing()
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                }
            }
        }
        binding.roundView.setOnClickListener {
            if (binding.canvas.drawer != CanvasView.Drawer.ELLIPSE) {
                AppSettings.setAudioBitrate(4)
                drawerType = CanvasView.Drawer.ELLIPSE
                binding.canvas.drawer = drawerType
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve)
                binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline)
                binding.boxView.setImageResource(R.mipmap.ic_pop_box)
                binding.roundView.setImageResource(R.mipmap.ic_pop_round_selected)
                binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow)
                switchToDrawing()
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                }
            }
        }
        binding.arrowView.setOnClickListener {
            if (binding.canvas.drawer != CanvasView.Drawer.ARROW) {
                AppSettings.setAudioBitrate(2)
                drawerType = CanvasView.Drawer.ARROW
                binding.canvas.drawer = drawerType
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve)
                binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline)
                binding.boxView.setImageResource(R.mipmap.ic_pop_box)
                binding.roundView.setImageResource(R.mipmap.ic_pop_round)
                binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow_selected)
                switchToDrawing()
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                }
            }
        }

        binding.eraseView.setOnClickListener {
            switchToErasing()
        }
        binding.recordView.setOnClickListener {
            if (RecorderManager.isRecording || RecorderManager
                    .isPaused()
            ) {
                BroadcastHelper.send(
                    context, Intent(
                        "com.fenvaro.screen.recorder2notify_screen_record_stop"
                    )
                )
                close()
            } else {
                BroadcastHelper.send(
                    context, Intent(
                        "com.fenvaro.screen.recorder2notify_screen_record_permission"
                    )
                )

            }
        }
        binding.shotView.setOnClickListener {
            if (context.hasImagePermission()) {
                BroadcastHelper.send(
                    context, Intent(
                        "com.fenvaro.screen.recorder2notify_screen_shot_permission2"
                    )
                )
            } else {
                context.showToast(R.string.request_storage_permission)
            }
        }
        binding.backView.setOnClickListener {
            if (binding.canvas.canUndo()) {
                binding.canvas.undo()
            }
        }
        binding.returnView.setOnClickListener {
            if (binding.canvas.canRedo()) {
                binding.canvas.redo()
            }
        }
        binding.colorView.setOnClickListener {
            if (drawing) {
                if (eraseSettingShown) {
                    eraseSettingShown = false
                    hideBottomSlide(binding.eraseSettingLayout)
                }
                if (brushSettingShown) {
                    brushSettingShown = false
                    hideBottomSlide(binding.brushSettingLayout)
                } else {
                    brushSettingShown = true
                    showBottomSlide(binding.brushSettingLayout)
                }
            }
            if (erasing) {
                if (eraseSettingShown) {
                    eraseSettingShown = false
                    hideBottomSlide(binding.eraseSettingLayout)
                }
                AppSettings.setAudioBitrate(0)
                drawerType = CanvasView.Drawer.PEN
                binding.canvas.drawer = drawerType
                binding.curveView.setImageResource(R.mipmap.ic_pop_curve_selected)
                brushSettingShown = true
                showBottomSlide(binding.brushSettingLayout)
                switchToDrawing()
            }
        }
        binding.cancelView.setOnClickListener {
            close()
        }
        if (RecorderManager.isRecording || RecorderManager
                .isPaused()
        ) {
            binding.recordView.setImageResource(R.mipmap.ic_pop_pause)
            if (RecordFeatureFlags.isRecordAllowed()) {
                binding.shotView.alpha = 0.5f
                binding.shotView.isEnabled = false
            }
        } else {
            binding.recordView.setImageResource(R.mipmap.ic_pop_record)
            if (RecordFeatureFlags.isRecordAllowed()) {
                binding.shotView.alpha = 1.0f
                binding.shotView.isEnabled = true
            }
        }
        binding.canvas.setCallback(HandPaintCanvasOpenClosure1x17(binding))

        binding.closeBrushSettingView.setOnClickListener {
            if (brushSettingShown) {
                brushSettingShown = false
                hideBottomSlide(binding.brushSettingLayout)
            }
        }

        strokeWidth = if (AppSettings.getWindowScale() > 0) {
            AppSettings.getWindowScale()
        } else {
            context.resources.getDimension(R.dimen.paint_default_size)
        }

        binding.brushSizeView.viewWidth = strokeWidth
        binding.canvas.setPaintStrokeWidth(strokeWidth)
        binding.brushSizeView.invalidate()
        val progress: Int = widthToProgress(context, strokeWidth)
        binding.brushSizeSeekBar.progress = progress
        binding.brushSizeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                strokeWidth = progressToWidth(context, progress)
                binding.brushSizeView.viewWidth = strokeWidth
                binding.canvas.setPaintStrokeWidth(strokeWidth)
                AppSettings.setWindowScale(strokeWidth)
                binding.brushSizeView.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        strokeColor = if (AppSettings.getVideoQuality() != 0) {
            AppSettings.getVideoQuality()
        } else {
            ResourcesCompat.getColor(context.resources, R.color.colorAccent, null)
        }
        binding.colorCircleView.viewColor = strokeColor
        binding.canvas.setPaintStrokeColor(strokeColor)
        binding.colorCircleView.invalidate()
        onGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener { this.onGlobalLayout() }
        binding.colorPicker.viewTreeObserver.addOnGlobalLayoutListener(
            onGlobalLayoutListener
        )
        binding.colorPicker.setOnColorPickerChangeListener(ColorChangeListener(binding))


        binding.eraseTitle.setOnClickListener {
            if (eraseSettingShown) {
                eraseSettingShown = false
                hideBottomSlide(binding.eraseSettingLayout)
            }
        }

        binding.closeEraseSettingView.setOnClickListener { this.onEraseViewClick(context) }

        eraseStrokeWidth = if (AppSettings.getFloatingAlpha() > 0) {
            AppSettings.getFloatingAlpha()
        } else {
            context.resources.getDimension(R.dimen.paint_default_size)
        }

        binding.eraseSizeView.viewWidth = eraseStrokeWidth
        binding.canvas.setErasePaintStrokeWidth(eraseStrokeWidth)
        binding.eraseSizeView.invalidate()
        val eraseProgress: Int = widthToProgress(context, eraseStrokeWidth)
        binding.eraseSizeSeekBar.progress = eraseProgress
        binding.eraseSizeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                eraseStrokeWidth = progressToWidth(context, progress)
                binding.eraseSizeView.viewWidth = eraseStrokeWidth
                binding.canvas.setErasePaintStrokeWidth(eraseStrokeWidth)
                AppSettings.setFloatingAlpha(eraseStrokeWidth)


                binding.eraseSizeView.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        FloatWindow.with(context.applicationContext)
            .setTag("hand_paint_canvas")
            .setX(0)
            .setY(0)
            .setMoveType(MoveType.FIXED)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setView(binding.root)
            .setDesktopShow(true)
            .setViewStateListener(PopupDismissListener(context))
            .build()

        val widgetView1 = FloatWindow.get("hand_paint_canvas")
        widgetView1?.show()
        // the paint ball makes way for the canvas; closing the canvas brings it back
        HandPaintCanvasOpenClosure3()
        showSettingsAnimate(x){
        }
        BroadcastHelper.send(
            context, Intent(
                "com.fenvaro.screen.recorder2notify_change_streaming"
            )
        )

    }

    private fun initConstraintSets(context: Context, view: View) {
        // 竖屏约束集

        val constraintLayout = view as ConstraintLayout
        val settingsLayout = view.findViewById<ConstraintLayout>(R.id.layout_setting)
        val brushLayout = view.findViewById<ConstraintLayout>(R.id.layout_brush_setting)

        portraitConstraintSet = ConstraintSet()
        portraitConstraintSetBrush = ConstraintSet()
        portraitConstraintSetErase = ConstraintSet()

        portraitConstraintSet.clone(constraintLayout)
        portraitConstraintSetBrush.clone(brushLayout)

        // 横屏约束集
        landScapeConstraintSet = ConstraintSet()
        landScapeConstraintSetBrush = ConstraintSet()
        landScapeConstraintSetErase = ConstraintSet()
        landScapeConstraintSet.clone(constraintLayout)
        landScapeConstraintSetBrush.clone(brushLayout)

        landScapeConstraintSet.setMargin(
            R.id.layout_settings,
            ConstraintSet.BOTTOM,
            getDimensionSafely(
                context,
                R.dimen.paint_canvas_bottom_bottom_margin_land
            ).toInt()
        )
    }

    private fun progressToWidth(context: Context, progress: Int): Float {
        val mimWidth = context.resources.getDimension(R.dimen.paint_mim_dimen)
        val maxWidth = context.resources.getDimension(R.dimen.paint_max_dimen)
        val stepValue = (maxWidth - mimWidth) / 100
        val value = mimWidth + stepValue * progress
        return if (value > maxWidth) maxWidth else value
    }

    private fun widthToProgress(context: Context, strokeWidth: Float): Int {
        return ((strokeWidth - context.resources.getDimension(R.dimen.paint_mim_dimen)) /
                ((context.resources.getDimension(R.dimen.paint_max_dimen) -
                        context.resources.getDimension(R.dimen.paint_mim_dimen)) / 100)).toInt()
    }

    private fun onGlobalLayout() {
        if (binding.brushSettingLayout.visibility == View.VISIBLE) {
            binding.colorPicker.hide()
        }
    }

    private fun onEraseViewClick(context: Context) {
        binding.canvas.clear(context)
        if (eraseSettingShown) {
            eraseSettingShown = false
            hideBottomSlide(binding.eraseSettingLayout)
        }
    }

    private fun switchToErasing() {
        val binding = binding
        if (!erasing) {
            erasing = true
            if (brushSettingShown) {
                brushSettingShown = false
                hideBottomSlide(binding.brushSettingLayout)
            }
            eraseSettingShown = true
            showBottomSlide(binding.eraseSettingLayout)
            binding.eraseView.setImageResource(R.mipmap.ic_pop_erase_selected)
            binding.curveView.setImageResource(R.mipmap.ic_pop_curve)
            binding.beelineView.setImageResource(R.mipmap.ic_pop_beeline)
            binding.boxView.setImageResource(R.mipmap.ic_pop_box)
            binding.roundView.setImageResource(R.mipmap.ic_pop_round)
            binding.arrowView.setImageResource(R.mipmap.ic_pop_arrow)
            binding.canvas.drawer = CanvasView.Drawer.PEN
            binding.canvas.mode = CanvasView.Mode.ERASER
            drawing = false
        } else {
            if (eraseSettingShown) {
                eraseSettingShown = false
                hideBottomSlide(binding.eraseSettingLayout)
            } else {
                eraseSettingShown = true
                showBottomSlide(binding.eraseSettingLayout)
            }
        }
    }

    private fun switchToDrawing() {
        val binding = binding
        if (!drawing) {
            drawing = true
            if (eraseSettingShown) {
                eraseSettingShown = false
                hideBottomSlide(binding.eraseSettingLayout)
            }
            binding.eraseView.setImageResource(R.mipmap.ic_pop_erase)
            binding.canvas.drawer = drawerType
            binding.canvas.mode = CanvasView.Mode.DRAW
            binding.canvas.paintStyle = Paint.Style.STROKE
            erasing = false
        }
    }

    private fun showBottomSlide(slideBottom: View) {
        ViewMotion.animateY(
            slideBottom,
            RecordFeatureFlags.getSlideOffset(),
            slideBottom.top,
            HandPaintCanvasShowBottomSlideClosure(slideBottom)
        )
    }

    fun hideBottomSlide(slideBottom: View) {
        ViewMotion.animateY(
            slideBottom, slideBottom.top, RecordFeatureFlags.getSlideOffset(), null,
            HandPaintCanvasHideBottomSlideClosure(slideBottom)
        )
    }

    override fun pause() {
    }

    override fun resume() {
    }

    fun hideCanvas() {
        Log.d("xxx", "隐藏画板")
        if(isShowing2 && FloatWindow.get("hand_paint_canvas") != null){
            FloatWindow.get("hand_paint_canvas")?.hide()
        }
    }
    fun hideCanvasView(){
        val widgetView1 = if(FloatWindow.get("hand_paint_canvas") != null)
            FloatWindow.get("hand_paint_canvas")?.getView()
        else null

        if(widgetView1 != null){
            Log.d("xxx", "隐藏画板2")
            widgetView1.visibility = View.INVISIBLE
        }

    }
    fun showCanvasView(){
        val widgetView1 = if(FloatWindow.get("hand_paint_canvas") != null)
            FloatWindow.get("hand_paint_canvas")?.getView()
        else null

        if(widgetView1 != null){
            Log.d("xxx", "显示画板2")
            widgetView1.visibility = View.VISIBLE
        }

    }

    fun setOrientation(orientation: Int){
        val ball = FloatWindow.get("hand_paint_canvas")
        if (ball != null) {
            val layout = ball.getView() ?: return
            screenWidth = layout.width
            screenHeight = layout.height
            Log.d("xxx", "setOrientation")

            changeLayoutOrientation(orientation, layout as ConstraintLayout)
        }
    }


    fun changeLayoutOrientation(orientation: Int, root: ConstraintLayout?) {
        try {
            val settingsLayout: ConstraintLayout = root!!.findViewById(R.id.layout_setting)
            val brushSettingLayout: ConstraintLayout =
                root.findViewById(R.id.layout_brush_setting)
            val eraseSettingLayout: View =
                root.findViewById(R.id.layout_erase_setting)
            val v = settingsLayout.visibility
            val v2 = eraseSettingLayout.visibility
            val v3 = brushSettingLayout.visibility
            if (orientation == 0) {
                landScapeConstraintSetBrush.setVisibility(
                    R.id.layout_brush_setting,
                    brushSettingLayout.visibility
                )
                landScapeConstraintSet.applyTo(root)
                landScapeConstraintSetBrush.applyTo(brushSettingLayout)
            } else {
                Log.d("xxx", "改变画刷到竖屏")
                portraitConstraintSetBrush.setVisibility(
                    R.id.layout_brush_setting,
                    brushSettingLayout.visibility
                )
                portraitConstraintSet.applyTo(root)
                portraitConstraintSetBrush.applyTo(brushSettingLayout)
            }

            brushSettingLayout.visibility = v3
            eraseSettingLayout.visibility = v2
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("HandPaintCanvas_changeLayoutOrientation()", Unit.toString())
        }
    }

    private fun showSettingsAnimate(offsetX: Float, onEnd: (() -> Unit)) {
        val targetCoordinate = if (offsetX < screenWidth / 2) {
            Pair(-settingsWidth.toInt(), settingsMarginHorizontal.toInt())
        } else {
            Pair(screenWidth, screenWidth - settingsWidth.toInt() - settingsMarginHorizontal.toInt())
        }
        ViewMotion.animateX(
            binding.settingsLayout, targetCoordinate.first, targetCoordinate.second,
            HandPaintCanvasShowSettingsAnimateClosure(onEnd), { screenHeight = binding.canvas.height;screenWidth = binding.canvas.width; }
        )

    }

    fun close() {
        Log.d("xxx", "关闭手绘")
        val binding = binding
        val timeAnimationValue = if (binding.settingsLayout.x + settingsWidth / 2 < screenWidth / 2) {
            Pair(binding.settingsLayout.x.toInt(), -settingsWidth.toInt())
        } else {
            Pair(binding.settingsLayout.x.toInt(), screenWidth)
        }
        ViewMotion.animateX(
            binding.settingsLayout, timeAnimationValue.first, timeAnimationValue.second, {
                brushSettingShown = false
                eraseSettingShown = false
                hideBottomSlide(binding.brushSettingLayout)
                hideBottomSlide(binding.eraseSettingLayout)
                binding.canvas.clear(binding.settingsLayout.context)
            }, HandPaintCanvasCloseClosure1x2(binding, this)
        )
    }

    override fun onTimeChanged(time: Long) {
    }

    override fun onVideoSaved(info: VideoInfo?) {
    }

    override fun onScreenshotSaved(uri: Uri?) {
        Log.d("xxx", "完成截图")
    }

    override fun start() {
        if (::binding.isInitialized) {
            updateRecordIcon(false)
        }
    }

    override fun stop(): Boolean {
        if (::binding.isInitialized) {
            updateRecordIcon(true)
        }
        return false
    }

    private fun updateRecordIcon(isFinish: Boolean) {
        if (isFinish) {
            binding.recordView.setImageResource(R.mipmap.ic_pop_record)
            close()
        } else {
            binding.recordView.setImageResource(R.mipmap.ic_pop_pause)
        }
    }

}

/*
 * Draws a floating recorder control: a central record image, which shows elapsed time while
 * RecorderManager reports recording or paused, surrounded by five button icons that fade and slide
 * out of it or back into it. The layout functions place every icon and its hit rectangle from
 * viewWidth and viewHeight for a LEFT or RIGHT dock side, and they read bitmap sizes, so they run
 * only after the bitmaps are decoded. A press is matched against those rectangles and sent to a
 * callback, while a press on the record image runs toggleAction. toggleAction steps the icon
 * positions and fadeLevel on the main thread and then flips expanded. The view registers with
 * RecorderManager when built, swaps icons and time text as recording events arrive, and stays
 * registered until resetState.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.fenvaro.screen.library.mode.VideoInfo
import com.fenvaro.screen.library.recorder.RecorderManager
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.dpToPx
import com.fenvaro.screen.ui.utils.formatDurationHms
import com.fenvaro.screen.ui.utils.getDimensionSafely

import util.DensityUtils

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.fenvaro.screen.library.recorder.RecorderControl

class RecordFloatView @JvmOverloads constructor(
    c: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(c, attrs, defStyleAttr),RecorderControl {


    /**
     * Shared by the five button icons only. onDraw sets its alpha from fadeLevel on every frame,
     * while the record image is drawn with no paint and so stays fully opaque.
     */
    private val paint = Paint()
    //初始化位置均为0
    private var paintX: Float = 0f
    private var paintY: Float = 0f
    /**
     * Icon draw positions are first set by the layout functions and then moved in place by
     * toggleAction, so after an animation they hold the animation's end point.
     */
    private var settingX: Float = 0f
    private var settingY: Float = 0f

    /**
     * Hit rectangles are kept apart from draw positions. The layout functions always build them at
     * the expanded spots, whatever expanded is, and toggleAction uses their top-left corners as
     * expansion targets.
     */
    private lateinit var floatPaintRect: Rect
    /**
     * Built by layoutSetting. A press inside it calls onHomeClick.
     */
    private lateinit var floatScreenRecordSettingRect: Rect

    private var exitX: Float = 0f
    private var exitY: Float = 0f
    /**
     * Built by layoutExit. A press inside it calls onExitClick.
     */
    private lateinit var floatScreenRecordHomeRect: Rect
    /**
     * Built by layoutStart. A press inside it calls onStartClick.
     */
    private lateinit var floatScreenRecordStartRect: Rect

    //是否展开状态
    private var expanded :Boolean = false

    //家开始点击事件
    var homeClick: (() -> Unit)? = null
    //设置点击事件
    var settingClick: (() -> Unit)? = null
    //开始点击事件
    var startClick: (() -> Unit)? = null
    //开始图片点击事件
    var iconClick: ((Boolean) -> Unit)? = null

    //画笔点击事件
    var paintClick: (() -> Unit)? =null

    //退出录制
    var exitClick: (() -> Unit)? = null




    //加载图片
    private lateinit var recordBitmap: Bitmap
    /**
     * Replaced by refreshStartIcon and loadRecordingIcon, each of which decodes a fresh bitmap
     * from resources.
     */
    private lateinit var floatScreenRecordStart: Bitmap
    /**
     * Replaced by refreshSettingIcon and loadEndIcon.
     */
    private lateinit var floatScreenRecordSetting: Bitmap

    private lateinit var floatPaintImg : Bitmap
    private lateinit var exitBitmap : Bitmap

    /**
     * Button alpha: 0 when collapsed and 255 when expanded. toggleAction adds 255/duration per
     * step (2.55 with duration 100) and snaps it to the exact end value afterwards.
     */
    private var fadeLevel: Float = 0F
    /**
     * Top-left of the record image, set only by layoutRecord. It is both the collapse target and
     * the origin of the expansion offsets in toggleAction.
     */
    private var recordX: Float = 0f
    private var recordY: Float = 0f

    /**
     * Reached only for ACTION_DOWN, so buttons react on press, and presses are ignored while an
     * animation runs. The record rectangle is tested first in either state, so it toggles both
     * ways. While collapsed, any other press goes to the default View handling, because the button
     * rectangles stay at their expanded spots even though the icons are transparent.
     */
    private fun handleTouch(event: MotionEvent) {
        if (animating) return

        // Rect.contains takes ints, so fractional touch coordinates are truncated.
        val inX = event.x.toInt()
        val inY = event.y.toInt()
        // 一个一个判断
        val floatScreenRecordSettingRect =floatScreenRecordSettingRect
       Log.d("xxx", "floatScreenRecordSettingRect:${floatScreenRecordSettingRect.left}," +
                "${floatScreenRecordSettingRect.right}," +
                "${floatScreenRecordSettingRect.top}," +
                "${floatScreenRecordSettingRect.bottom}")
        val floatStreamingRect=floatStreamingRect
        Log.d("xxx", "floatStreamingRect:${floatStreamingRect.left}," +
                "${floatStreamingRect.right}," +
                "${floatStreamingRect.top}," +
                "${floatStreamingRect.bottom}")
        val floatPaintRect=floatPaintRect
        Log.d("xxx", "floatPaintRect:${floatPaintRect.left}," +
                "${floatPaintRect.right}," +
                "${floatPaintRect.top}," +
                "${floatPaintRect.bottom}")
        Log.d("xxx", "点击事件坐标:$inX,$inY")

        // The first matching branch wins, so where rectangles overlap, the earlier one in this
        // list takes the press.
        when {
            floatScreenRecordRect.contains(inX, inY) ->{
                toggleAction{ itArgs ->
                    // 把展开状态回调出去
                    iconClick?.invoke(itArgs)
                }
            }
            !expanded -> super.onTouchEvent(event)
            floatScreenRecordStartRect.contains(inX, inY) -> onStartClick()
            // Rectangles map to callbacks as written: the setting rectangle calls onHomeClick, the
            // home rectangle calls onExitClick and the streaming rectangle calls onSettingClick.
            floatScreenRecordSettingRect.contains(inX, inY)-> onHomeClick()
            floatScreenRecordHomeRect.contains(inX, inY)-> onExitClick()
            floatStreamingRect.contains(inX, inY)-> onSettingClick()
            floatPaintRect.contains(inX, inY)-> onPaintClick()

            else -> super.onTouchEvent(event)
        }
    }

    //录制中背景图
    private lateinit var bgRecordBitmap: Bitmap

    //背景图，用于计算视图尺寸
    private lateinit var bgBitmap: Bitmap
    /**
     * Preferred size used by onMeasure and by all layout arithmetic.
     */
    internal var viewHeight = 0
    internal var viewWidth = 0
    private lateinit var textPaint: Paint

    /**
     * Order matters here. Every bitmap must be decoded and viewWidth/viewHeight computed before
     * layoutAll, because the layout functions read bitmap sizes and initialize the lateinit
     * rectangles that onDraw and handleTouch depend on.
     */
    init {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true

        recordBitmap = BitmapFactory.decodeResource(c.resources,
            com.fenvaro.screen.ui.R.mipmap.floating_screen_recording2)
        bgRecordBitmap = BitmapFactory.decodeResource(c.resources,
            com.fenvaro.screen.ui.R.mipmap.floating_bg_screen_recording)

        // The first start and setting icons follow the state RecorderManager reports now, so a
        // view created mid-recording shows the recording icons.
        refreshStartIcon()
        refreshSettingIcon()

        loadPaintIcon()

        loadStreamIcon()

        exitBitmap=BitmapFactory.decodeResource(c.resources,
            com.fenvaro.screen.ui.R.mipmap.floating_exit)

        bgBitmap = BitmapFactory.decodeResource(c.resources,
            com.fenvaro.screen.ui.R.mipmap.floating_bg)



        // The dimension is truncated with toInt, so with a 200 px background and a 20.6 px
        // dimension the height becomes 220.
        viewHeight = bgBitmap.height + getDimensionSafely(c,R.dimen.float_bg_add_dim).toInt()
        viewWidth = bgBitmap.width  + getDimensionSafely(c,R.dimen.float_bg_add_dim).toInt()
        // 默认右侧初始布局
        layoutAll(RecordFloatDragView.Location.RIGHT)

        textPaint = Paint()
        textPaint.color = Color.WHITE
        textPaint.textSize = context.dpToPx(10f).toFloat()

        // Registration comes last, after all fields are set. resetState undoes it.
        RecorderManager.addRecordCallback(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The five buttons are drawn in every state. When collapsed, fadeLevel is 0, so they are
        // transparent yet still drawn.
        paint.alpha = fadeLevel.roundToInt()
        canvas.drawBitmap(floatScreenRecordStart, startX, startY, paint)
        canvas.drawBitmap(floatStreaming, streamX, streamY, paint)
        canvas.drawBitmap(floatPaintImg, paintX, paintY, paint)

        canvas.drawBitmap(floatScreenRecordSetting, settingX, settingY, paint)
        canvas.drawBitmap(exitBitmap, exitX, exitY, paint)

        val recorder = RecorderManager
        // A paused recording also gets the recording background and the time text.
        if (recorder.isRecording()|| recorder.isPaused()) {
            canvas.drawBitmap(bgRecordBitmap, recordX, recordY, null)

            //绘制时间
            drawTimeText(canvas)
        } else{
            canvas.drawBitmap(recordBitmap, recordX, recordY, null)
        }

    }

    /**
     * See measureWidth and measureHeight for how viewWidth/viewHeight are fitted to the parent's
     * constraints.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    /**
     * The superclass result is returned. Because View only delivers the rest of a gesture when
     * ACTION_DOWN returns true, that result decides whether move and up events arrive here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            handleTouch(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Only the start bitmap is swapped, with no invalidate, so the new icon shows on the next
     * redraw, such as the one the first onElapsed triggers.
     */
    override fun onRecordStarted() {
        refreshStartIcon()
    }

    /**
     * Each tick stores the formatted time and redraws. The text is only drawn while recording or
     * paused.
     */
    override fun onElapsed(elapsedMillis: Long) {
        timeText = formatDurationHms(elapsedMillis)
        invalidate()
    }

    /**
     * Resets the clock text and returns both state icons to their idle bitmaps before redrawing.
     */
    override fun onStopped() {
        timeText = "00:00"
        refreshStartIcon()
        refreshSettingIcon()
        invalidate()
    }

    /**
     * The video info is not read. This behaves the same as the no-argument onStopped.
     */
    override fun onStopped(videoInfo: VideoInfo?) {
        timeText = "00:00"
        refreshStartIcon()
        refreshSettingIcon()
        invalidate()
    }

    /**
     * Saved-file events change nothing in this view.
     */
    override fun onUriSaved(uri: Uri?) {
    }

    /**
     * invalidate only schedules a redraw. When start runs on the UI thread, that redraw already
     * uses the recording and end bitmaps loaded next.
     */
    override fun start() {
        invalidate()
        loadRecordingIcon()
        loadEndIcon()
    }

    /**
     * Returns false and takes no action on the recorder.
     */
    override fun stop(): Boolean {
        return false
    }

    /**
     * The divisor for every per-step offset and alpha change. With delay(1) between steps, one
     * toggle takes at least duration milliseconds.
     */
    private var duration: Int = 100       // 动画步数
    /**
     * Drawn by drawTimeText and reset to "00:00" by both onStopped overloads.
     */
    private var timeText: String = "00:00"


    //record的高。宽
    private lateinit var floatScreenRecordRect:Rect


    private var startX: Float =0f
    private var startY: Float =0f

    private lateinit var floatStreaming :Bitmap

    private var streamX: Float =0f
    private var streamY: Float =0f
    private lateinit var floatStreamingRect:Rect

    /**
     * Call it again after the dock side changes. Draw positions depend on expanded at call time,
     * but the hit rectangles do not.
     */
    fun layoutAll(location: RecordFloatDragView.Location)  {
        layoutRecord(location)
        layoutStart(location)
        layoutStreaming(location)
        layoutPaint(location)
        layoutSetting(location)
        layoutExit(location)
    }



    /**
     * After this, the view no longer gets elapsed or stop events, so its time text and icons stop
     * updating.
     */
    fun resetState()   {
        RecorderManager.removeRecordCallback(this)
    }

    /**
     * Expanded: the icon is centered horizontally, shifted 10dp toward the dock side's opposite,
     * and placed 10dp above the bottom. With viewWidth 220, icon width 40 and 10dp = 30 px, RIGHT
     * gives 110-20+30 = 120 and LEFT mirrors it to 100.
     */
    private fun layoutExit(loc: RecordFloatDragView.Location) {
        if (expanded) { // 底部居中
            exitX =
                if (loc == RecordFloatDragView.Location.LEFT)
                    viewWidth - (viewWidth / 2f-exitBitmap.width/2f + context.dpToPx(10f))
                else ((viewWidth /2f-exitBitmap.width/2f) + context.dpToPx(10f))
            exitY = 1f *  viewHeight - context.dpToPx(10f) - exitBitmap.height
        } else { // 两侧起始位置
            // Uses the record bitmap's size, so a collapsed exit icon sits on the record image's
            // top-left corner.
            val startHome = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-recordBitmap.width +viewWidth /2
            exitX = startHome
            exitY =  viewHeight /2f-recordBitmap.height/2 // same row
        }
        var top = getDimensionSafely(context,R.dimen.float_home_top_dim4)
        // 布局命中框
        val left = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-exitBitmap.width/2f+getDimensionSafely(context,R.dimen.float_record_dim)

        // viewHeight/2 is integer division here. With viewHeight 141, icon height 40 and a 10 px
        // dimension, top = 70+40+10 = 120, below the center.
        top = viewHeight /2+exitBitmap.height+top
        floatScreenRecordHomeRect = Rect(left.toInt(), top.toInt(),
            (left + exitBitmap.width).toInt(),
            (top + exitBitmap.height).toInt())


    }


    /**
     * Expanded positions put the paint icon at x = viewWidth for LEFT and 0 for RIGHT, vertically
     * centered. Its hit rectangle instead takes its left edge from a per-side dimension.
     */
    private fun layoutPaint(loc: RecordFloatDragView.Location)   {
        var left = 0f
        if (expanded) {
            left = if (loc == RecordFloatDragView.Location.LEFT) viewWidth.toFloat()-0 else 0f
            paintX = left
            paintY = viewHeight/2f-floatPaintImg.height/2
        } else { // 两侧起始位置
            val startHome = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-floatPaintImg.width+viewWidth /2
            paintX = startHome
            paintY = viewHeight/2f-floatPaintImg.height/2 // same row
        }
        val left1 =
                if (loc == RecordFloatDragView.Location.LEFT)
                    getDimensionSafely(context, com.fenvaro.screen.ui.R.dimen.float_paint_left_dim2)
                else
                    getDimensionSafely(context, com.fenvaro.screen.ui.R.dimen.float_paint_left_dim)
        // The hit rectangle sits above the vertical center by float_paint_top_dim.
        val top1 = viewHeight/2f-floatPaintImg.height/2f-getDimensionSafely(context,
        com.fenvaro.screen.ui.R.dimen.float_paint_top_dim)
        Log.d("xxx", "图片宽高：${floatPaintImg.width}")
        floatPaintRect = Rect(left1.toInt(), top1.toInt(),
            ( left1+floatPaintImg.width).toInt(),
            (top1 + floatPaintImg.height).toInt())
    }




    /**
     * Same scheme as layoutPaint. On the RIGHT side, the hit rectangle's left edge comes from
     * DensityUtils.toPx with 55f rather than from a dimension resource.
     */
    private fun layoutSetting(loc: RecordFloatDragView.Location)   {
        var left = 0f
        if (expanded) {
            left = if (loc == RecordFloatDragView.Location.LEFT) viewWidth.toFloat()-0 else 0f
            settingX = left
            settingY = viewHeight/2f-floatScreenRecordSetting.height/2
        } else { // 两侧起始位置
            val startHome = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-recordBitmap.width+viewWidth /2
            settingX = startHome
            settingY = viewHeight/2f-recordBitmap.height/2 // same row
        }
        val left1 =
                if (loc == RecordFloatDragView.Location.LEFT)
                    getDimensionSafely(context, com.fenvaro.screen.ui.R.dimen.float_setting_left_dim2)
                else
                    DensityUtils.toPx(context ,55f)


        val top1 = viewHeight/2f-floatScreenRecordSetting.height/2-getDimensionSafely(context,
        com.fenvaro.screen.ui.R.dimen.float_setting_top_dim_4)
        floatScreenRecordSettingRect = Rect(left1.toInt(), top1.toInt(),
            ( left1+floatScreenRecordSetting.width).toInt(),
            (top1 + floatScreenRecordSetting.height).toInt())
    }

    /**
     * Same scheme as layoutPaint, but the hit rectangle sits below the vertical center:
     * float_streaming_top_dim_4 is added rather than subtracted.
     */
    private fun layoutStreaming(loc: RecordFloatDragView.Location)   {
        var left = 0f
        if (expanded) {
            left = if (loc == RecordFloatDragView.Location.LEFT) viewWidth.toFloat()-0 else 0f
            streamX = left
            streamY = viewHeight/2f-floatStreaming.height/2
        } else { // 两侧起始位置
            val startHome = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-floatStreaming.width+viewWidth /2
            streamX = startHome
            streamY = viewHeight/2f-recordBitmap.height/2 // same row
        }

        val left1 =
                if (loc == RecordFloatDragView.Location.LEFT)
                     getDimensionSafely(context, com.fenvaro.screen.ui.R.dimen.float_streaming_left_dim2)
                else
                     getDimensionSafely(context, com.fenvaro.screen.ui.R.dimen.float_streaming_left_dim)

        val top1 = viewHeight/2f-floatStreaming.height/2+getDimensionSafely(context,
        com.fenvaro.screen.ui.R.dimen.float_streaming_top_dim_4)
        floatStreamingRect = Rect(left1.toInt(), top1.toInt(),
            ( left1 + floatStreaming.width).toInt(),
            (top1 + floatStreaming.height).toInt())
    }
    /**
     * Expanded places the start icon 10dp from the top, centered with the same 10dp side shift as
     * the exit icon. The hit rectangle sits above the center by the icon height plus
     * float_start_top_dim4.
     */
    private fun layoutStart(loc: RecordFloatDragView.Location) {
        if (expanded) {
            startX =
                if (loc == RecordFloatDragView.Location.LEFT)
                    viewWidth  - (viewWidth /2f-floatScreenRecordStart.width/2f + context.dpToPx(10f))
                else ((viewWidth / 2f-floatScreenRecordStart.width/2f + context.dpToPx(10f)))
            startY =   context.dpToPx(10f) * 1f
        } else { // 两侧起始位置
            val startHome = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-recordBitmap.width +viewWidth /2
            startX = startHome
            startY =  viewHeight /2f-recordBitmap.height/2 // same row
        }
        var top = getDimensionSafely(context,R.dimen.float_start_top_dim4)
        // 布局命中框
        val left = if (loc == RecordFloatDragView.Location.LEFT) 0f else viewWidth/2f-floatScreenRecordStart.width/2f +getDimensionSafely(context,R.dimen.float_record_dim)

        // With viewHeight 140, icon height 40 and a 10 px dimension, top = 70-40-10 = 20.
        top = viewHeight /2f-floatScreenRecordStart.height-top
        floatScreenRecordStartRect = Rect(left.toInt(), top.toInt(),
            (left + floatScreenRecordStart.width).toInt(),
            (top + floatScreenRecordStart.height).toInt())
    }


    /**
     * RIGHT docks the image to the right edge. With viewWidth 220 and record width 60, recordX =
     * 110-60+110 = 160. With an odd width of 221, viewWidth/2 truncates, giving 160.5. With
     * viewHeight 140 and height 60, recordY = 40.
     */
    private fun layoutRecord(loc: RecordFloatDragView.Location){
        recordX = if (loc == RecordFloatDragView.Location.LEFT)0f  else  viewWidth /2f-recordBitmap.width +viewWidth /2
        recordY = viewHeight /2f-recordBitmap.height/2
        floatScreenRecordRect = Rect(recordX.toInt(), recordY.toInt(),
            (recordX+recordBitmap.width).toInt(), (recordY+recordBitmap.height).toInt())
    }


    /**
     * Set true inside the first animation step, not when toggleAction is called, and cleared after
     * the last step.
     */
    var animating = false

    // 切换展开/收回


    fun toggleAction(toggle: (Boolean) -> Unit = {}) {
        // Runs on the main dispatcher, so position updates and invalidate happen on the UI thread.
        // Each icon's total offset is split into duration equal steps. When the steps finish,
        // expanded flips and toggle receives the new state, which handleTouch passes to iconClick.
        GlobalScope.launch(Dispatchers.Main) {
            var dxStart = 0f; var dyStart = 0f
            var dxStream = 0f; var dyStream = 0f
            var dxPaint = 0f; var dyPaint = 0f
            var dxSetting = 0f; var dySetting = 0f
            var dxExit = 0f; var dyExit = 0f
            var stepAlpha = 0f
            // Collapse offsets run from each icon's current position to the record corner, so
            // every icon ends on that corner, give or take float rounding.
            if (expanded) {
                Log.d("xxx", "展开点击")
                // collapse: 从两端回中心
                dxStart =(recordX - startX); dyStart =(recordY - startY)
                dxStream =(recordX - streamX); dyStream =(recordY - streamY)
                dxPaint =(recordX - paintX); dyPaint =(recordY - paintY)
                dxSetting =(recordX - settingX); dySetting =(recordY - settingY)
                dxExit =(recordX - exitX); dyExit =(recordY - exitY)

                stepAlpha = (-255f) / duration.toFloat()
            } else {
                Log.d("xxx", "关闭点击")
                // expand: 从中心向两端
                dxStart =-(recordX - floatScreenRecordStartRect.left); dyStart =-(recordY - floatScreenRecordStartRect.top)
                dxStream =-(recordX - floatStreamingRect.left); dyStream =-(recordY - floatStreamingRect.top)
                dxPaint =-(recordX - floatPaintRect.left); dyPaint =-(recordY - floatPaintRect.top)
                dxSetting =-(recordX - floatScreenRecordSettingRect.left); dySetting =-(recordY - floatScreenRecordSettingRect.top)
                dxExit =-(recordX - floatScreenRecordHomeRect.left); dyExit =-(recordY - floatScreenRecordHomeRect.top)

                stepAlpha = (255f) / duration.toFloat()
            }

            // Per-step movement: an offset of 120 px over 100 steps moves the icon 1.2 px each
            // step.
            val sxStart = dxStart / duration.toFloat()
            val syStart = dyStart / duration.toFloat()
            val sxStream = dxStream / duration.toFloat()
            val syStream = dyStream / duration.toFloat()
            val sxPaint = dxPaint / duration.toFloat()
            val syPaint = dyPaint / duration.toFloat()
            val sxSetting = dxSetting / duration.toFloat()
            val sySetting = dySetting / duration.toFloat()
            val sxExit = dxExit / duration.toFloat()
            val syExit = dyExit / duration.toFloat()

            repeat(duration) {
                animating = true
                delay(1)
                startX += sxStart;
                startY += syStart
                streamX += sxStream;
                streamY += syStream
                paintX += sxPaint;
                paintY += syPaint
                settingX += sxSetting;
                settingY += sySetting
                exitX += sxExit;
                exitY += syExit
                fadeLevel += stepAlpha
                invalidate()
            }

            // Snapping fadeLevel removes any float drift left from adding stepAlpha 100 times.
            expanded = !expanded
            fadeLevel = if (expanded) 255f else 0f
            animating = false
            // 通知外部当前展开状态
            toggle(expanded)
        }

    }

    // 选择图标
    private fun refreshStartIcon() {
        // Paused is checked before recording, so a recorder reporting both shows the continue
        // icon.
        val recorder = RecorderManager
        floatScreenRecordStart = when {
            // 暂停
            recorder.isPaused() -> BitmapFactory.decodeResource(
                context.resources, com.fenvaro.screen.ui.R.mipmap.floating_continue
            )
            // 正在录制
            recorder.isRecording() -> BitmapFactory.decodeResource(
                context.resources, com.fenvaro.screen.ui.R.mipmap.floating_recording
            )
            // 空闲
            else -> BitmapFactory.decodeResource(
                context.resources, com.fenvaro.screen.ui.R.mipmap.floating_record
            )
        }
    }

    /**
     * Paused and recording both show the end icon, and only the idle state shows the home icon.
     */
    private fun refreshSettingIcon() {
        val recorder = RecorderManager
        floatScreenRecordSetting = when {
            // 暂停
            recorder.isPaused() -> BitmapFactory.decodeResource(
                context.resources, com.fenvaro.screen.ui.R.mipmap.floating_end
            )
            // 正在录制
            recorder.isRecording() -> BitmapFactory.decodeResource(
                context.resources, com.fenvaro.screen.ui.R.mipmap.floating_end
            )
            // 空闲
            else -> BitmapFactory.decodeResource(
                context.resources, com.fenvaro.screen.ui.R.mipmap.floating_home
            )
        }
    }



    /**
     * Unlike refreshStartIcon, this ignores recorder state. start uses it to show the recording
     * icon at once.
     */
    private fun loadRecordingIcon() {
        floatScreenRecordStart = BitmapFactory.decodeResource(
            context.resources, com.fenvaro.screen.ui.R.mipmap.floating_recording
        )
    }
    private fun loadEndIcon() {
        floatScreenRecordSetting = BitmapFactory.decodeResource(context.resources,
            com.fenvaro.screen.ui.R.mipmap.floating_end)


    }

    /**
     * The shut variant is chosen while HandPaintCanvas.isShowing2() returns true. It does not
     * invalidate, so the caller must trigger a redraw to show the change.
     */
    fun loadPaintIcon() {
        floatPaintImg = if (HandPaintCanvas.isShowing2()){
            BitmapFactory.decodeResource(context.resources,
                com.fenvaro.screen.ui.R.mipmap.floating_painted_shut)
        } else{
            BitmapFactory.decodeResource(context.resources,
                com.fenvaro.screen.ui.R.mipmap.floating_painted2)

        }

    }
    /**
     * The streaming slot always uses the floating_setting bitmap.
     */
    private  fun loadStreamIcon(){
        floatStreaming = BitmapFactory.decodeResource(context.resources,
            com.fenvaro.screen.ui.R.mipmap.floating_setting)


    }
    private  fun  onStartClick(){
        startClick?.invoke()
    }

    private  fun onHomeClick(){
        Log.d("xxx", "点击主页按钮")
        homeClick?.invoke()
    }

    private  fun onSettingClick(){
        Log.d("xxx", "点击左边设置按钮")
        settingClick?.invoke()
    }
    private fun onPaintClick(){
        Log.d("xxx", "点击了画笔")
        paintClick?.invoke()
    }
    private fun onExitClick(){
        Log.d("xxx", "点击下边按钮")
        exitClick?.invoke()
    }

    /**
     * Centers the text line vertically in the whole view. With height 200, fontMetrics top -10 and
     * bottom 3, th is 13 and the baseline y = 200-93.5-3 = 103.5. The x position is a quarter of
     * the record width in from recordX.
     */
    private fun drawTimeText(canvas: Canvas?) {
        val fm = textPaint.fontMetrics
        val th = fm.bottom - fm.top
        val y = height - (height - th) / 2 - fm.bottom
        val textX = recordX+  recordBitmap.width/4
        canvas?.drawText(timeText, textX, y, textPaint)
    }

    /** 把所有点击回调一次性注入 */
    fun setClickListeners(
        homeClick: () -> Unit,
        settingClick: () -> Unit,
        startClick: () -> Unit,
        iconClick: (Boolean) -> Unit,
        paintClick: () -> Unit,
        streamClick: () -> Unit,
        exitClick: () -> Unit
    ) {
        // Replaces all seven callbacks at once, overwriting any set one by one. streamClick can
        // only be set here.
        this.homeClick = homeClick
        this.settingClick = settingClick
        this.startClick = startClick
        this.iconClick = iconClick

        this.paintClick = paintClick

        this.streamClick = streamClick

        this.exitClick = exitClick
    }

    /**
     * Only assigned through setClickListeners.
     */
    private var streamClick: (() -> Unit)? = null


    /**
     * EXACTLY keeps the parent's size, AT_MOST caps viewHeight at it, and UNSPECIFIED uses
     * viewHeight. With viewHeight 140 and AT_MOST 100, the result is 100.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(heightMeasureSpec)
        var specSize = MeasureSpec.getSize(heightMeasureSpec)
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = viewHeight.coerceAtMost(specSize)
            } else {
                specSize = viewHeight
            }
        }
        return specSize
    }


    /**
     * Same rules as measureHeight. With viewWidth 220 and AT_MOST 300, the result is 220.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        var specSize = MeasureSpec.getSize(widthMeasureSpec)
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = viewWidth.coerceAtMost(specSize)
            } else {
                specSize = viewWidth
            }
        }
        return specSize
    }
}

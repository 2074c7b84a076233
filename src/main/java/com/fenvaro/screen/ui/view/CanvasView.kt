/*
 * The hand-paint drawing surface: each finger stroke becomes one shape (free pen line, straight
 * line, arrow, rectangle or ellipse) or one eraser stroke. Shapes are kept in an undo list and
 * drawn in order into one layer, so an eraser stroke clears what lies under it there. Undo moves
 * the last shape to the redo list; a new shape empties the redo list. The callback hears
 * (redo list empty, undo list empty) after every change.
 */
package com.fenvaro.screen.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class CanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Drawer { PEN, LINE, ARROW, RECTANGLE, ELLIPSE }

    enum class Mode { DRAW, ERASER }

    var drawer = Drawer.PEN
    var mode = Mode.DRAW
    var paintStyle: Paint.Style = Paint.Style.STROKE

    private var strokeWidth = 10f
    private var strokeColor = Color.RED
    private var eraseWidth = 30f

    private class Shape(val path: Path, val paint: Paint)

    private val undoList = ArrayList<Shape>()
    private val redoList = ArrayList<Shape>()
    private var current: Shape? = null
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var callback: ((Boolean, Boolean) -> Unit)? = null

    init {
        // The eraser clears pixels of the layer drawn in onDraw, which needs a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setPaintStrokeWidth(width: Float) {
        strokeWidth = width
    }

    fun setPaintStrokeColor(color: Int) {
        strokeColor = color
    }

    fun setErasePaintStrokeWidth(width: Float) {
        eraseWidth = width
    }

    fun setCallback(callback: (Boolean, Boolean) -> Unit) {
        this.callback = callback
    }

    fun canUndo(): Boolean = undoList.isNotEmpty()

    fun canRedo(): Boolean = redoList.isNotEmpty()

    fun undo() {
        if (undoList.isEmpty()) return
        redoList.add(undoList.removeAt(undoList.size - 1))
        changed()
    }

    fun redo() {
        if (redoList.isEmpty()) return
        undoList.add(redoList.removeAt(redoList.size - 1))
        changed()
    }

    /** Wipes the whole drawing; nothing is left to undo or redo. */
    fun clear(context: Context) {
        undoList.clear()
        redoList.clear()
        current = null
        changed()
    }

    private fun changed() {
        invalidate()
        callback?.invoke(redoList.isEmpty(), undoList.isEmpty())
    }

    private fun newPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = if (mode == Mode.ERASER) Paint.Style.STROKE else paintStyle
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        if (mode == Mode.ERASER) {
            strokeWidth = eraseWidth
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            strokeWidth = this@CanvasView.strokeWidth
            color = strokeColor
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                lastX = x
                lastY = y
                current = Shape(Path().apply { moveTo(x, y) }, newPaint())
            }

            MotionEvent.ACTION_MOVE -> {
                current?.let { shapeTo(it, x, y) }
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                current?.let {
                    shapeTo(it, x, y)
                    if (mode == Mode.ERASER || drawer == Drawer.PEN) it.path.lineTo(x, y)
                    undoList.add(it)
                    redoList.clear()
                }
                current = null
                changed()
            }

            MotionEvent.ACTION_CANCEL -> {
                current = null
                invalidate()
            }
        }
        return true
    }

    /** Updates the stroke being drawn to end at (x, y). */
    private fun shapeTo(shape: Shape, x: Float, y: Float) {
        val path = shape.path
        if (mode == Mode.ERASER || drawer == Drawer.PEN) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            lastX = x
            lastY = y
            return
        }
        path.reset()
        when (drawer) {
            Drawer.LINE -> {
                path.moveTo(startX, startY)
                path.lineTo(x, y)
            }

            Drawer.ARROW -> {
                path.moveTo(startX, startY)
                path.lineTo(x, y)
                val angle = atan2((y - startY).toDouble(), (x - startX).toDouble())
                val head = max(strokeWidth * 3, 24f)
                for (side in doubleArrayOf(Math.PI * 5 / 6, -Math.PI * 5 / 6)) {
                    path.moveTo(x, y)
                    path.lineTo(
                        x + (head * cos(angle + side)).toFloat(),
                        y + (head * sin(angle + side)).toFloat()
                    )
                }
            }

            Drawer.RECTANGLE -> path.addRect(bounds(x, y), Path.Direction.CW)
            Drawer.ELLIPSE -> path.addOval(bounds(x, y), Path.Direction.CW)
            Drawer.PEN -> Unit
        }
    }

    private fun bounds(x: Float, y: Float) =
        RectF(minOf(startX, x), minOf(startY, y), maxOf(startX, x), maxOf(startY, y))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layer = canvas.saveLayer(null, null)
        for (shape in undoList) canvas.drawPath(shape.path, shape.paint)
        current?.let { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }
}

/*
 * Corner points are stored in bitmap pixels and mapped through bitmapMatrix into view pixels, both
 * for drawing and for finding the corner nearest a touch. A drag runs the other way: the finger
 * position is clamped to the canvas, mapped back through the inverted matrix, rounded and clamped
 * to the bitmap. setBitmapSize and bitmapMatrix should match the image below before the frame is
 * shown. Otherwise the default frame collapses to a point and every dragged corner is clamped to
 * 0.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tools.app.common.ViewUtils
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * The crop frame over an edited picture: four corners (top left, top right, bottom right, bottom
 * left) kept in the bitmap's own pixels, drawn through [bitmapMatrix] and dragged with a finger.
 * Without points the frame is the whole bitmap; each drag hands the new corners to the callback.
 */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * The bitmap size gives both the default frame and the range a dragged corner is clamped to.
     */
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    /**
     * When zero, finger positions are not clamped in view pixels.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0
    /**
     * Stays null until setCropPoints or the first drag. Its corners follow the order of frame.
     */
    private var points: Array<Point>? = null
    private var callback: ((Array<Point>) -> Unit)? = null
    /**
     * The index 0 to 3 of the corner being dragged, or -1 when none is.
     */
    private var dragging = -1

    /** Maps bitmap pixels onto this view, as the image below it is drawn. */
    var bitmapMatrix = Matrix()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF3D7BF7")
        strokeWidth = ViewUtils.dpToPxF(2f)
    }

    fun setCropState(crop: Boolean) {
        visibility = if (crop) VISIBLE else GONE
    }

    fun setBitmap(bitmap: Bitmap) = setBitmapSize(bitmap.width, bitmap.height)

    fun setBitmapSize(width: Int, height: Int) {
        bitmapWidth = width
        bitmapHeight = height
        invalidate()
    }

    /** The area a corner can be dragged in, in view pixels. */
    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    fun setCropPoints(points: Array<Point>?) {
        this.points = points
        invalidate()
    }

    fun setCropCallback(callback: ((Array<Point>) -> Unit)?) {
        this.callback = callback
    }

    /**
     * With no points, a bitmap of 800 by 600 gives (0,0), (800,0), (800,600) and (0,600).
     */
    private fun frame(): Array<Point> = points
        ?: arrayOf(Point(0, 0), Point(bitmapWidth, 0), Point(bitmapWidth, bitmapHeight), Point(0, bitmapHeight))

    /** The corners in view pixels. */
    private fun corners(): FloatArray {
        // Laid out as x0, y0, x1, y1 and so on, the form that mapPoints maps in place.
        val xy = FloatArray(8)
        frame().forEachIndexed { i, p -> xy[2 * i] = p.x.toFloat(); xy[2 * i + 1] = p.y.toFloat() }
        bitmapMatrix.mapPoints(xy)
        return xy
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val xy = corners()
        paint.style = Paint.Style.STROKE
        canvas.drawPath(Path().apply {
            moveTo(xy[0], xy[1])
            // The outline runs through the corners in order, and close joins corner 3 back to
            // corner 0.
            for (i in 1..3) lineTo(xy[2 * i], xy[2 * i + 1])
            close()
        }, paint)
        paint.style = Paint.Style.FILL
        for (i in 0..3) canvas.drawCircle(xy[2 * i], xy[2 * i + 1], ViewUtils.dpToPxF(8f), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val xy = corners()
                // The range is never empty, so minByOrNull always returns a corner index.
                dragging = (0..3).minByOrNull { hypot(xy[2 * it] - event.x, xy[2 * it + 1] - event.y) }!!
                // A touch more than 30dp from every corner starts no drag. Returning false on
                // ACTION_DOWN means this view gets no further events of that gesture.
                if (hypot(xy[2 * dragging] - event.x, xy[2 * dragging + 1] - event.y) > ViewUtils.dpToPxF(30f)) dragging = -1
                return dragging >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragging >= 0) {
                // Keeps the finger inside the canvas area when its size is known.
                val x = if (canvasWidth > 0) event.x.coerceIn(0f, canvasWidth.toFloat()) else event.x
                val y = if (canvasHeight > 0) event.y.coerceIn(0f, canvasHeight.toFloat()) else event.y
                val inBitmap = floatArrayOf(x, y)
                // If the matrix cannot be inverted, invert leaves the new matrix as identity, and
                // view pixels are used as bitmap pixels.
                Matrix().also { bitmapMatrix.invert(it) }.mapPoints(inBitmap)
                // Each Point is copied, so the array stored and passed on is never the one from
                // the previous drag. With a 0.5 scale, a finger at (500,400) moves the corner to
                // bitmap (1000,800), then clamps it to the bitmap size.
                val moved = frame().map { Point(it) }.toTypedArray()
                moved[dragging] = Point(inBitmap[0].roundToInt().coerceIn(0, bitmapWidth), inBitmap[1].roundToInt().coerceIn(0, bitmapHeight))
                points = moved
                invalidate()
                callback?.invoke(moved)
            }
            // Ending the gesture releases the corner, so later moves do nothing until the next
            // ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = -1
        }
        return true
    }
}

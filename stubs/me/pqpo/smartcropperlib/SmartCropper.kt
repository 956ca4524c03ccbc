package me.pqpo.smartcropperlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

/**
 * Stand-in for SmartCropper (me.pqpo:SmartCropper, native edge detection, not served): scan finds
 * the picture's bounds as the box of pixels that differ from the border's colour, crop straightens
 * the four corners into a rectangle with Android's Matrix and Canvas.
 */
object SmartCropper {
    /** The corners of the content, clockwise from the top left; the whole bitmap when nothing stands out. */
    @JvmStatic
    fun scan(bitmap: Bitmap): Array<Point> {
        val w = bitmap.width
        val h = bitmap.height
        val background = bitmap.getPixel(0, 0)
        val step = max(1, max(w, h) / 256)
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h step step) for (x in 0 until w step step) {
            val p = bitmap.getPixel(x, y)
            val d = abs(Color.red(p) - Color.red(background)) + abs(Color.green(p) - Color.green(background)) +
                abs(Color.blue(p) - Color.blue(background))
            if (d > 60) {
                left = minOf(left, x); top = minOf(top, y); right = max(right, x); bottom = max(bottom, y)
            }
        }
        if (right < 0) return arrayOf(Point(0, 0), Point(w, 0), Point(w, h), Point(0, h))
        return arrayOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
    }

    /** The quadrilateral of [points] (top left, top right, bottom right, bottom left) as an upright bitmap. */
    @JvmStatic
    fun crop(bitmap: Bitmap, points: Array<Point>): Bitmap {
        // Points past the fourth are ignored and fewer than four fail on indexing, whereas
        // SmartCropper throws IllegalArgumentException unless exactly four are given.
        val (tl, tr, br, bl) = points
        val width = max(dist(tl, tr), dist(bl, br)).coerceAtLeast(1)
        val height = max(dist(tl, bl), dist(tr, br)).coerceAtLeast(1)
        val src = floatArrayOf(tl.x.toFloat(), tl.y.toFloat(), tr.x.toFloat(), tr.y.toFloat(),
            br.x.toFloat(), br.y.toFloat(), bl.x.toFloat(), bl.y.toFloat())
        val dst = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        val matrix = Matrix()
        matrix.setPolyToPoly(src, 0, dst, 0, 4)
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    private fun dist(a: Point, b: Point) = hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble()).toInt()
}

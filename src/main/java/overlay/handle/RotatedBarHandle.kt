/*
 * Bar-shaped handle whose length lies along the line from `from` to `to`, passing through its
 * center. update finds the line's angle and rotates the endpoints about the center by the opposite
 * angle, which lays the bar out horizontally. It then stores a padded axis-aligned rectangle in
 * bounds, and drawHandle rotates the canvas back by the same angle before drawing. The bounds Rect
 * passed to the constructor is the one written to, so a caller holding it sees each update.
 */
package overlay.handle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import com.tools.app.common.dpToPx
import com.tools.app.utils.Logger
import geometry.IntLocation
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min

class RotatedBarHandle(val bounds: Rect = Rect(), override val tag: String) : Handle {
    /**
     * Pads the bar on every side and also serves as the corner radius.
     */
    private val radius: Int = dpToPx(5)
    /**
     * Bar length; hitTest uses half of it as its reach.
     */
    private val size: Int = dpToPx(37)

    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val dragBounds = Rect()

    override val center = IntLocation()

    private val fromPoint = IntLocation()
    private val toPoint = IntLocation()

    private val startPoint = IntLocation()
    private val endPoint = IntLocation()

    /**
     * Angle in degrees, taken from atan, so it lies within -90 to 90.
     */
    private var angle: Double = 0.0

    init {
        fillPaint.color = Color.WHITE
        fillPaint.alpha = 154
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true

        strokePaint.color = Color.parseColor("#2e76fe")
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 1f * dpToPx(1)
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
    }

    override fun isCircular(): Boolean {
        return false
    }


    /**
     * Updates handle with center, fromPoint and toPoint.
     */
    override fun update(loc: IntLocation, from: IntLocation, to: IntLocation) {
        center.copyFrom(loc)
        fromPoint.copyFrom(from)
        toPoint.copyFrom(to)

        // these coordinates are before applying rotation, so calculate start and end of bar.
        var rotatedFrom = IntLocation()
        var rotatedTo = IntLocation()
        // find points at half the bar size from center towards fromPoint, toPoint.
        startPoint.copyFrom(center.moveTowards(from, size / 2f))
        endPoint.copyFrom(center.moveTowards(to, size / 2f))

        Logger.d("start and end:$startPoint x $endPoint")


        if (fromPoint.y == toPoint.y) {
            angle = 0.0
        } else {
            // Slope angle in degrees; the Int x difference is promoted to Double, so a vertical
            // line gives an infinite ratio and ±90. For example, from (0, 0) to (10, 10) gives 45.
            angle = atan((fromPoint.y * 1.0 - toPoint.y) / (fromPoint.x - toPoint.x)) * 180 / PI
            val matrix = Matrix()
            matrix.postTranslate(-loc.x.toFloat(), -loc.y.toFloat())
            matrix.postRotate(-angle.toFloat())
            matrix.postTranslate(loc.x.toFloat(), loc.y.toFloat())
            // Rotating by -angle about loc puts the points on a horizontal line through the
            // center: with center (0, 0), from (-10, -10) and to (10, 10), they become about (-14,
            // 0) and (14, 0).
            rotatedFrom.copyFrom(IntLocation.transformPoint(from.toPoint(), matrix))

            val matrix1 = Matrix()
            matrix1.postTranslate(-loc.x.toFloat(), -loc.y.toFloat())
            matrix1.postRotate(-angle.toFloat())
            matrix1.postTranslate(loc.x.toFloat(), loc.y.toFloat())
            rotatedTo.copyFrom(IntLocation.transformPoint(to.toPoint(), matrix1))

            Logger.d("${tag} angle is $angle")
            Logger.d("rotate to start and end:${startPoint} x $endPoint")

            // find points at half the bar size from center towards rotated fromPoint, rotated toPoint.
            startPoint.copyFrom(center.moveTowards(rotatedFrom, size / 2f))
            endPoint.copyFrom(center.moveTowards(rotatedTo, size / 2f))
        }

        // pad the bar bounds by radius on each side
        val minX: Int = min(startPoint.x, endPoint.x)
        val minY: Int = min(startPoint.y, endPoint.y)
        val maxX: Int = max(startPoint.x, endPoint.x)
        val maxY: Int = max(startPoint.y, endPoint.y)
        // For a rotated bar this is roughly a horizontal box, size wide and 2 * radius tall,
        // before the canvas rotation is applied.
        bounds.set(minX - radius, minY - radius, maxX + radius, maxY + radius)
    }

    /**
     * Checks if loc is within half the bar size from the handle's center.
     */
    override fun hitTest(loc: IntLocation): Boolean {
        // size / 2 is integer division, and the test is a circle around the center rather than the
        // bar's rectangle.
        return center.distanceTo(loc) < size / 2
    }

    /**
     * Draws boundaries of this handle.
     */
    override fun drawHandle(canvas: Canvas) {
        canvas.save()
        canvas.rotate(angle.toFloat(), center.x.toFloat(), center.y.toFloat())
        var rectF = RectF(bounds)
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), fillPaint)
        rectF = RectF(bounds)
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), strokePaint)
        canvas.restore()
    }
}

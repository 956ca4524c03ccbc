/*
 * Circular drag handle drawn at its center as a translucent white disc with a thin blue outline.
 * update moves that center to the given location and ignores from and to.
 */
package overlay.handle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.tools.app.common.dpToPx
import com.tools.app.utils.Logger
import geometry.IntLocation

class CircleHandle(private var bounds: Rect = Rect(), override val tag: String) : Handle {
    /**
     * Drawn radius of 10 dp; hit testing reaches twice this.
     */
    private val radius: Float = dpToPx(10).toFloat()
    private val fillPaint = Paint()
    private val strokePaint = Paint()

    override val center = IntLocation()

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
        return true
    }

    /**
     * Checks if loc is within twice the radius from the handle's center.
     */
    override fun hitTest(loc: IntLocation): Boolean {
        // Accepts touches up to 20 dp away, a wider area than the 10 dp circle that is drawn.
        Logger.d("$tag at $center")
        return center.distanceTo(loc) < radius * 2
    }

    override fun drawHandle(canvas: Canvas) {
        // Skips drawing while either coordinate is 0, which covers the initial (0, 0) center
        // before any update.
        if (center.x == 0 || center.y == 0) return

        canvas.save()
        // Fill first, then stroke at the same radius, so the outline sits on top of the disc.
        canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), radius, fillPaint)
        canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), radius, strokePaint)
        canvas.restore()
    }

    /**
     * Moves the handle's center to loc.
     */
    override fun update(loc: IntLocation, from: IntLocation, to: IntLocation) {
        center.copyFrom(loc)
    }
}

/*
 * Mutable integer 2D point used both as a position and as an offset vector. translate, set,
 * copyFrom and plus change the point in place, while moveTowards and the companion helpers return
 * new instances. The companion also maps android Point values through a Matrix or its inverse,
 * truncating the results to Int.
 */
package geometry

import android.graphics.Matrix
import android.graphics.Point
import kotlin.math.abs

/**
 * Same as PointF class, but values are integers
 */
class IntLocation {
    var x = 0
    var y = 0

    constructor(point: Point) {
        setFromPoint(point)
    }

    constructor(x: Int, y: Int) {
        set(x, y)
    }

    /**
     * Constructs point with coordinates at 0, 0
     */
    constructor() {}

    /**
     * Euclidean distance, with the squares summed as Int before the square root is taken.
     */
    fun distanceTo(loc: IntLocation): Float {
        val dx = x - loc.x
        val dy = y - loc.y
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * Returns a new point f units from this one along the line to loc; this point is not changed.
     * If loc equals this point the distance is 0 and a copy of this point is returned.
     */
    fun moveTowards(loc: IntLocation, f: Float): IntLocation {
        val distance = distanceTo(loc)
        if (distance == 0f) return IntLocation(x, y)
        // Steps f along the unit vector toward loc: from (0, 0) toward (3, 4) with f = 2.5, the
        // distance is 5, giving (1.5, 2.0), which truncates to (1, 2).
        val newX: Float = x - f * (x - loc.x) / distance
        val newY: Float = y - f * (y - loc.y) / distance
        return IntLocation(newX.toInt(), newY.toInt())
    }

    fun translate(dx: Int, dy: Int): IntLocation {
        x += dx
        y += dy
        return this
    }

    fun set(newX: Int, newY: Int) {
        x = newX
        y = newY
    }

    fun setFromPoint(point: Point) {
        x = point.x
        y = point.y
    }

    fun copyFrom(point: IntLocation) {
        x = point.x
        y = point.y
    }

    /**
     * Returns the smaller of the absolute x and y differences, so (0, 0) to (3, 7) gives 3.
     */
    fun minAxisDistance(loc: IntLocation): Int {
        val dx: Int = abs(x - loc.x)
        val dy: Int = abs(y - loc.y)
        return if (dx >= dy) dy else dx
    }

    /**
     * Goes through translate, so a + b changes a and returns that same instance.
     */
    operator fun plus(v: IntLocation): IntLocation {
        return this.translate(v.x, v.y)
    }


    fun toPoint(): Point {
        return Point(x, y)
    }

    override fun toString(): String {
        return "($x, $y)"
    }

    companion object {

        /**
         * Uses only the affine entries (scale, skew, translation) of the matrix; perspective
         * values are ignored and results truncate toward zero.
         */
        fun transformPoint(point: Point, matrix: Matrix): IntLocation {
            val values = FloatArray(9)
            matrix.getValues(values)
            val x = values[Matrix.MSCALE_X] * point.x + values[Matrix.MSKEW_X] * point.y + values[Matrix.MTRANS_X]
            val y = values[Matrix.MSKEW_Y] * point.x + values[Matrix.MSCALE_Y] * point.y + values[Matrix.MTRANS_Y]
            return IntLocation(x.toInt(), y.toInt())
        }

        /**
         * If the matrix cannot be inverted, invert leaves newMatrix as the identity, so the point
         * comes back unchanged.
         */
        fun inverseTransformPoint(point: Point, matrix: Matrix): IntLocation {
            val newMatrix = Matrix()
            matrix.invert(newMatrix)
            return transformPoint(point, newMatrix)
        }

        /**
         * Integer division truncates, so (1, 0) and (2, 0) give (1, 0).
         */
        fun midpoint(loc1: IntLocation, loc2: IntLocation): IntLocation {
            return IntLocation((loc1.x + loc2.x) / 2, (loc1.y + loc2.y) / 2)
        }

        fun plusOffset(loc: IntLocation, dx: Int, dy: Int): IntLocation {
            return IntLocation(loc.x + dx, loc.y + dy)
        }

        fun minusOffset(loc: IntLocation, dx: Int, dy: Int): IntLocation {
            return IntLocation(loc.x - dx, loc.y - dy)
        }

        fun vectorBetween(loc1: IntLocation, loc2: IntLocation): IntLocation {
            return IntLocation(loc2.x - loc1.x, loc2.y - loc1.y)
        }
    }
}

/*
 * Contract for overlay handles. drawAt always runs update before drawHandle, so the handle's
 * position is set before it is drawn; from and to default to (0, 0).
 */
package overlay.handle

import android.graphics.Canvas
import geometry.IntLocation

interface Handle {
    val tag: String
    val center: IntLocation

    fun hitTest(loc: IntLocation): Boolean

    fun update(loc: IntLocation, from: IntLocation, to: IntLocation)

    fun drawAt(
        canvas: Canvas,
        loc: IntLocation,
        from: IntLocation = IntLocation(),
        to: IntLocation = IntLocation()
    ) {
        update(loc, from, to)
        drawHandle(canvas)
    }

    fun isCircular(): Boolean

    fun drawHandle(canvas: Canvas)
}

package com.tools.app.common

import android.graphics.Bitmap
import kotlin.math.max

class BitmapConverter {

    /**
     * The picture at path as a blurred backdrop (scaled down to a sixteenth and back up with
     * filtering); null when it can't be decoded.
     */
    fun convert(path: String): Bitmap? = FileUtils.decodeSampledBitmap(path, 800)?.let {
        // max(1, ...) keeps sides under 16 px from scaling to 0, which createScaledBitmap rejects.
        // For example, 800x600 goes to 50x37 and back to 800x600.
        val small = Bitmap.createScaledBitmap(it, max(1, it.width / 16), max(1, it.height / 16), true)
        Bitmap.createScaledBitmap(small, it.width, it.height, true)
    }

    /** A software ARGB_8888 copy of bitmap, whose pixels can be read and compressed. */
    fun convert(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
}

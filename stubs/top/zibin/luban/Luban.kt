package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * Stand-in for Luban (top.zibin:Luban, not served), the picture compressor: each picture is
 * decoded at most 1280 px on its longer side, turned upright by its EXIF orientation and written
 * as a JPEG of quality 60 into the cache, one file per path in the same order.
 */
object Luban {
    @JvmStatic
    fun with(context: Context) = Builder(context)

    class Builder(private val context: Context) {
        private val paths = ArrayList<String>()

        fun load(list: List<String>): Builder {
            paths.addAll(list)
            return this
        }

        fun get(): List<File> = paths.mapIndexed { index, path -> compress(path, index) }

        // Every picture is re-encoded here, while Luban by default returns pictures under 100 KB
        // unchanged.
        private fun compress(path: String, index: Int): File {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
            var bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            val degrees = ExifInterface(path).rotationDegrees
            if (degrees != 0) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { setRotate(degrees.toFloat()) }, true)
            }
            val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
            val file = File(dir, "${System.currentTimeMillis()}$index.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
            return file
        }
    }
}

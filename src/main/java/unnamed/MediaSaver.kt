package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream
import java.net.URLConnection

/** Saves pictures into the shared gallery through MediaStore. */
object MediaSaver {
    /** Copies [input] into a new gallery picture named [name], under Pictures unless [dir] is given. */
    fun save(input: InputStream, context: Context, name: String, dir: String?): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            // Falls back to image/png when the extension is unknown: "a.jpg" gives image/jpeg, "a"
            // gives image/png.
            put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(name) ?: "image/png")
            // Below API 29 there is no relative path, so dir is ignored.
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.MediaColumns.RELATIVE_PATH, dir ?: Environment.DIRECTORY_PICTURES)
        }
        val resolver = context.contentResolver
        // A failed insert returns null before input is read.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // input is closed even when no output stream opens.
        input.use { source -> resolver.openOutputStream(uri)?.use { source.copyTo(it) } }
        return uri
    }
}

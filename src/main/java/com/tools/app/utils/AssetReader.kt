package com.tools.app.utils

import android.content.Context
import java.io.File

object AssetReader {
    /** The whole text of an asset, in UTF-8. */
    @JvmStatic
    fun readText(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    /**
     * False for a null or empty path, a missing file and a directory.
     */
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile
}

/*
 * Deletes the file at a path. Null or empty paths return false.
 */
package com.tools.app.utils

import java.io.File

object FileUtils {
    @JvmStatic
    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).delete()
}

package com.tools.app.request

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * A missing or unreadable file fails when the body is written, not when it is created.
 */
object FileRequestBodies {
    /** The file's bytes as a request body of the given type, read when the request is sent. */
    fun toRequestBody(file: File, type: MediaType): RequestBody = file.asRequestBody(type)
}

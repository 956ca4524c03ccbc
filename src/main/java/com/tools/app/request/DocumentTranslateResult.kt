package com.tools.app.request

import com.google.gson.annotations.SerializedName

/**
 * An output file of a finished document translation: its format (e.g. "docx", "pdf"), name, size
 * in bytes and download url.
 */
class DocumentTranslateResult {
    /**
     * Missing keys keep these defaults, since the class has a no-argument constructor that runs
     * the initializers.
     */
    @SerializedName("format")
    var format: String = ""

    @SerializedName("filename")
    var filename: String = ""

    @SerializedName("size")
    var size: Long = 0

    @SerializedName("url")
    var url: String = ""
}

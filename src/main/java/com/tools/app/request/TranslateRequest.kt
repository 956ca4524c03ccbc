/*
 * Mutable request body whose SerializedName keys match the property names for Gson; every string
 * starts empty, so unset fields still serialize.
 */
package com.tools.app.request

import com.google.gson.annotations.SerializedName

class TranslateRequest{

    @SerializedName("sumSrc")
    var sumSrc: String = ""

    @SerializedName("sumDst")
    var sumDst: String = ""

    @SerializedName("pasteImg")
    var pasteImg: String = ""

    @SerializedName("pasteImgPath")
    var pasteImgPath: String = ""

    @SerializedName("from")
    var from: String = ""

    @SerializedName("to")
    var to: String = ""

    /**
     * Null by default, so Gson's default settings leave this key out.
     */
    @SerializedName("content")
    var content: List<Any>? = null
}

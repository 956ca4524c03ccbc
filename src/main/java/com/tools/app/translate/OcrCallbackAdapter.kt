/*
 * Forwards each OcrCallback event to the matching optional function in an OcrCallbacks. If that
 * function is null, the event is dropped.
 */
package com.tools.app.translate

import java.io.File

class OcrCallbackAdapter(

    private val delegate: OcrModule.OcrCallbacks

) : OcrModule.OcrCallback {

    override fun onFinished(success: Boolean) {

        delegate.onFinished?.invoke(success)

    }



    override fun onFileSaved(file: File) {

        delegate.onFile?.invoke(file)

    }



    override fun onProgress(

        current: Int,

        total: Int,

        progress: Float

    ) {

        delegate.onProgress?.invoke(

            current,

            total,

            progress

        )

    }
}

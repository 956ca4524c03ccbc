/*
 * Forwards a document translation result unchanged to the callback's onDetail.
 */
package com.tools.app.request

fun deliverDocResult(callback: DetailCallback, ret: DocumentTranslateResult) {
    callback.onDetail(ret)
}

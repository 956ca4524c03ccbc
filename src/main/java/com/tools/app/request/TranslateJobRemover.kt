/*
 * Returns a handler that ignores its throwable and removes the job from BaiduTranslator.jobs.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

fun translateJobRemover(job: Job): (Throwable?) -> Unit {
    return {
        BaiduTranslator.jobs.remove(job)
    }
}

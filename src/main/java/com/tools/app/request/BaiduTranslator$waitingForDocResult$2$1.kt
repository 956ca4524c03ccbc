/*
 * Returns a completion handler that removes the finished job from BaiduTranslator.jobs.
 */
package com.tools.app.request

import com.tools.app.request.BaiduTranslator.jobs
import kotlinx.coroutines.Job

internal fun removeJobOnCompletion(job: Job): (Throwable?) -> Unit = {
    jobs.remove(job)
}

/*
 * Returns a handler that ignores its Throwable argument and removes the job from
 * BaiduTranslator.jobs.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

fun removeJobOnCancel(job: Job): (Throwable?) -> Unit = {
    BaiduTranslator.jobs.remove(job)   // 任务结束时把任务从列表中移除
}

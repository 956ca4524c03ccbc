/*
 * Links a lifecycle to a suspended coroutine. After a pause and then a resume, it runs the
 * fragment's loadFile again with the stored url and format and resumes the continuation with that
 * call's outcome. A destroy instead detaches the observer and resumes the continuation with
 * LifecycleDestroyedException.
 */
package com.tools.app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

class ResumeObserver(
    private val state: Ref.BooleanRef,  // 生命周期状态引用
    private val owner: LifecycleOwner,  // 生命周期所有者
    private val continuation: Continuation<Unit>,  // 协程恢复句柄
    private val fragment: PdfViewFragment,
    private val url: String,
    private val format: String
) : LifecycleEventObserver {

    /**
     * 生命周期事件处理器
     * 处理逻辑：
     * 1. 记录PAUSE事件
     * 2. 处理RESUME事件（仅在接收过PAUSE后）
     * 3. 处理DESTROY事件
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // 记录Activity/Fragment进入暂停状态
            Lifecycle.Event.ON_PAUSE -> {
                state.element = true  // 标记已接收PAUSE事件
            }

            // 处理从设置页返回后的重新加载
            Lifecycle.Event.ON_RESUME -> {
                // Skips the ON_RESUME replayed when the observer is added to an already resumed
                // owner.
                if (state.element) {  // 确保是从PAUSE状态恢复
                    owner.lifecycle.removeObserver(this)  // 移除观察者

                    // runCatching turns a thrown exception into a failed Result, so the coroutine
                    // resumes with that exception and the exception does not leave the observer.
                    val result = runCatching {
                        // 重新加载文件
                        fragment.loadFile(url, format)
                    }

                    // 恢复协程并传递结果
                    continuation.resumeWith(result)
                }
            }

            // 处理生命周期终止
            Lifecycle.Event.ON_DESTROY -> {
                owner.lifecycle.removeObserver(this)  // 清理观察者
                continuation.resumeWithException(LifecycleDestroyedException())  // 以异常恢复协程
            }

            // 忽略其他生命周期事件
            else -> { /* 无需处理 */
            }
        }
    }
}

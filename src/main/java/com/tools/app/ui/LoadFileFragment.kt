/*
 * Base fragment for screens that load a file by path. Subclasses implement loadFile, and the
 * helpers show or hide the host BaseActivity's loading indicator on the main thread.
 */
package com.tools.app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tools.app.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class LoadFileFragment : Fragment() {
    /**
     * name defaults to an empty string, so callers may pass only the path.
     */
    abstract fun loadFile(path: String, name: String = "")

    fun showLoading() {
        if (activity is BaseActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).showLoading("")
            }
        }
    }

    fun hideLoading() {
        if (activity is BaseActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).hideLoading()
            }
        }
    }
}

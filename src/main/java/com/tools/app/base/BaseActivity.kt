/*
 * Base activity that styles the system bars and offers a lazily inflated view binding and one
 * shared loading dialog. onCreate paints the navigation bar white. It then either draws the layout
 * under a transparent status bar or paints that bar white. Last, it picks light or dark status bar
 * icons. Subclasses choose by overriding the two boolean hooks.
 */
package com.tools.app.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.jpfyg.translator.tool.R
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.bridge.LoadingDialog

open class BaseActivity : AppCompatActivity() {

    protected fun setLightStatusBar(lightStatusBar: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = lightStatusBar
    }

    protected fun setTransparentStatusBar() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** The layout's binding, inflated on first use through the binding class's static inflate(LayoutInflater). */
    protected inline fun <reified VB : ViewBinding> inflate(): Lazy<VB> = lazy {
        // The method is static, so it is invoked with a null receiver; VB must be a generated
        // binding class that has this method.
        VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    open fun isTransparentStatusBar() = false
    open fun isLightStatusBar() = true

    @get:JvmName("lazyLoadingDialog")
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    private fun getLoadingDialog(): LoadingDialog = loadingDialog
    fun showLoading(message: String) {
        // Dismissing first means a repeated call only changes the message of the same single
        // dialog instance.
        hideLoading()
        getLoadingDialog().setMessage(message)
        getLoadingDialog().show()
    }

    fun hideLoading() {
        getLoadingDialog().dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.WHITE
        if (isTransparentStatusBar()) setTransparentStatusBar()
        else window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        setLightStatusBar(isLightStatusBar())
    }

    override fun onDestroy() {
        InputMethodLeakFixer.fixInputMethodLeak(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removing the saved fragment state keeps fragments from being restored out of the bundle
        // when the activity is recreated.
        outState.remove("android:support:fragments")
    }
}

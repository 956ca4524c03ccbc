/*
 * Shows a camera preview once the CAMERA permission is held, and otherwise leaves an underlined
 * permission link visible. requestCameraPermission runs when the view is created and again from
 * the link. On grant, showCameraPreview hides the link and starts CameraHelper on the preview
 * view. On denial a toast appears and the link stays visible. When the system will not show the
 * dialog, the link opens app settings and re-checks the permission after the fragment pauses and
 * resumes.
 */
package com.tools.app.ui

import android.Manifest
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jpfyg.translator.tool.R
import com.tools.app.PermissionTool
import com.tools.app.base.BaseFragment
import com.tools.app.common.CameraHelper
import com.tools.app.common.ViewUtils
import app.ui.binding.CameraFragmentBinding as FragmentCameraBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CameraFragment : BaseFragment() {
    private val mBinding by lazy { FragmentCameraBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.permission.paintFlags = (mBinding.permission.paintFlags
                or Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG)
        mBinding.permission.setOnClickListener(this::onPermissionButtonClick)

        requestCameraPermission()
    }

    private fun onPermissionButtonClick(view: View) {
        // The rationale check is false both before any request and after a permanent denial.
        // lifecycleScope runs the launched block immediately on the main thread until it suspends,
        // so the observer is registered before openAppSettings is called.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
            // 以前请求过权限，现在不弹框直接去设置页
            lifecycleScope.launch {
                // 1、等待 back 键或者 home 键
                suspendCancellableCoroutine<Unit> {
                    val observer = object : LifecycleEventObserver {
                        private var paused = false

                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            // Only a resume that follows a pause counts, meaning the user left for
                            // settings and came back.
                            if (event == Lifecycle.Event.ON_PAUSE) {
                                paused = true
                            } else if (event == Lifecycle.Event.ON_RESUME) {
                                if (paused) {
                                    lifecycle.removeObserver(this)
                                    // Any exception thrown by requestCameraPermission goes into
                                    // the continuation instead of escaping the observer callback.
                                    it.resumeWith(runCatching { requestCameraPermission() })
                                }
                            } else if (event == Lifecycle.Event.ON_DESTROY) {
                                // On destroy the waiting coroutine fails with
                                // LifecycleDestroyedException, so it does not stay suspended.
                                lifecycle.removeObserver(this)
                                it.resumeWith(Result.failure(LifecycleDestroyedException()))
                            }
                        }
                    }
                    lifecycle.addObserver(observer)
                    // Don't forget to remove the observer if you stop listening for changes.
                    it.invokeOnCancellation {
                        // Cancelling the scope also detaches the observer, so it cannot resume a
                        // cancelled continuation.
                        lifecycle.removeObserver(observer)
                    }
                }
            }
            // 2、跳转设置
            PermissionTool.openAppSettings()
        } else {
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        val cameraPermission = PermissionTool.hasPermission(Manifest.permission.CAMERA)
        if (cameraPermission) {
            showCameraPreview()
        } else {
            // The success callback shows the preview, and the failure callback keeps the link
            // visible so the user can try again.
            val hostActivity = hostActivity as FragmentActivity
            val desc = getString(R.string.permission_apply_camera)
            PermissionTool.requestPermission(hostActivity, Manifest.permission.CAMERA, desc, {
                showCameraPreview()
            }, {
                ViewUtils.showToast(R.string.please_allow_camera_permission)
                mBinding.permission.visibility = View.VISIBLE
            })
        }
    }

    private fun showCameraPreview() {
        mBinding.permission.visibility = View.GONE
        // Posting to the preview view defers starting the camera to its next message-queue turn,
        // after pending layout work.
        mBinding.previewView.post {
            startCameraSession()
        }
    }

    private fun startCameraSession() {
        lifecycleScope.launch {
            CameraHelper.instance.startCamera(requireContext(), mBinding.previewView)
        }
    }
}

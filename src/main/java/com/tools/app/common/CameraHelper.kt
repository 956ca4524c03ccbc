package com.tools.app.common

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.tools.app.utils.Logger
import java.io.File

/**
 * The back camera through CameraX: a preview in a PreviewView and still captures saved as JPEG
 * files, bound to the lifecycle of the activity that starts the camera.
 */
class CameraHelper {

    companion object {
        @JvmField
        val instance = CameraHelper()

        @JvmStatic
        fun getInstance(): CameraHelper = instance
    }

    interface SaveCallback {
        /** uri is the saved picture (null when the capture failed); degree the Surface.ROTATION_* at capture. */
        fun onSaved(uri: Uri?, degree: Int)
    }

    private var imageCapture: ImageCapture? = null

    /** The screen's flash values: 3 on, 2 off. */
    private var flashMode = 2

    private var orientation = Surface.ROTATION_0

    fun startCamera(context: Context, previewView: PreviewView) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            runCatching {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val capture = ImageCapture.Builder().setFlashMode(cameraFlashMode()).build()
                // Unbinding first makes a repeat start replace the earlier use cases instead of
                // adding to them.
                provider.unbindAll()
                // context must be a LifecycleOwner, such as the activity. Any failure here, the
                // cast included, is only logged.
                provider.bindToLifecycle(context as LifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                // Set only once binding succeeds. Until then takePicture reports null.
                imageCapture = capture
            }.onFailure { Logger.d("startCamera failed: $it") }
        }, ContextCompat.getMainExecutor(context))
    }

    fun takePicture(activity: Activity, callback: SaveCallback) {
        // Read before capturing, so the callback reports the rotation at the moment of the press.
        val degree = orientation
        // Without a bound capture, the callback gets null at once.
        val capture = imageCapture ?: return callback.onSaved(null, degree)
        val file = File(FileUtils.createTempFilePath(activity, "jpg"))
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(activity),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) =
                    callback.onSaved(Uri.fromFile(file), degree)

                override fun onError(exception: ImageCaptureException) = callback.onSaved(null, degree)
            })
    }

    fun setFlashMode(mode: Int) {
        flashMode = mode
        // Applies at once to a bound capture. Otherwise it takes effect at the next startCamera.
        imageCapture?.flashMode = cameraFlashMode()
    }

    /** The device rotation (Surface.ROTATION_*) reported with the next captures. */
    fun setOrientation(rotation: Int) {
        orientation = rotation
    }

    /**
     * Any value but 3 means off.
     */
    private fun cameraFlashMode() = if (flashMode == 3) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
}

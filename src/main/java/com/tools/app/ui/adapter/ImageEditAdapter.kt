/*
 * Decodes a list of image paths off the main thread into editable pages. Each page keeps a bitmap,
 * a crop flag and optional corner points in parallel lists at the same index. Binding shows each
 * bitmap with a crop overlay, which is set up shortly afterwards when cropping is on. Rotation and
 * crop toggling act on the page at currentPosition and rebind every row. exportResults crops or
 * keeps each page and saves it as a PNG.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapConverter
import com.tools.app.common.FileUtils
import app.ui.binding.LayoutImageEditBinding
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.pqpo.smartcropperlib.SmartCropper

/**
 * The context must also be a LifecycleOwner, because coroutines are launched from its
 * lifecycleScope; any other context fails the cast.
 */
class ImageEditAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImageEditBinding>>() {
    interface PrepareListener {
        fun onPrepared()
    }

    interface CropStateListener {
        fun onCropStateChanged(isCrop: Boolean)
    }

    val paths = ArrayList<String>()
    val bitmaps = ArrayList<Bitmap>()
    val cropFlags = ArrayList<Boolean>()
    /**
     * One entry per bitmap; null means no corners are stored, and such a page exports uncropped.
     */
    val cropPoints = ArrayList<Array<Point>?>()
    private var currentHolder: BaseViewHolderWithBinding<LayoutImageEditBinding>? = null
    private var currentPosition = 0
    private var cropByDefault = false
    private var cropStateListener: CropStateListener? = null
    /**
     * Zero until setCanvasSize is called; while either side is zero, the overlay keeps its own
     * canvas size.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0
    var prepareListener: PrepareListener? = null
        private set

    override fun getItemCount(): Int {
        return bitmaps.size
    }

    /**
     * Clears the page lists right away, but refills them later inside a coroutine. Until
     * onPrepared fires, getItemCount reports zero.
     */
    fun prepareBitmap(crop: Boolean) {
        bitmaps.clear()
        cropFlags.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            // Takes a copy of paths before the IO work starts.
            val pathList = ArrayList(paths)
            // Corner detection runs only when a prepare listener was supplied; otherwise every
            // page gets null points.
            val scan = prepareListener != null
            val newBitmaps = ArrayList<Bitmap>()
            val newFlags = ArrayList<Boolean>()
            val newPoints = ArrayList<Array<Point>?>()
            withContext(Dispatchers.IO) { pathList.forEach {
                Logger.d("prepare:$it")
                val bitmap = FileUtils.decodeSampledBitmap(it)
                // A path that fails to decode gets no entry in any list, so page indices can drift
                // from paths: with three paths and the second unreadable, there are two pages, and
                // page 1 is the third path.
                if (bitmap != null) {
                    newBitmaps.add(bitmap)
                    newFlags.add(crop)
                    if (scan) {
                        val points = SmartCropper.scan(bitmap)
                        newPoints.add(points)
                    } else {
                        newPoints.add(null)
                    }
                }
            } }
            // All three lists are filled together on the main thread, so they have the same length
            // when the adapter is notified.
            context.lifecycleScope.launch(Dispatchers.Main) {
                bitmaps.addAll(newBitmaps)
                cropFlags.addAll(newFlags)
                cropPoints.addAll(newPoints)
                notifyDataSetChanged()
                prepareListener?.onPrepared()
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutImageEditBinding>, position: Int) {
        holder.setIsRecyclable(false)
        val binding = holder.binding
        val bitmap = bitmaps[position]
        binding.image.setImageBitmap(bitmap)
        binding.crop.setCropState(cropFlags[position])
        binding.crop.setBitmap(bitmap)
        binding.crop.setBitmapSize(bitmap.width, bitmap.height)
        if (cropFlags[position]) {
            (context as LifecycleOwner).lifecycleScope.launch {
                // The overlay is set up after a 200 ms pause and copies the image view's matrix as
                // it is at that moment.
                delay(200)
                // The product is zero if either side is zero, so a size of 1080 by 0 skips this
                // call.
                if (canvasWidth * canvasHeight != 0) {
                    binding.crop.setCanvasSize(canvasWidth, canvasHeight)
                }
                binding.crop.setCropPoints(cropPoints[position])
                val matrix = Matrix(binding.image.imageMatrix)
                binding.crop.bitmapMatrix = matrix
                Logger.d("${currentPosition + 1} img matrix=>$matrix")
                binding.crop.setCropCallback(ImageEditCropCallback(this@ImageEditAdapter, position))
            }
        } else {
            // Turning crop off discards the page's corners, so turning it back on binds the
            // overlay with null points.
            cropPoints[position] = null
            binding.crop.setCropCallback(null)
        }
        if (position == currentPosition) {
            currentHolder = holder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LayoutImageEditBinding> {
        val binding = LayoutImageEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    fun rotateLeft() {
        val bitmap = bitmaps[currentPosition]
        // A null result leaves the page unchanged. The corners were found on the unrotated bitmap,
        // so they are cleared, and the page exports uncropped unless points are set again.
        val nb = FileUtils.rotateBitmap(bitmap, -90) ?: return
        bitmaps[currentPosition] = nb
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    fun rotateRight() {
        val bitmap = bitmaps[currentPosition]
        val nb = FileUtils.rotateBitmap(bitmap, 90) ?: return
        bitmaps[currentPosition] = nb
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    /**
     * crop sets the starting flag of every page; listener turns on corner detection and is called
     * once the pages are loaded.
     */
    fun setData(value: ArrayList<String>, crop: Boolean = true, cropByDefault: Boolean = false, listener: PrepareListener? = null) {
        prepareListener = listener
        this.cropByDefault = cropByDefault
        paths.clear()
        paths.addAll(value)
        prepareBitmap(crop)
    }

    /**
     * Runs on the calling thread and handles the pages in order, so the returned paths match page
     * indices. A page is cropped only when its flag is on and it has points.
     */
    fun exportResults() : ArrayList<String> {
        val ps = ArrayList<String>()
        bitmaps.indices.forEach {
            val points = cropPoints[it]
            if (cropFlags[it] && points != null) {
                val cropped = SmartCropper.crop(bitmaps[it], points)
                val bitmap = BitmapConverter().convert(cropped)
                val p =  FileUtils.saveBitmapAsPng(context, bitmap)
                ps.add(p)
            } else {
                val bitmap = BitmapConverter().convert(bitmaps[it])
                val p =  FileUtils.saveBitmapAsPng(context, bitmap)
                ps.add(p)
            }
        }
        return ps
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // Reports the crop flag of the newly selected page; position must be a valid page index or
        // the lookup throws.
        cropStateListener?.onCropStateChanged(cropFlags[position])
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    fun getCanvasWidth(): Int {
        return canvasWidth
    }

    fun getCanvasHeight(): Int {
        return canvasHeight
    }

    @SuppressLint("NotifyDataSetChanged")
    fun toggleCrop() {
        // Flips the flag of the current page only, rebinds every row, then reports the new state.
        val newState = !cropFlags[currentPosition]
        cropFlags[currentPosition] = newState
        notifyDataSetChanged()
        cropStateListener?.onCropStateChanged(newState)
    }

    fun setCropStateListener(callback: CropStateListener) {
        cropStateListener = callback
    }
}

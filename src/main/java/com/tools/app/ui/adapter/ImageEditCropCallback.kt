package com.tools.app.ui.adapter

import android.graphics.Point

/** Keeps the corners dragged on one page's CropView, so exportResults crops that page by them. */
class ImageEditCropCallback(private val adapter: ImageEditAdapter, private val position: Int) : (Array<Point>) -> Unit {
    override fun invoke(points: Array<Point>) {
        // Each drag replaces this page's whole array; position must still index the same page.
        adapter.cropPoints[position] = points
    }
}

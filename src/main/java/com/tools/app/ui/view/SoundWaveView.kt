/*
 * An animated row of 33 rounded bars with a horizontal gradient, either flickering randomly when
 * quiet or drawn as three triangular peaks scaled from the latest level. setPeak only updates the
 * silent flag and the peaks array; the redraw comes from the coroutine loop in start, which
 * invalidates every 300 ms when silent and every 100 ms otherwise. stop cancels the loop, and
 * detaching from the window calls stop.
 */
package com.tools.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxF
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.random.Random

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val barCount = 33
    private val peaks = FloatArray(3)
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = dpToPxF(5f)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val barSpacing: Int = dpToPx(5)
    private val scope = MainScope()
    private var animationJob: Job? = null
    /**
     * Computed once from stroke and spacing: (5dp + 5dp) × 33 − 5dp = 325dp. It is used for
     * centring and for the gradient span.
     */
    private var totalWidth = (paint.strokeWidth + barSpacing) * barCount - barSpacing
    private var silent = false

    fun start() {
        // The view starts in the random quiet mode until setPeak reports a level of 10 or more.
        silent = true
        animationJob?.cancel()
        animationJob = null
        // MainScope runs the loop on the main thread, so invalidate is called directly.
        animationJob = scope.launch {
            while (isActive) {
                invalidate()
                val delayInterval: Long = if (silent) {
                    300
                } else {
                    100
                }
                delay(delayInterval)
            }
        }
    }

    fun stop() {
        animationJob?.cancel()
        animationJob = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shader is built on the first draw only. It spans 0 to totalWidth, and CLAMP keeps
        // the last colour from 0.75 onward.
        if (paint.shader == null) {
            paint.shader = LinearGradient(
                0f,
                0f,
                totalWidth,
                0f,
                intArrayOf(
                    Color.parseColor("#F45BE0"),
                    Color.parseColor("#5641D2"),
                    Color.parseColor("#75D2F8"),
                    Color.parseColor("#62FBDB")
                ),
                floatArrayOf(0f, 0.25f, 0.5f, 0.75f),
                Shader.TileMode.CLAMP
            )
        }
        // The origin moves so the row is centred horizontally and y = 0 is the vertical middle;
        // each bar is then drawn symmetrically about y = 0.
        canvas.translate((width - totalWidth) / 2f, height / 2f)
        var x = paint.strokeWidth
        if (silent) {
            // 随机小幅度波动
            for (i in 0 until barCount) {
                val randomValue = Random.nextFloat()
                // This is a raw pixel range from 0 to 40, chosen afresh on each frame.
                val barHeight = randomValue * 40f
                val startY = -barHeight / 2
                val endY = barHeight / 2
                canvas.drawLine(x, startY, x, endY, paint)
                x += barSpacing + paint.strokeWidth
            }
        } else {
            for (i in 0 until 3) {
                val peak = peaks[i]
                for (j in 0 until barCount / 3) {
                    // There are 11 bars per group, and barCount / 6 is 5, so factor runs
                    // 0,1,2,3,4,5,4,3,2,1,0. With a peak of 100 this gives heights 20, 40, 60, 80,
                    // 100, 80 and so on, with the zero ends raised to the stroke width.
                    val factor = if (j <= barCount / 6) j.toFloat() else (barCount / 3 - j - 1).toFloat()
                    val barHeight = (peak / (barCount / 6) * factor).coerceAtLeast(paint.strokeWidth)
                    canvas.drawLine(x, -barHeight / 2, x, barHeight / 2, paint)
                    x += barSpacing + paint.strokeWidth
                }
            }
        }
    }

    fun setPeak(value: Float) {
        silent = value < 10
        if (!silent) {
            // The middle peak is capped at three quarters of the view height. Each side peak is
            // 40–70% of it: for a value of 200 and a height of 160, the middle is 120 and a side
            // at 5/10 is 60. Below 10, the peaks keep their old values and are not drawn.
            peaks[1] = value.coerceAtMost(height * 0.75f)
            peaks[0] = peaks[1] * (4..7).random() / 10
            peaks[2] = peaks[1] * (4..7).random() / 10
        }
    }
}

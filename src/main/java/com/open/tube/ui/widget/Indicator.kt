/*
 * Draws a row of rounded page markers, one for each of total pages: the marker at current is wider
 * and filled with a gradient, the others are small translucent white dots. Setting total asks for
 * a new layout, while setting current only redraws. With a wrap-content width or height the view
 * sizes itself to the row plus padding; otherwise it takes the size it is given. Gradients are
 * cached by page index the first time that page is drawn as the active marker.
 */
package com.open.tube.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.jpfyg.translator.tool.R
import com.tools.app.common.ViewUtils

class Indicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    var total: Int = 0
        set(total) {
            // Changing the count changes the wrap-content width, hence requestLayout; current is
            // not checked against the new total.
            field = total
            requestLayout()
        }

    var current = 0
        set(value) {
            // Values at or above total are ignored; a negative value is accepted and leaves no
            // marker active.
            if (value < total) {
                field = value
                invalidate()
            }
        }

    /**
     * Inactive markers are as wide as they are tall, so the rounded corners turn them into dots.
     */
    private var indicatorHeight = ViewUtils.dpToPx(5)
    private var activeWidth = ViewUtils.dpToPx(20)
    private var spacing = ViewUtils.dpToPx(10)
    private var inactiveColor = Color.parseColor("#80FFFFFF")
    /**
     * Keyed by page index. A cached gradient keeps the x range it was made for, which matches that
     * index only while padding and sizes stay the same.
     */
    private val shaderCache: MutableMap<Int, Shader> = LinkedHashMap()
    private var paint: Paint

    init {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = inactiveColor
        paint.strokeCap = Paint.Cap.ROUND // 设置线头为圆

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var x = paddingLeft.toFloat()
        val y = paddingTop.toFloat()
        // x moves on by each marker's width plus spacing. With 5, 20 and 10 dp, total 3 and
        // current 1, markers start 0, 15 and 45 dp past the left padding.
        for (i in 0..<total) {
            val isActive = i == current
            val width = if (isActive) activeWidth else indicatorHeight
            if (isActive) {
                // 渐变只在首次绘制当前项时创建，之后从缓存取
                val shader = shaderCache[current] ?: run {
                    // The gradient runs horizontally across the active marker only, from
                    // indicator_start to indicator_end.
                    val shader = LinearGradient(
                        x,
                        0.0f,
                        x + width,
                        0.0f,
                        ContextCompat.getColor(context, R.color.indicator_start),
                        ContextCompat.getColor(context, R.color.indicator_end),
                        Shader.TileMode.CLAMP
                    )
                    shaderCache[this.current] = shader
                    shader
                }
                paint.setShader(shader)
                canvas.drawRoundRect(
                    x,
                    y,
                    x + width,
                    y + indicatorHeight,
                    indicatorHeight.toFloat(),
                    indicatorHeight.toFloat(),
                    paint
                ) // 设置矩形为圆角
            } else {
                // The shader must be cleared, or it would keep painting over the flat inactive
                // color.
                paint.setShader(null)
                paint.color = inactiveColor
                canvas.drawRoundRect(
                    x,
                    y,
                    x + width,
                    y + indicatorHeight,
                    indicatorHeight.toFloat(),
                    indicatorHeight.toFloat(),
                    paint
                ) // 设置矩形为圆角
            }
            x += width + spacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // UNSPECIFIED and EXACTLY both take the given size. For AT_MOST, total 3 with the default
        // sizes gives 20 + 2 * (10 + 5) = 50dp plus padding, exactly where onDraw's last marker
        // ends; total 0 still gives 5dp.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // 定义一个变量用于存储测量的宽度
        val measuredWidth = if (widthMode == MeasureSpec.AT_MOST) {
            // 如果宽度模式为 AT_MOST，则宽度为 指示符总宽度 + 填充的左边距和右边距
            activeWidth + (total - 1) * (spacing + indicatorHeight) + paddingLeft + paddingRight
        } else {
            // 否则，宽度为父视图给定的宽度
            widthSize
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 定义一个变量用于存储测量的高度
        val measuredHeight = if (heightMode == MeasureSpec.AT_MOST) {
            // 如果高度模式为 AT_MOST，则高度为 高度 + 填充的上边距和下边距
            indicatorHeight + paddingTop + paddingBottom
        } else {
            // 否则，高度为父视图给定的高度
            heightSize
        }
        // 设置测量的宽度和高度
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}

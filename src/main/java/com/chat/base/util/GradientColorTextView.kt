/*
 * Text view that paints its glyphs with a horizontal linear gradient chosen from a VIP id.
 * setVipLevel maps the id to a level and a color list, then rebuilds the paint shader. onLayout
 * rebuilds it again when the bounds change, because the gradient is sized from the view's width.
 */
package com.chat.base.util

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Empty means no VIP gradient; the shader then uses the current text color at both ends.
     */
    private var gradientColors: IntArray = intArrayOf()

    init {
        updateGradient()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gradient ends at the current width, so it is rebuilt on a size change. The call from
        // init runs at width 0, before layout.
        if (changed) {
            updateGradient()
        }
    }

    // 设置VIP等级
    fun setVipLevel(vipId: Int) {
        // Example: 0 gives 0 and 108 gives 5; 6 gives 2; 3 gives max(1, -1) = 1; 12 gives 8, which
        // has no colors below.
        val vipLevel = when (vipId) {
            0 -> 0
            108 -> 5
            else -> maxOf(1, vipId - 4)
        }
        // Levels 1 to 3 use one color twice, which renders as a solid color; levels outside 1 to 5
        // fall back to the text color.
        gradientColors = when (vipLevel) {
            1 -> intArrayOf(Color.parseColor("#F6AA59"), Color.parseColor("#F6AA59"))
            2 -> intArrayOf(Color.parseColor("#499EF8"), Color.parseColor("#499EF8"))
            3 -> intArrayOf(Color.parseColor("#BE65EF"), Color.parseColor("#BE65EF"))
            4 -> intArrayOf(Color.parseColor("#F353C8"), Color.parseColor("#EF3437"))
            5 -> intArrayOf(
                Color.parseColor("#36F9C2"),
                Color.parseColor("#51CEFF"),
                Color.parseColor("#FC28B5"),
                Color.parseColor("#F6D80F")
            )
            else -> intArrayOf()
        }
        updateGradient()
    }

    fun updateGradient() {
        if (gradientColors.isNotEmpty()) {
            // Runs from x 0 to the view width and from y 0 to one line height; CLAMP repeats the
            // edge colors past those bounds.
            val shader = LinearGradient(
                0f, 0f, width.toFloat(), lineHeight.toFloat(),
                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        } else {
            // 没有渐变色时，使用原始颜色
            val shader = LinearGradient(
                0f, 0f, width.toFloat(), lineHeight.toFloat(),
                intArrayOf(currentTextColor, currentTextColor),
                null,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        }
    }
}

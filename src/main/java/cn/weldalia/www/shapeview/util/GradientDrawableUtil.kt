/*
 * Turns a CustomBuilder's values into a GradientDrawable for the normal state and for the selected
 * state. Both public builders call one private create that differs only in the five colors passed
 * in, so shape, gradient settings, stroke width, dashes and corners are shared. The companion
 * holds a single stateless instance, and each call returns a new drawable.
 */
package cn.weldalia.www.shapeview.util

import android.graphics.drawable.GradientDrawable

import cn.weldalia.www.shapeview.builder.CustomBuilder

/**
 *     desc   :根据 CustomBuilder 创建默认背景和选中背景
 */
class GradientDrawableUtil private constructor() {

    companion object {
        private val INSTANCE = GradientDrawableUtil()

        @JvmStatic
        fun instance(): GradientDrawableUtil {
            return INSTANCE
        }

        /**
         * Same instance as instance(); the radio views, text view and the other layouts use this name.
         */
        @JvmStatic
        fun get(): GradientDrawableUtil {
            return INSTANCE
        }
    }

    /**
     * 默认背景
     */
    fun createDrawable(builder: CustomBuilder): GradientDrawable {
        return create(
            builder, builder.solidColor, builder.startColor, builder.centerColor,
            builder.endColor, builder.strokeColor
        )
    }

    /**
     * Same as createDrawable.
     */
    fun createNormalDrawable(builder: CustomBuilder): GradientDrawable {
        return createDrawable(builder)
    }

    /**
     * 选中背景：同样的形状、圆角和描边宽度，使用选中颜色
     */
    fun createSelectorDrawable(builder: CustomBuilder): GradientDrawable {
        return create(
            builder, builder.solidSelectColor, builder.startSelectColor, builder.centerSelectColor,
            builder.endSelectColor, builder.strokeSelectColor
        )
    }

    private fun create(
        builder: CustomBuilder, solidColor: Int, startColor: Int, centerColor: Int,
        endColor: Int, strokeColor: Int
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = builder.shape
        // 渐变：起始色和结束色都设置了才使用渐变，否则使用填充色
        if (startColor != 0 && endColor != 0) {
            // A color of 0 counts as unset, so a gradient needs both start and end, and center is
            // added only when set. Start red, end blue and center 0 give a two-stop gradient.
            val colors = if (centerColor != 0) {
                intArrayOf(startColor, centerColor, endColor)
            } else {
                intArrayOf(startColor, endColor)
            }
            drawable.colors = colors
            drawable.gradientType = builder.gradientType
            if (builder.gradientType == GradientDrawable.RADIAL_GRADIENT) {
                drawable.gradientRadius = builder.gradientRadius
            }
            val orientations = GradientDrawable.Orientation.values()
            drawable.orientation = orientations[builder.orientation]
        } else {
            drawable.setColor(solidColor)
        }
        // 描边
        if (builder.strokeWidth > 0) {
            // At width 0 no stroke is set. Dash width and gap are passed through as read, and 0
            // gives a solid line.
            drawable.setStroke(builder.strokeWidth, strokeColor, builder.dashWidth, builder.dashGap)
        }
        // 圆角：任一单独圆角设置了则按四个角分别设置，否则使用统一圆角
        if (builder.topLeftRadius > 0 || builder.topRightRadius > 0 ||
            builder.bottomRightRadius > 0 || builder.bottomLeftRadius > 0
        ) {
            // These are four x,y radius pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Once any corner is set, unset corners stay square: topLeft 8 alone
            // rounds one corner, and the uniform radius is ignored.
            drawable.cornerRadii = floatArrayOf(
                builder.topLeftRadius, builder.topLeftRadius,
                builder.topRightRadius, builder.topRightRadius,
                builder.bottomRightRadius, builder.bottomRightRadius,
                builder.bottomLeftRadius, builder.bottomLeftRadius
            )
        } else {
            // This value reflects any later setRadius call on the builder.
            drawable.cornerRadius = builder.radius
        }
        return drawable
    }
}

package cn.weldalia.www.shapeview.builder

import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import cn.weldalia.www.shapeview.imp.IStyleable

/**
 *     desc   :读取 sv_ 属性，保存形状、渐变、描边、圆角和选中状态的取值
 *
 * Reads every sv_ attribute from the view's TypedArray through the IStyleable indices, then
 * recycles the array. GradientDrawableUtil turns the values into drawables.
 */
class CustomBuilder(view: View, array: TypedArray, styleable: IStyleable) {

    /** The view whose background this builder describes; set again by bindView/attachTo. */
    var view: View = view
        private set

    /** GradientDrawable.RECTANGLE / OVAL / LINE / RING (sv_shape enum 0..3). */
    val shape: Int

    val solidColor: Int
    val startColor: Int
    val centerColor: Int
    val endColor: Int

    /** GradientDrawable.LINEAR_GRADIENT / RADIAL_GRADIENT / SWEEP_GRADIENT (sv_gradientType 0..2). */
    val gradientType: Int
    val gradientRadius: Float

    /** Index into GradientDrawable.Orientation (sv_orientation enum, TOP_BOTTOM = 0 … TL_BR = 7). */
    val orientation: Int

    val strokeColor: Int
    val strokeWidth: Int
    val dashWidth: Float
    val dashGap: Float

    var radius: Float
        private set
    val topLeftRadius: Float
    val topRightRadius: Float
    val bottomLeftRadius: Float
    val bottomRightRadius: Float

    /* 选中状态 */
    val openSelector: Boolean
    val solidSelectColor: Int
    val startSelectColor: Int
    val centerSelectColor: Int
    val endSelectColor: Int
    val strokeSelectColor: Int
    private val textSelectColor: Int
    private val textNormalColor: Int

    init {
        shape = array.getInt(styleable.getShape(), GradientDrawable.RECTANGLE)

        solidColor = array.getColor(styleable.getSolidColor(), 0)
        startColor = array.getColor(styleable.getStartColor(), 0)
        centerColor = array.getColor(styleable.getCenterColor(), 0)
        endColor = array.getColor(styleable.getEndColor(), 0)
        gradientType = array.getInt(styleable.getGradientType(), GradientDrawable.LINEAR_GRADIENT)
        gradientRadius = array.getDimension(styleable.getGradientRadius(), 0f)
        orientation = array.getInt(styleable.getOrientation(), 0)

        strokeColor = array.getColor(styleable.getStrokeColor(), 0)
        strokeWidth = array.getDimensionPixelSize(styleable.getStrokeWidth(), 0)
        dashWidth = array.getDimension(styleable.getDashWidth(), 0f)
        dashGap = array.getDimension(styleable.getDashGap(), 0f)

        radius = array.getDimension(styleable.getRadius(), 0f)
        topLeftRadius = array.getDimension(styleable.getTopLeftRadius(), 0f)
        topRightRadius = array.getDimension(styleable.getTopRightRadius(), 0f)
        bottomLeftRadius = array.getDimension(styleable.getBottomLeftRadius(), 0f)
        bottomRightRadius = array.getDimension(styleable.getBottomRightRadius(), 0f)

        // A styleable returns 0 for the selector attributes its view does not declare; those keep
        // the normal values (no selector, selected colors = normal colors).
        val defaultTextColor = (view as? TextView)?.currentTextColor ?: 0
        openSelector = styleable.getOpenSelector() != 0 &&
                array.getBoolean(styleable.getOpenSelector(), false)
        solidSelectColor = readColor(array, styleable.getSolidSelectColor(), solidColor)
        startSelectColor = array.getColor(styleable.getStartSelectColor(), startColor)
        centerSelectColor = array.getColor(styleable.getCenterSelectColor(), centerColor)
        endSelectColor = array.getColor(styleable.getEndSelectColor(), endColor)
        strokeSelectColor = readColor(array, styleable.getStrokeSelectColor(), strokeColor)
        textSelectColor = readColor(array, styleable.getTextSelectColor(), defaultTextColor)
        textNormalColor = readColor(array, styleable.getTextNormalColor(), defaultTextColor)

        array.recycle()
    }

    private fun readColor(array: TypedArray, index: Int, defValue: Int): Int {
        return if (index == 0) defValue else array.getColor(index, defValue)
    }

    /**
     * 绑定控件
     */
    fun bindView(view: View) {
        this.view = view
    }

    /**
     * Same as bindView; the radio views, text view and the other layouts call it by this name.
     */
    fun attachTo(view: View) {
        bindView(view)
    }

    /**
     * Sets the corner radius in px and returns this builder; pass it to the view's setBuilder to
     * redraw the background.
     */
    fun setRadius(radius: Int): CustomBuilder {
        this.radius = radius.toFloat()
        return this
    }

    /**
     * 是否开启了选中效果
     */
    fun hasSelector(): Boolean {
        return openSelector
    }

    /**
     * 选中时的文字颜色
     */
    fun getTextSelectedColor(): Int {
        return textSelectColor
    }

    /**
     * 默认的文字颜色
     */
    fun getTextNormalColor(): Int {
        return textNormalColor
    }
}

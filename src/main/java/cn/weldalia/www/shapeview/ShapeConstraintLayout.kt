/*
 * Gives a ConstraintLayout a GradientDrawable background built from its XML attributes. The init
 * block runs readAttributes, which wraps the styled attributes in a CustomBuilder and calls
 * applyShape. applyShape binds the builder, builds the drawable and sets it as the background.
 * setBuilder replaces the builder and reruns applyShape, and getGradientDrawable returns the
 * drawable from the latest run.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeConstraintLayoutStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

/**
 *     desc   :描边、渐变
 */
class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    private var gradientDrawable: GradientDrawable? = null

    private lateinit var builder: CustomBuilder

    /**
     * 获得我们所定义的自定义样式属性
     *
     * @param context
     * @param attrs
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout)
        builder = CustomBuilder(
            this,
            array,
            styleable
        )
        applyShape()
    }

    /**
     * Overwrites any background set earlier and leaves the layout unfocusable, in touch mode too.
     */
    private fun applyShape() {
        builder.bindView(this)
        gradientDrawable = GradientDrawableUtil.instance().createDrawable(builder)
        background = gradientDrawable
        isFocusable = false
        isFocusableInTouchMode = false
    }

    fun getBuilder(): CustomBuilder {
        return builder
    }

    fun getGradientDrawable(): GradientDrawable? {
        return gradientDrawable
    }

    fun setBuilder(builder: CustomBuilder) {
        this.builder = builder
        applyShape()
    }

    companion object {
        /**
         * Shared by every ShapeConstraintLayout instance.
         */
        private val styleable = ShapeConstraintLayoutStyleable()
    }

    /**
     * Placed after gradientDrawable's initializer, so its = null runs first and does not clear the
     * drawable that applyShape stores.
     */
    init {
        readAttributes(context, attrs)
    }
}

/*
 * Gives a FrameLayout a GradientDrawable background built from its XML attributes. The init block
 * calls readAttributes, which wraps the attributes in a CustomBuilder and runs applyShape.
 * setBuilder and a direct call to readAttributes both rebuild the background the same way, and
 * getGradientDrawable returns the latest drawable.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeFrameLayoutStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

/**
 *     desc   :描边、渐变
 */
class ShapeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var builder: CustomBuilder
    private var gradientDrawable: GradientDrawable? = null

    companion object {
        private val styleable = ShapeFrameLayoutStyleable()
    }

    init {
        readAttributes(context, attrs)
    }

    /**
     * Public: each call rebinds the current builder, makes a new drawable, overwrites the
     * background and turns focus off.
     */
    fun applyShape() {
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

    /**
     * 获得我们所定义的自定义样式属性
     *
     * @param context
     * @param attrs
     */
    fun readAttributes(context: Context, attrs: AttributeSet) {
        // Each call makes a new CustomBuilder from the given attrs, dropping any builder set
        // earlier through setBuilder.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeFrameLayout)
        builder = CustomBuilder(
            this, array, styleable
        )
        applyShape()
    }
}

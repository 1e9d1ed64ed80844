/*
 * Gives a LinearLayout a GradientDrawable background built from its XML attributes. The init block
 * calls readAttributes, which wraps the attributes in a CustomBuilder and runs applyShape.
 * setBuilder swaps the builder and runs applyShape again, and getGradientDrawable returns the
 * drawable from the latest run.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeLinearLayoutStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

/**
 *     desc   :描边、渐变
 */
class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var gradientDrawable: GradientDrawable? = null

    private lateinit var builder: CustomBuilder

    companion object {
        private val styleable = ShapeLinearLayoutStyleable()
    }

    /**
     * Comes after gradientDrawable's initializer, so that = null does not clear the drawable
     * applyShape sets.
     */
    init {
        readAttributes(context, attrs)
    }

    /**
     * Replaces whatever background the layout had and keeps the layout unfocusable, in touch mode
     * too.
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
        // Reads only the ShapeLinearLayout attribute set; the new CustomBuilder replaces the old
        // one.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout)
        builder = CustomBuilder(
            this, array, styleable
        )
        applyShape()
    }
}

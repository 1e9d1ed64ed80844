/*
 * Gives an EditText a GradientDrawable background built from its XML attributes. The init block
 * calls readAttributes, which wraps the styled attributes in a CustomBuilder and applies it.
 * setBuilder swaps the builder and applies it again, and getGradientDrawable returns the drawable
 * from the latest pass.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeEditTextStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

/**
 *     desc   :描边、渐变
 */
class ShapeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    private lateinit var builder: CustomBuilder
    private var gradientDrawable: GradientDrawable? = null

    companion object {
        private val styleable = ShapeEditTextStyleable()
    }

    /**
     * Must stay below gradientDrawable's = null initializer, which would otherwise run afterwards
     * and clear the stored drawable.
     */
    init {
        readAttributes(context, attrs)
    }

    /**
     * Setting the background replaces any earlier one. Both focus flags are set true, so the field
     * can still take focus and typing after each reapply.
     */
    private fun applyShape() {
        builder.bindView(this)
        gradientDrawable = GradientDrawableUtil.instance().createDrawable(builder)
        background = gradientDrawable
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * 获得我们所定义的自定义样式属性
     *
     * @param context
     * @param attrs
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeEditText)
        builder = CustomBuilder(
            this, array, styleable
        )
        applyShape()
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
}

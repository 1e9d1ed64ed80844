/*
 * Gives an ImageView a GradientDrawable background built from its XML attributes, separate from
 * the image it shows. The init block calls the public init function, which wraps the attributes in
 * a CustomBuilder and runs applyShape. setBuilder swaps the builder and reruns applyShape, and
 * getGradientDrawable returns the drawable from the latest run.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeImageViewStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

/**
 *     desc   :描边、渐变
 */
class ShapeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var gradientDrawable: GradientDrawable? = null
    private lateinit var builder: CustomBuilder

    companion object {
        private val styleable = ShapeImageViewStyleable()
    }

    init {
        // Calls the member function named init, not another initializer block.
        init(context, attrs)
    }

    fun getBuilder(): CustomBuilder {
        return builder
    }

    fun getGradientDrawable(): GradientDrawable? {
        return gradientDrawable
    }

    /**
     * Calling this again rereads attrs and replaces any builder given to setBuilder.
     */
    fun init(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView)
        builder = CustomBuilder(
            this,
            array,
            styleable
        )
        applyShape()
    }

    fun setBuilder(builder: CustomBuilder) {
        this.builder = builder
        applyShape()
    }

    /**
     * Sets the drawable as the background, not as the image, and turns focus off.
     */
    fun applyShape() {
        builder.bindView(this)
        gradientDrawable = GradientDrawableUtil.instance().createDrawable(builder)
        background = gradientDrawable
        isFocusable = false
        isFocusableInTouchMode = false
    }

}

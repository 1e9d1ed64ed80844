/*
 * RelativeLayout whose background is one drawable built from a CustomBuilder read from the
 * ShapeRelativeLayout attributes. The constructor calls initAttributes, and setBuilder replaces
 * the builder. Both then call applyBackground, which attaches the builder, rebuilds the drawable,
 * installs it as the background and keeps it for getGradientDrawable. The layout is also made
 * non-focusable.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeRelativeLayoutStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

class ShapeRelativeLayout @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet,
                                                    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var builder: CustomBuilder
    /**
     * This is declared before init, so its null initializer runs first and the drawable assigned
     * by applyBackground during construction survives.
     */
    private var gradientDrawable: GradientDrawable? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * This is public, so calling it again rereads the attributes and throws away any builder set
     * through setBuilder.
     */
    fun initAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeRelativeLayout)
        builder = CustomBuilder(this, array, styleable)
        applyBackground()
    }

    fun applyBackground() {
        builder.attachTo(this)
        // 默认创建
        gradientDrawable = GradientDrawableUtil.get().createNormalDrawable(builder)
        background = gradientDrawable
        isFocusable = false
        isFocusableInTouchMode = false
    }

    /* ===============================对外部提供动态修改的方法=========================== */

    /**
     * 设置Builder
     * @param builder 你的自定义builder
     */
    fun setBuilder(builder: CustomBuilder) {
        this.builder = builder
        applyBackground()
    }

    fun getBuilder(): CustomBuilder {
        return builder
    }

    fun getGradientDrawable(): GradientDrawable? {
        return gradientDrawable
    }

    companion object {
        private val styleable = ShapeRelativeLayoutStyleable()
    }
}

/*
 * Text view whose background is one drawable built from a CustomBuilder read from the
 * ShapeTextView attributes. The constructor runs initAttributes, and setBuilder substitutes
 * another builder. Either way applyBackground attaches the builder, creates the normal drawable,
 * sets it as the background and clears both focus flags. getGradientDrawable returns the drawable
 * from the most recent call.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeTextViewStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

class ShapeTextView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet,
                                              defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private lateinit var builder: CustomBuilder
    /**
     * This is null only until the first applyBackground. After that it holds the drawable set as
     * the background, unless the background is replaced by other means.
     */
    private var gradientDrawable: GradientDrawable? = null

    init {
        initAttributes(context,attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView)
        builder = CustomBuilder(this, array, styleable)
        applyBackground()
    }

    private fun applyBackground() {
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
        // Assigning the builder alone changes nothing on screen; the applyBackground call that
        // follows rebuilds the drawable and applies it again.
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
        private val styleable = ShapeTextViewStyleable()
    }
}

/*
 * RecyclerView that paints its background from a CustomBuilder read from the ShapeRecyclerView
 * attributes. initAttributes creates the builder during construction. Both initAttributes and
 * setBuilder go through applyBackground, which attaches the builder to this view, builds the
 * normal drawable, sets it as the background and clears focusability. getGradientDrawable returns
 * the drawable from the latest call.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeRecyclerViewStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

class ShapeRecyclerView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet,
                                                  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var gradientDrawable: GradientDrawable? = null
    /**
     * getBuilder can read this safely because init assigns it before the constructor returns.
     */
    private lateinit var builder: CustomBuilder

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeRecyclerView)
        builder = CustomBuilder(this, array, styleable)
        applyBackground()
    }

    private fun applyBackground() {
        builder.attachTo(this)
        //默认创建
        gradientDrawable = GradientDrawableUtil.get().createNormalDrawable(builder)
        background = gradientDrawable
        // Both focus flags are cleared, so the list itself takes focus neither from keys nor in
        // touch mode.
        setFocusable(false)
        setFocusableInTouchMode(false)
    }

    /* =================================================对外提供接口修改方法==================== */

    /**
     * 设计属性builder
     * @param builder 你设计的builder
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
        private val styleable: ShapeRecyclerViewStyleable = ShapeRecyclerViewStyleable()
    }
}

/*
 * Radio group whose background is a single drawable built from a CustomBuilder filled from the
 * ShapeRadioGroup attributes, with no checked-state variant. The constructor and setBuilder both
 * end in applyBackground, which rebuilds the drawable, keeps it for getGradientDrawable and turns
 * off focus.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RadioGroup
import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeRadioGroupStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

class ShapeRadioGroup(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {

    private lateinit var builder: CustomBuilder
    private var gradientDrawable: GradientDrawable? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * This is public, so a caller can run it again; each call reads the attributes afresh and
     * replaces the current builder.
     */
    fun initAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeRadioGroup)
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
        /**
         * One instance is shared by every ShapeRadioGroup, and the companion is ready before the
         * first constructor reads it.
         */
        private val styleable: ShapeRadioGroupStyleable = ShapeRadioGroupStyleable()
    }
}

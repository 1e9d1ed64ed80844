/*
 * Radio button whose background and text colour come from a CustomBuilder filled from the
 * ShapeRadioButton XML attributes. Construction reads the attributes, creates the builder and
 * calls applyBackground, and setBuilder swaps the builder and calls it again. When the builder
 * reports a selector, checked and unchecked drawables are combined by state and the text colour
 * follows the same states; otherwise one drawable is the background. The drawables from the latest
 * call stay available through the getters.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeRadioButtonStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

class ShapeRadioButton @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet,
                                                 defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {
    /**
     * This initializer runs before init because Kotlin runs property initializers and init blocks
     * in declaration order; placed after init, it would reset the drawable that applyBackground
     * just set.
     */
    private var gradientDrawable: GradientDrawable? = null
    private var selectorDrawable: GradientDrawable? = null
    private lateinit var builder: CustomBuilder

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeRadioButton)
        builder = CustomBuilder(this, array, styleable)
        applyBackground()
    }

    private fun applyBackground() {
        builder.attachTo(this)
        //默认创建
        gradientDrawable = GradientDrawableUtil.get().createNormalDrawable(builder)
        //是否有选中效果
        if (builder.hasSelector()) {
            val stateListDrawable = StateListDrawable()
            //创建选中的背景
            selectorDrawable = GradientDrawableUtil.get().createSelectorDrawable(builder)
            // StateListDrawable uses the first state set that matches, so the checked entry comes
            // first and the empty set, which matches any state, comes last as the fallback.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), selectorDrawable)
            stateListDrawable.addState(intArrayOf(), gradientDrawable)
            background = stateListDrawable
            // The same first-match rule applies here: a checked button gets
            // builder.getTextSelectedColor(), and every other state falls through to the normal
            // colour.
            val stateList = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colorList = intArrayOf(builder.getTextSelectedColor(), builder.getTextNormalColor())
            val colorStateList = ColorStateList(stateList, colorList)
            setTextColor(colorStateList)
        } else {
            background = gradientDrawable
        }

        // The button takes no focus but stays clickable, so a tap still changes its checked state
        // and with it the background and text colour.
        setFocusable(false)
        setClickable(true)
    }

    /* ================== 对外提供动态修改的方法 ============== */
    /**
     * 设置一个builder
     */
    fun setBuilder(builder: CustomBuilder) {
        this.builder = builder
        applyBackground()
    }

    fun getBuilder(): CustomBuilder {
        return builder
    }

    /**
     * 获取默认的背景
     */
    fun getGradientDrawable(): GradientDrawable? {
        return gradientDrawable
    }

    /**
     * 获取当前被选择的背景
     */
    fun getSelectorDrawable(): GradientDrawable? {
        return selectorDrawable
    }

    companion object {

        private val styleable: ShapeRadioButtonStyleable = ShapeRadioButtonStyleable()
    }
}

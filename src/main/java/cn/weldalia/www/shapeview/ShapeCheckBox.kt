/*
 * Gives a checkbox a background and text colours built from its XML attributes. The init block
 * runs readAttributes, which wraps the styled attributes in a CustomBuilder and calls applyShape.
 * applyShape asks GradientDrawableUtil for a normal drawable. When the builder has a selector, it
 * also gets a checked drawable and builds a text colour list for checked and unchecked states.
 * setBuilder swaps the builder and reruns applyShape, and the getters return the drawables from
 * the latest run.
 */
package cn.weldalia.www.shapeview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import cn.weldalia.www.shapeview.builder.CustomBuilder
import cn.weldalia.www.shapeview.styleable.ShapeCheckBoxStyleable
import cn.weldalia.www.shapeview.util.GradientDrawableUtil

/**
 *     desc   :描边、渐变
 */
class ShapeCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    AppCompatCheckBox(context, attrs, defStyleAttr) {

    private lateinit var builder: CustomBuilder
    private var gradientDrawable: GradientDrawable? = null
    /**
     * Stays null unless the builder has a selector; it then holds the background shown while the
     * box is checked.
     */
    private var selectorDrawable: GradientDrawable? = null

    companion object {
        /**
         * One instance is shared by every ShapeCheckBox and handed to each CustomBuilder it
         * creates.
         */
        private val styleable = ShapeCheckBoxStyleable()
    }

    /**
     * Kept below the field initializers because Kotlin runs them in order; an earlier init would
     * let gradientDrawable = null erase what applyShape stored.
     */
    init {
        readAttributes(context, attrs)
    }

    private fun applyShape() {
        builder.bindView(this)
        gradientDrawable = GradientDrawableUtil.instance().createDrawable(builder)
        if (builder.hasSelector()) {
            selectorDrawable = GradientDrawableUtil.instance().createSelectorDrawable(builder)
            val stateListDrawable = StateListDrawable()
            // The checked entry is added first because a StateListDrawable uses the first matching
            // entry, and the empty state set added next matches any state.
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_checked),
                selectorDrawable
            )
            stateListDrawable.addState(intArrayOf(), gradientDrawable)
            background = stateListDrawable
            val states =
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            // Index-aligned with states: a checked box uses the selected colour, and every other
            // state falls through to the normal colour.
            val colors = intArrayOf(
                builder.getTextSelectedColor(), builder.getTextNormalColor()
            )
            setTextColor(ColorStateList(states, colors))
        } else {
            background = gradientDrawable
        }
        isFocusable = false
        isClickable = true
    }

    /**
     * 获得我们所定义的自定义样式属性
     *
     * @param context
     * @param attrs
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeCheckBox)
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

    fun getSelectorDrawable(): GradientDrawable? {
        return selectorDrawable
    }

    fun setBuilder(builder: CustomBuilder) {
        this.builder = builder
        applyShape()
    }
}

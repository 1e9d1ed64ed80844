/*
 * Draws an edit field's text as a row of fixed-size cells, one character per cell, instead of the
 * normal text box. The constructor reads the PinView attributes into the size, colour and style
 * fields, then caps the text at itemCount characters and keeps the caret at the end. onMeasure
 * sizes the view from those same fields, and onDraw lays out each cell with the same arithmetic.
 * cursorOn is shared by three parts: the blink runnable flips it, onTextChanged resets it, and
 * onDraw reads it. The blink runnable is posted on attach and removed on detach.
 */
package com.chat.login.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.chat.login.R

/**
 * Code entry of itemCount cells (verification / SMS codes). The text is typed into the EditText as
 * usual; each character is drawn in its own cell, with a blinking cursor in the next empty cell.
 * When the last cell is filled the complete listener gets the code.
 *
 * Attributes (PinView styleable): itemCount, itemWidth, itemHeight, itemRadius, itemSpacing,
 * lineWidthP, lineColor, viewType (0 rectangle cells, 1 a line under each cell, 2 no outline),
 * hideLineWhenFilled, cursorVisible, cursorColor, cursorWidth, itemBackground.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.pinViewStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * VIEW_TYPE_NONE matches no branch in onDraw, so no outline is drawn. BLINK is the half-period
     * in milliseconds, so one on/off cycle takes one second.
     */
    companion object {
        const val VIEW_TYPE_RECTANGLE = 0
        const val VIEW_TYPE_LINE = 1
        const val VIEW_TYPE_NONE = 2
        private const val BLINK = 500L
    }

    /**
     * Defaults are dp converted to pixels by density. At density 3.0, a 48 dp cell is 144 px and 8
     * dp spacing is 24 px.
     */
    private val density = resources.displayMetrics.density
    private var itemCount = 4
    private var itemWidth = (48 * density).toInt()
    private var itemHeight = (48 * density).toInt()
    private var itemRadius = 0f
    private var itemSpacing = (8 * density).toInt()
    private var lineWidth = (2 * density).toInt()
    private var lineColors: ColorStateList = ColorStateList.valueOf(Color.GRAY)
    private var pinViewType = VIEW_TYPE_RECTANGLE
    private var hideLineWhenFilled = false
    private var pinCursorVisible = true
    private var cursorColor = Color.BLACK
    private var cursorWidth = (2 * density).toInt()
    private var itemBackground: Drawable? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val itemRect = RectF()
    /**
     * Set back to true on every text change, so the cursor shows at once after typing instead of
     * waiting for the next blink.
     */
    private var cursorOn = true
    private var onComplete: ((String) -> Unit)? = null

    /**
     * The runnable re-posts itself, so it keeps running while the view is attached; only
     * removeCallbacks in onDetachedFromWindow stops it.
     */
    private val blink = object : Runnable {
        override fun run() {
            cursorOn = !cursorOn
            invalidate()
            postDelayed(this, BLINK)
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyleAttr, 0)
        try {
            itemCount = a.getInt(R.styleable.PinView_itemCount, itemCount)
            itemWidth = a.getDimensionPixelSize(R.styleable.PinView_itemWidth, itemWidth)
            itemHeight = a.getDimensionPixelSize(R.styleable.PinView_itemHeight, itemHeight)
            itemRadius = a.getDimension(R.styleable.PinView_itemRadius, itemRadius)
            itemSpacing = a.getDimensionPixelSize(R.styleable.PinView_itemSpacing, itemSpacing)
            lineWidth = a.getDimensionPixelSize(R.styleable.PinView_lineWidthP, lineWidth)
            a.getColorStateList(R.styleable.PinView_lineColor)?.let { lineColors = it }
            pinViewType = a.getInt(R.styleable.PinView_viewType, pinViewType)
            hideLineWhenFilled = a.getBoolean(R.styleable.PinView_hideLineWhenFilled, hideLineWhenFilled)
            pinCursorVisible = a.getBoolean(R.styleable.PinView_android_cursorVisible, pinCursorVisible)
            // The cursor colour defaults to the current text colour, not to the BLACK value in the
            // field.
            cursorColor = a.getColor(R.styleable.PinView_cursorColor, currentTextColor)
            cursorWidth = a.getDimensionPixelSize(R.styleable.PinView_cursorWidth, cursorWidth)
            itemBackground = a.getDrawable(R.styleable.PinView_android_itemBackground)
        } finally {
            a.recycle()
        }
        // The cells are drawn here; the EditText's own box and cursor are not.
        background = null
        isCursorVisible = false
        isLongClickable = false
        setTextIsSelectable(false)
        // Only these two input types are switched to numbers; any other type set in XML is kept.
        if (inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE || inputType == InputType.TYPE_NULL) {
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        // This assignment replaces any filters set earlier. It keeps the text at most itemCount
        // long, so there is never a character without a cell.
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
        linePaint.strokeWidth = lineWidth.toFloat()
        cursorPaint.color = cursorColor
        cursorPaint.strokeWidth = cursorWidth.toFloat()
    }

    /**
     * Called with the code once all cells are filled.
     */
    fun setOnCompleteListener(listener: (String) -> Unit) {
        onComplete = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 4 cells of 144 px with 24 px spacing give 4*144 + 3*24 = 648 px plus
        // padding. coerceAtLeast stops itemCount 0 from producing negative spacing.
        val width = itemCount * itemWidth + (itemCount - 1).coerceAtLeast(0) * itemSpacing + paddingLeft + paddingRight
        val height = itemHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // The selection always stays at the end, so typing and deleting work on the last cell.
        val length = text?.length ?: 0
        if (selectionEnd != length) setSelection(length)
        cursorOn = true
        // The listener fires only when a change adds characters and leaves every cell filled.
        // Typing the fourth digit after "123" fires it once; a deletion never does.
        if (length == itemCount && lengthAfter > 0) {
            onComplete?.invoke(text.toString())
        }
    }

    /**
     * Taps or arrow keys that move the caret are pushed back to the end, which keeps it in line
     * with onTextChanged.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: 0
        if (selEnd != length) setSelection(length)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first toggle comes BLINK ms after attach, so the cursor starts out visible.
        if (pinCursorVisible) postDelayed(blink, BLINK)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(blink)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val content = text?.toString() ?: ""
        val textPaint = paint
        textPaint.color = currentTextColor
        textPaint.textAlign = Paint.Align.CENTER
        // The colour comes from the current drawable state, so a state list can, for example,
        // change the outline when the view is focused.
        linePaint.color = lineColors.getColorForState(drawableState, lineColors.defaultColor)
        // Each cell rectangle is inset by half the stroke, so the outline stays inside the cell.
        // With a 6 px line and a 144 px cell, the rectangle spans left+3 to left+141.
        val half = lineWidth / 2f
        for (i in 0 until itemCount) {
            // For example, cell 2 with 144 px cells and 24 px spacing starts at paddingLeft + 336.
            val left = paddingLeft + i * (itemWidth + itemSpacing).toFloat()
            itemRect.set(left + half, paddingTop + half, left + itemWidth - half, paddingTop + itemHeight - half)
            itemBackground?.let {
                it.setBounds(itemRect.left.toInt(), itemRect.top.toInt(), itemRect.right.toInt(), itemRect.bottom.toInt())
                it.state = drawableState
                it.draw(canvas)
            }
            val filled = i < content.length
            if (!(hideLineWhenFilled && filled)) {
                when (pinViewType) {
                    VIEW_TYPE_RECTANGLE -> canvas.drawRoundRect(itemRect, itemRadius, itemRadius, linePaint)
                    VIEW_TYPE_LINE -> canvas.drawLine(itemRect.left, itemRect.bottom, itemRect.right, itemRect.bottom, linePaint)
                }
            }
            val centerX = itemRect.centerX()
            val centerY = itemRect.centerY()
            if (filled) {
                // The ascent is negative, so subtracting the mean of descent and ascent centres
                // the glyph vertically on centerY.
                val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(content, i, i + 1, centerX, baseline, textPaint)
            } else if (i == content.length && pinCursorVisible && cursorOn && isFocused) {
                // The cursor is as tall as the text size and centred in the cell.
                val cursorHalf = (textPaint.textSize) / 2f
                canvas.drawLine(centerX, centerY - cursorHalf, centerX, centerY + cursorHalf, cursorPaint)
            }
        }
    }
}

/*
 * A horizontally scrolling row of rounded white text chips, rebuilt in full from a phrase list
 * each time it is updated. The view holds a single LinearLayout and adds the chips to it, since a
 * HorizontalScrollView takes only one direct child. Each chip's click hands its own phrase to
 * whatever callback is set at the moment of the tap.
 */
package com.chat.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The quick-reply row above the chat input: one tappable chip per phrase, in a horizontal scroll;
 * a tap hands the phrase to the callback.
 */
class ChatBottomReplyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    /**
     * Read when a chip is tapped, not when it is built, so a callback set after updateVoteInfo
     * still receives taps; while it is null, taps do nothing.
     */
    private var callbackItemClick: ((String?) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCallbackItemClick(callback: (String?) -> Unit) {
        callbackItemClick = callback
    }

    /** Shows these phrases, replacing the ones shown before; none hides the row. */
    fun updateVoteInfo(phrases: List<String>) {
        // Clearing first makes repeated calls replace the chips instead of appending to them.
        row.removeAllViews()
        // The sizes below are dp times density: at density 3, the 12 dp side padding is 36 px and
        // the 16 dp corner radius is 48 px.
        val density = resources.displayMetrics.density
        for (phrase in phrases) {
            val chip = TextView(context).apply {
                text = phrase
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.parseColor("#1E1F21"))
                setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = 16 * density
                }
                setOnClickListener { callbackItemClick?.invoke(phrase) }
            }
            row.addView(chip, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = (8 * density).toInt() })
        }
        // An empty list leaves no chips and sets the whole view GONE, so it takes no space.
        visibility = if (phrases.isEmpty()) GONE else VISIBLE
    }
}

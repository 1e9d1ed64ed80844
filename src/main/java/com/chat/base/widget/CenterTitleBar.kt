/*
 * A title bar that inflates a layout holding a back icon, a centered title, a right-hand text and
 * a right-hand image. Each setter styles one of these children, and the getters expose the
 * children for direct changes. Click listeners are wrapped in setOnNoDoubleClickListener rather
 * than set directly. setRightText and setRightImageRes toggle visibility so that only the
 * right-hand view set last is shown.
 */
package com.chat.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.chat.base.databinding.LayoutCenterTitleBarBinding
import com.chat.base.ktx.setOnNoDoubleClickListener

class CenterTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Lazy with attachToParent true: the first access adds the layout as a child of this view. The
     * bar stays empty until some member is touched.
     */
    private val mTitleBinding by lazy { LayoutCenterTitleBarBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * A backIcon of 0 keeps the icon from the layout, but the listener is installed either way.
     */
    fun setBackListener(@DrawableRes backIcon: Int=0, listener: OnClickListener) {
        if(backIcon!=0) {
            mTitleBinding.ivTitleBack.setImageResource(backIcon)
        }
        mTitleBinding.ivTitleBack.setOnNoDoubleClickListener {
            listener.onClick(it)
        }
    }

    val backView: ImageView
        get() = mTitleBinding.ivTitleBack

    /** The title text; setting it is setTitle with the default style. */
    @set:JvmName("titleOf")
    var title: CharSequence
        get() = mTitleBinding.tvTitle.text
        set(value) {
            // Because this delegates with the defaults, assigning title resets the color to
            // #FF1F1F1F, the size to 16 and bold to off.
            setTitle(value)
        }

    fun getTitleView(): TextView {
        return mTitleBinding.tvTitle
    }

    fun getRightView(): TextView {
        return mTitleBinding.tvTitleRight
    }

    fun getRightImgView(): ImageView {
        return mTitleBinding.ivTitleRight
    }

    fun getTitleBarLayout(): FrameLayout {
        return mTitleBinding.root
    }

    fun setBgColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; "#FF0000"
        // is accepted.
        mTitleBinding.root.setBackgroundColor(Color.parseColor(color))
    }

    fun setBgColor(color: Int) {
        mTitleBinding.root.setBackgroundColor(color)
    }

    fun setBgDrawable(@DrawableRes drawableRes: Int) {
        mTitleBinding.root.setBackgroundResource(drawableRes)
    }


    @JvmOverloads
    fun setTitle(title: CharSequence, color: Int=  Color.parseColor("#FF1F1F1F"), textSize: Float=16f, isBold: Boolean=false) {
        val textView: TextView = mTitleBinding.tvTitle
        // Both branches are needed so that a later non-bold call undoes an earlier bold one on the
        // same paint.
        if (isBold) {
            textView.paint.isFakeBoldText = true
        } else {
            textView.paint.isFakeBoldText = false
        }
        // A color of 0 is skipped, keeping the current color, so fully transparent cannot be set
        // through this method.
        if (color!=0){
            textView.setTextColor(color)
        }
        // The size is in sp through TextView.setTextSize(float); 0f keeps the current size.
        if (textSize!=0f){
            textView.textSize=textSize
        }
        textView.setText(title)
    }

    fun setRightImageRes(@DrawableRes res: Int, listener: OnClickListener?=null) {
        // A res of 0 changes nothing, not even visibility.
        if (res!=0) {
            mTitleBinding.tvTitleRight.visibility = GONE
            mTitleBinding.ivTitleRight.visibility = VISIBLE
            mTitleBinding.ivTitleRight.setImageResource(res)
            // A null listener leaves any listener set earlier on the image in place.
            if (listener!=null){
                mTitleBinding.ivTitleRight.setOnNoDoubleClickListener {
                    listener.onClick(it)
                }
            }
        }
    }

    @JvmOverloads
    fun setRightText(charSequence: CharSequence,textColor:Int=Color.parseColor("#FF6E6C7A"),textSize:Float=13f, isBold: Boolean=false, listener: OnClickListener?=null) {
        val textView: TextView = mTitleBinding.tvTitleRight
        if (isBold) {
            textView.paint.isFakeBoldText = true
        } else {
            textView.paint.isFakeBoldText = false
        }
        if (textColor!=0){
            textView.setTextColor(textColor)
        }
        if (textSize!=0f){
            textView.textSize=textSize
        }
        textView.setText(charSequence)
        // Shows the text and hides the image, the reverse of setRightImageRes.
        textView.visibility = VISIBLE
        mTitleBinding.ivTitleRight.visibility = GONE
        // A null listener keeps any earlier listener on the text.
        if (listener!=null) {
            textView.setOnNoDoubleClickListener{
                listener.onClick(it)
            }
        }
    }

}

/*
 * Shows a centered popup holding one picture from a UserPopEntity. Tapping the picture follows
 * entity.url when it has one, then closes the popup. Tapping the close icon only closes it. Both
 * paths report through dismissCallback, with true only when a jump was started.
 */
package com.chat.app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.chat.app.databinding.HomeUserPopLayoutBinding
import com.chat.base.entity.UserPopEntity
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.handleUrlJump
import com.chat.base.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 首页用户弹窗
 */
class HomeUserPopView(
    private val mContext: Context,
    private val entity: UserPopEntity,
    val dismissCallback: (Boolean) -> Unit,// true 点击图片跳转
) : CenterPopupView(mContext) {
    /**
     * Inflated with centerPopupContainer as the parent but not attached, so the root receives
     * FrameLayout.LayoutParams that addInnerContent can cast and re-center.
     */
    private val mBinding: HomeUserPopLayoutBinding by lazy {
        HomeUserPopLayoutBinding.inflate(
            LayoutInflater.from(mContext),
            centerPopupContainer,
            false
        )
    }

    override fun addInnerContent() {
        contentView = mBinding.root
        val inputParams = contentView.layoutParams as FrameLayout.LayoutParams
        inputParams.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, inputParams)
    }

    /**
     * Caps the popup's width at the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.screenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        DFImage.displayImage(mBinding.ivPicture, entity.picture_url ?: "")
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivPicture) {
            // A null or empty url leaves nothing to open, so the tap acts like the close icon and
            // reports false.
            if (entity.url.isNullOrEmpty()) {
                dismissWith {
                    dismissCallback.invoke(false)
                }
                return@setOnNoDoubleClickListener
            }
            // The jump starts before dismissal, and the callback inside dismissWith then reports
            // true.
            handleUrlJump(mContext, entity.url ?: "", entity.popup_name)
            dismissWith {
                dismissCallback.invoke(true)
            }
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivClose) {
            dismissWith {
                dismissCallback.invoke(false)
            }
        }
    }
}

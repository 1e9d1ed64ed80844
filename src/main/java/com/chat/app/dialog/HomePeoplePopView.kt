/*
 * Builds a centred popup as wide as the screen from a binding inflated on first use. onCreate
 * chooses between the picture and an in-place web page, then wires the picture tap and the close
 * button, which both end in dismiss. onDismiss hands control back through the callback after the
 * base class has finished, and onDestroy shuts the web view down.
 */
package com.chat.app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.chat.app.databinding.HomePeoplePopLayoutBinding
import com.chat.base.entity.HomePeoplePopEntity
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.handleUrlJump
import com.chat.base.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 首页人物弹窗 (Flutter jumpPeoplePopAlert): the popup's picture, which opens its url (titled
 * popup_name) when tapped; without a picture the url's page is shown in place. Closing in any way
 * calls onDismissCallback once the popup is gone.
 */
@SuppressLint("ViewConstructor")
class HomePeoplePopView(
    private val mContext: Context,
    private val entity: HomePeoplePopEntity,
    val onDismissCallback: () -> Unit,
) : CenterPopupView(mContext) {

    /**
     * Inflating against centerPopupContainer without attaching gives the root layout params of
     * that container's type, which is what lets addInnerContent cast them to
     * FrameLayout.LayoutParams.
     */
    private val mBinding: HomePeoplePopLayoutBinding by lazy {
        HomePeoplePopLayoutBinding.inflate(LayoutInflater.from(mContext), centerPopupContainer, false)
    }

    override fun addInnerContent() {
        contentView = mBinding.root
        val params = contentView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, params)
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.screenWidth()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate() {
        super.onCreate()
        val pictureUrl = entity.picture_url
        val url = entity.url
        // The web page is used only when there is no picture but there is a url; the picture is
        // then hidden, so only the close button can end the popup.
        if (pictureUrl.isNullOrEmpty() && !url.isNullOrEmpty()) {
            mBinding.picture.visibility = View.GONE
            mBinding.webView.visibility = View.VISIBLE
            mBinding.webView.settings.javaScriptEnabled = true
            mBinding.webView.webViewClient = WebViewClient()
            mBinding.webView.loadUrl(url)
        } else {
            mBinding.webView.visibility = View.GONE
            // With neither picture nor url, an empty address is passed on, and a tap on the
            // picture only dismisses.
            DFImage.displayImage(mBinding.picture, pictureUrl ?: "")
        }
        // A tap opens the url first and then dismisses, so onDismissCallback runs after the jump
        // has started.
        GlobalFun.setOnNoDoubleClickListener(mBinding.picture) {
            if (!url.isNullOrEmpty()) {
                handleUrlJump(mContext, url, entity.popup_name)
            }
            dismiss()
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.close) {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback.invoke()
    }

    /**
     * The web view is stopped and destroyed together with the popup, including when it never
     * loaded a page.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.webView.stopLoading()
        mBinding.webView.destroy()
    }
}

/*
 * Shows a notification prompt in the chat list. One control posts true to the view model's
 * notificationStatus, and the other opens the system notification settings for this app.
 * setViewModel must be called first, or the enable click does nothing.
 */
package com.chat.im.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.chat.im.databinding.ChatListNotificationViewBinding
import com.chat.im.ui.vm.ChatListViewModel

class ChatListNotificationView : LinearLayout {
    var mBinding: ChatListNotificationViewBinding? = null
    var mVmChat: ChatListViewModel? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun initView(context: Context) {
        // Passing this with attachToRoot true puts the inflated layout directly inside this
        // LinearLayout, so no addView call is needed.
        mBinding = ChatListNotificationViewBinding.inflate(LayoutInflater.from(context), this, true)
        // mVmChat is read when the click happens, not when the listener is set, so a view model
        // supplied later still receives the event.
        mBinding?.enableNotificationView?.setOnClickListener { mVmChat?.notificationStatus?.postValue(true) }
        mBinding?.openSettingText?.setOnClickListener { openNotificationSettings(context) }
    }


    /**
     * Puts the package name under both the older app_package key and the provider APP_PACKAGE
     * extra, and the uid under app_uid, so the settings screen can find the app whichever key it
     * reads.
     */
    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        context.startActivity(intent)
    }

    fun setViewModel(vMChat: ChatListViewModel) {
        mVmChat = vMChat
    }

}

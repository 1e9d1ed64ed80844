/*
 * Shows a centered app-update prompt whose text, link and mode are read in initView from
 * BaseApp.instance.updateBean; the arguments written by newInstance are not read in this class.
 * initView fills the labels, picks forced or optional mode and wires the buttons, and the confirm
 * button opens the update link with an ACTION_VIEW intent. In forced mode the cancel button is
 * hidden, cancelling is disabled and confirm leaves the dialog open. When an optional dialog is
 * dismissed, onDismiss clears BaseApp's shouldUpdateVersion flag and then runs onDismissCallback.
 */
package com.chat.base.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.chat.base.R
import com.chat.base.base.BaseApp
import com.chat.base.base.im.mvvmbase.BaseVMNiceDialog
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.databinding.LayoutVersionUpdateBinding
import com.chat.base.util.CommonUtil

class VersionUpdateDialog : BaseVMNiceDialog<BaseViewModel, LayoutVersionUpdateBinding>() {

    /**
     * Set in initView and read again in onDismiss, so one value decides the layout, the confirm
     * behaviour and whether dismissal resets the shared flag.
     */
    private var isForceUpdate = false
    private var updateNote = ""
    private var updateUrl = ""
    /**
     * The JVM name keeps this property's generated setter from clashing with setOnDismissCallback
     * below, which has the same JVM signature.
     */
    @set:JvmName("onDismissCallbackOf")
    var onDismissCallback: (() -> Unit)? = null

    companion object {
        /**
         * Stores the three values in the fragment arguments under the keys forceUpdate, note and
         * url.
         */
        fun newInstance(forceUpdate: Boolean, note: String, url: String): VersionUpdateDialog {
            LogUtils.d("VersionUpdate", "创建弹窗实例: forceUpdate=$forceUpdate, note=$note, url=$url")
            val args = Bundle().apply {
                putBoolean("forceUpdate", forceUpdate)
                putString("note", note)
                putString("url", url)
            }
            return VersionUpdateDialog().apply {
                arguments = args
            }
        }
    }

    init {
        setAnimStyle(R.style.CommonCenterDialogStyle)
        setShowBottom(false)
    }

    override fun intLayoutId(): Int {
        return R.layout.layout_version_update
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        LogUtils.d("VersionUpdate", "========== 初始化更新弹窗 ==========")

        // 从 BaseApp 获取更新信息
        val updateBean = BaseApp.instance.updateBean
        isForceUpdate = updateBean.forceUpdate
        updateNote = updateBean.note
        // In test mode the link is always the fixed store page, whatever updateBean.url holds.
        val updateUrlValue = if(CommonUtil.isTestMode()){
            "https://play.google.com/store/apps/details?id=com.example.app"
        }else{
            updateBean.url
        }
        updateUrl = updateUrlValue

        LogUtils.d("VersionUpdate", "弹窗类型: ${if (isForceUpdate) "强制更新" else "普通更新"}")
        LogUtils.d("VersionUpdate", "更新内容(note): $updateNote")
        LogUtils.d("VersionUpdate", "下载链接(url): $updateUrl")
        LogUtils.d("VersionUpdate", "当前App版本: V${AppUtils.getAppVersionName()}")

        // 显示新版本信息
        mBinding?.tvTitle?.text = getString(R.string.new_version)
        mBinding?.tvVersion?.text = "V" + updateBean.versionName
        mBinding?.tvContent?.text = getString(R.string.update_note)

        // 解析并显示更新内容（支持HTML标签）
        if (updateNote.isNotEmpty()) {
            // Renders simple tags such as bold text or line breaks as styled text; compact mode
            // separates block elements with single line breaks.
            val spannedText = Html.fromHtml(updateNote, Html.FROM_HTML_MODE_COMPACT)
            mBinding?.tvNote?.text = spannedText
            LogUtils.d("VersionUpdate", "更新内容(已解析HTML): $spannedText")
        } else {
            // 如果note为空，使用默认文案
            mBinding?.tvNote?.text = getString(R.string.update_note)
            LogUtils.d("VersionUpdate", "使用默认更新内容")
        }

        // 强制更新：隐藏取消按钮，设置不可取消
        if (isForceUpdate) {
            LogUtils.d("VersionUpdate", "设置强制更新模式: 隐藏取消按钮, 禁止外部关闭")
            mBinding?.tvCancel?.visibility = View.GONE
            mBinding?.viewBtnSpace?.visibility = View.GONE
            // 设置确认按钮满宽
            mBinding?.tvConfirm?.apply {
                // The width is changed only if the button already has layout params, and
                // reassigning them makes the view lay out again.
                val params = layoutParams
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams = params
                }
            }
            // With both outside-touch and back-key cancelling off, confirm is the only button
            // left, and in forced mode it does not dismiss.
            setOutCancel(false)
            setCancelable(false)
        } else {
            LogUtils.d("VersionUpdate", "设置普通更新模式: 显示取消按钮")
            mBinding?.tvCancel?.visibility = View.VISIBLE
            mBinding?.viewBtnSpace?.visibility = View.VISIBLE
            mBinding?.tvCancel?.text = getString(R.string.button_refuse)
        }

        // 确认更新按钮
        mBinding?.tvConfirm?.setOnClickListener {
            LogUtils.d("VersionUpdate", "用户点击【确认更新】按钮 (强制更新=$isForceUpdate)")
            if (updateUrl.isNotEmpty()) {
                LogUtils.d("VersionUpdate", "跳转下载链接: $updateUrl")
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                    // The flag lets startActivity work even when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                    LogUtils.d("VersionUpdate", "跳转成功")
                } catch (e: Exception) {
                    LogUtils.e("VersionUpdate", "跳转失败: ${e.message}")
                }
            } else {
                LogUtils.w("VersionUpdate", "下载链接为空，无法跳转")
            }

            // 强制更新用户更新后需要重进App，所以不关闭弹窗
            if (!isForceUpdate) {
                dismiss()
            } else {
                LogUtils.d("VersionUpdate", "强制更新模式，弹窗保持显示，等待用户更新后重进")
            }
        }

        // 取消按钮（仅普通更新显示）
        mBinding?.tvCancel?.setOnClickListener {
            LogUtils.d("VersionUpdate", "用户点击【跳过/取消】按钮")
            dismiss()
        }

        LogUtils.d("VersionUpdate", "弹窗初始化完成")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("VersionUpdate", "弹窗 onCreate - 弹窗即将显示")
    }

    override fun onDismiss(dialog: DialogInterface) {
        LogUtils.d("VersionUpdate", "弹窗关闭 - 类型: ${if (isForceUpdate) "强制更新" else "普通更新"}")

        // 普通更新关闭时，重置标志位
        if (!isForceUpdate) {
            // Runs only in optional mode; after a forced dialog is dismissed the flag keeps its
            // value.
            BaseApp.instance.shouldUpdateVersion = false
            LogUtils.d("VersionUpdate", "重置 shouldUpdateVersion = false")

            // 通知调用方继续后续流程
            onDismissCallback?.invoke()
        } else {
            LogUtils.d("VersionUpdate", "强制更新模式，保持 shouldUpdateVersion = true")
        }

        // super is called last, so the flag reset and the callback run before the base class
        // handles the dismissal.
        super.onDismiss(dialog)
    }

    /**
     * 设置弹窗关闭后的回调
     */
    fun setOnDismissCallback(callback: () -> Unit) {
        // Same effect as assigning onDismissCallback directly; the callback is never invoked for a
        // forced update.
        onDismissCallback = callback
    }
}

/*
 * Turns three negative account error codes into confirmation dialogs over the top activity. -101
 * leads to real-name authentication, -102 to customer service and -103 to face verification.
 * handleAccountError returns true only for those three codes, so callers can handle every other
 * code themselves. Each dialog stays open when the user taps outside it and is destroyed once
 * dismissed.
 */
package com.chat.base.util

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.widget.ConfirmDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

object WarningDialogUtils {

    /**
     * 处理账户风险预警事件
     * @return true 表示事件已被处理，false 表示事件未被处理
     */
    fun handleAccountError(errorCode: Int): Boolean {
        // The outer when only decides handled versus unhandled, and the inner when picks the
        // dialog, so the inner else is never reached.
        when (errorCode) {
            -103, -102, -101 -> {
                // Each branch below asserts this activity with !!, so a handled code needs a
                // non-null top activity.
                val context = ActivityUtils.getTopActivity()
                when (errorCode) {
                    -101 -> {
                        // -101: confirming opens the Flutter auth page, and cancelling only closes
                        // the dialog.
                        XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(
                                ConfirmDialog(
                                    context!!,
                                    "风险警告",
                                    "检测到您的账户异常，为保障资金安全，确认是您本人操作，请先进行实名认证！",
                                    "取消",
                                    "实名认证",
                                    false, null, OnConfirmListener {
                                        jumpToAuthPage()
                                    })
                            ).show()
                    }

                    -102 -> {
                        // -102: confirming opens customer service with the same activity that
                        // hosts the dialog.
                        XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(
                                ConfirmDialog(
                                    context!!,
                                    "青少年保护",
                                    "系统检测到您是未成年用户，根据国家规定并且为了保证您的合法权益，现对您的消费账户进行财务冻结！请联系客服提供相应资料解冻！",
                                    "取消",
                                    "联系客服",
                                    false, null, OnConfirmListener {
                                        openCustomerService(context)
                                    })
                            ).show()
                    }

                    -103 -> {
                        // -103: confirming starts face verification with the hosting activity.
                        XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asCustom(
                                ConfirmDialog(
                                    context!!,
                                    "风险警告",
                                    "检测到您的账户异常，为保障资金安全，确认是您本人操作，请先进行人脸识别！",
                                    "取消",
                                    "人脸识别",
                                    false, null, OnConfirmListener {
                                        startFaceVerification(context)
                                    })
                            ).show()
                    }

                    else -> {

                    }

                }
                // Returns as soon as the dialog is shown, so true means a dialog was shown, not
                // that the user chose anything.
                return true
            }

            else -> {
                // 事件未被处理
                return false
            }
        }
    }


    private fun openCustomerService(context: Activity) {
        UnicornUtils.init(context)
    }

    fun faceVerification(context: Activity) {
        // 人脸验证暂为空实现
    }

    private fun startFaceVerification(context: Activity) {
        faceVerification(context)
    }

    /**
     * Needs no activity, because navigation goes through the Flutter provider using the route name
     * "authpage".
     */
    private fun jumpToAuthPage() {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("authpage")
    }
}

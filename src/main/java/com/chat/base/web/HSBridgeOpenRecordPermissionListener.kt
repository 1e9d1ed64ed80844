/*
 * Receives the result of a permission request and writes it into the bridge's isHasPermission
 * flag.
 */
package com.chat.base.web

import com.chat.base.jurisdiction.JurisdictionUtils

/**
 * 录音权限结果回调，由 [HSBridge.openRecordPermission] 使用；成功与失败都会标记为已有权限。
 */
class HSBridgeOpenRecordPermissionListener(private val hsBridge: HSBridge) :
    JurisdictionUtils.ActionListener {
    override fun hasPermission() {
        hsBridge.isHasPermission = true
    }

    /**
     * The failure callback sets the same value as the success callback.
     */
    override fun requstFaild() {
        hsBridge.isHasPermission = true
    }
}

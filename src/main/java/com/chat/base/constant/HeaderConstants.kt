/*
 * Exposes request-related values: the channel name, a native signature key chosen by the API
 * environment, the app version code as text, a client type code and a list of login-related paths.
 * The getters compute their value again on every read.
 */
package com.chat.base.constant

import com.blankj.utilcode.util.AppUtils
import com.chat.anative.DFNative
import com.chat.base.net.ApiHelper
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil

internal object HeaderConstants {

    /** For callers that reach the object as HeaderConstants.instance. */
    @JvmField
    val instance: HeaderConstants = this

    val channelName: String get() = ProviderUtil.getAppProvider().getChannelName()

    val signatureKey: String get() = DFNative.getSignatureKey(ApiHelper.environment)

    val appVersion: String get() = AppUtils.getAppVersionCode().toString()

    val clientType: String
        get() {
            if (CommonUtil.isDebugBuild()) {
                // Debug builds report "46" and every other build reports "42".
                return "46"
            }
            return "42"
        }

    /**
     * The list is public and mutable, so a change made by any caller is seen by all readers.
     */
    val loginPaths: MutableList<String?> = mutableListOf(
        "checkVipUidLogin"
        , "pw/app/api/v1/doLogin"
        , "pw/app/api/v1/mobileLogin"
        , "pw/app/api/v1/doRegister"
        , "pw/app/api/v1/doBuildMobile"
        , "pw/app/api/v1/thirdLogin"
        , "pw/app/api/v1/bindMobile"
        , "pw/app/api/v1/newBindMobile"
        , "pw/app/api/v2/mobileLogin"
        , "pw/app/api/v2/fastLoginVerify"
        , "pw/app/api/v2/fastLogin"
        , "v3/indexService.json",
    )
}

/*
 * Declares a bean with no members beyond those inherited from BaseBean.
 */
package com.chat.base.share

import com.chat.base.base.im.BaseBean

class WeChatShareBean : BaseBean()

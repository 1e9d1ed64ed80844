/*
 * Shows a hardcoded message as a short-duration toast through ToastUtils.showShort.
 */
package com.chat.base.web

import com.chat.base.util.ToastUtils

/**
 * H5 调用 toast
 */
fun testCallToast() {
    ToastUtils.showShort("H5 \u7aef\u8c03\u7528\u6210\u529f");
}

package com.chat.base.event

/**
 * Posted by the H5 bridge to HtmlActivity: url "setTitleBarHide" hides the title bar, any other
 * url is handed to the page's app_callbak_img_uplod callback.
 */
class HtmlUtilBean(
    var url: String = ""
)

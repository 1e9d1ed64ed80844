/*
 * Callback interface through which a media selection returns its picked items or reports a cancel.
 */
package com.chat.base.picture

interface PictureListener {
    //返回的媒体数据
    fun requestSuccess(list: List<PictureModel>)

    //选择取消
    fun requestCancel()
}

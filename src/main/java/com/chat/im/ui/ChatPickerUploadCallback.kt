/*
 * Receives the outcome of uploading a picked file for a chat message. On failure, the message is
 * marked failed, redrawn and saved. On success, its content becomes the uploaded file's address
 * and it is sent through the activity.
 */
package com.chat.im.ui

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.bean.message.ChatMessage
import com.chat.base.constant.Api
import com.chat.base.logreport.AmazonS3Uploader
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.im.R

internal class ChatPickerUploadCallback(
    private val message: ChatMessage,
    private val activity: ChatActivity,
) : AmazonS3Uploader.UploadCallback {

    override fun onFailure(errorMessage: String) {
        ToastUtils.showShort(StringUtils.getString(R.string.image_upload_failed))
        // -1 marks the send as failed before the adapter redraws the item and the repository
        // stores it.
        message.send_status = -1
        ChatActivity.getChatAdapter(activity)?.notifyItem(message)
        ChatMessageRepository.insert(message)
    }

    override fun onSuccess(fileUrls: java.util.ArrayList<String>) {
        // Only the first returned key is used, joined to the domain with a slash; first() needs a
        // non-empty list.
        message.content = "${Api.domainOverride}/${fileUrls.first()}"
        ChatActivity.sendMessageLocal(
            activity,
            message
        )
    }

}

/*
 * Adapter that shows image addresses from a list of strings, one per row, each loaded with rounded
 * corners.
 */
package com.chat.im.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.imageload.DFImage
import com.chat.im.databinding.LayoutChatInfoHeaderImgItemBinding

class ChatUserInfoImgAdapter(list: List<String>) : BaseQuickAdapter<String, ChatUserInfoImgAdapter.ChatUserInfoImgVH>(list) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ChatUserInfoImgVH {
        val inflater = LayoutInflater.from(context)
        return ChatUserInfoImgVH(
            LayoutChatInfoHeaderImgItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: ChatUserInfoImgVH,
        position: Int,
        item: String?
    ) {
        // A null entry leaves the holder unbound.
        item?.let {
            holder.bind(it)
        }
    }

    class ChatUserInfoImgVH(private val mBinding : LayoutChatInfoHeaderImgItemBinding) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(img: String) {
            mBinding.apply {
                // The string is passed as the image source to ivImg with a corner radius of 12.
                DFImage.displayRadius(ivImg, img, 12)
            }
        }
    }
}

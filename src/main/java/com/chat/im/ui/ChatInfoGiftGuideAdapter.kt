/*
 * Adapter that shows one greeting gift per row, with its icon in rounded corners, its name and its
 * price.
 */
package com.chat.im.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.imageload.DFImage
import com.chat.im.databinding.LayoutItemGiftGuideBinding

class ChatInfoGiftGuideAdapter(list: MutableList<PwUserInfo.GreetGiftBean>) : BaseQuickAdapter<PwUserInfo.GreetGiftBean, ChatInfoGiftGuideAdapter.ChatInfoGiftGuideVH>(list) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ChatInfoGiftGuideVH {
        val inflater = LayoutInflater.from(context)
        return ChatInfoGiftGuideVH(
            LayoutItemGiftGuideBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * A null item leaves the holder's views untouched, so the row is not rebound.
     */
    override fun onBindViewHolder(
        holder: ChatInfoGiftGuideVH,
        position: Int,
        item: PwUserInfo.GreetGiftBean?
    ) {
       item?.let {
           holder.bind(it)
       }
    }

    class ChatInfoGiftGuideVH(private val mBinding: LayoutItemGiftGuideBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bind(giftBean: PwUserInfo.GreetGiftBean) {
            mBinding.apply {
                // The icon path is loaded into ivImg with a corner radius of 12.
                DFImage.displayRadius(ivImg, giftBean.icon_path, 12)
                giftNameText.text = giftBean.name.toString()
                // The price is converted to text with toString and shown in giftNumberText.
                giftNumberText.text = giftBean.price.toString()
            }
        }
    }
}

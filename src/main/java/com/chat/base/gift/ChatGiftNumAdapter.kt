/*
 * Binds a list of (count, label) pairs into rows inflated from the gift-number item layout. The
 * adapter creates each holder from a fresh binding and passes non-null items to the holder's
 * setData, which fills in the count and label views.
 */
package com.chat.base.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.databinding.LayoutChatGiftNumItemBinding

class ChatGiftNumAdapter(data: MutableList<Pair<Int, String>>) :
    BaseQuickAdapter<Pair<Int, String>, ChatGiftNumAdapter.ChatGiftNumVH>(data) {

    override fun onBindViewHolder(
        holder: ChatGiftNumVH,
        position: Int,
        item: Pair<Int, String>?
    ) {
        item?.let { holder.setData(item) }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ChatGiftNumVH {
        val binding = LayoutChatGiftNumItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChatGiftNumVH(binding)
    }

    class ChatGiftNumVH(private val binding: LayoutChatGiftNumItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(data: Pair<Int, String>) {
            // A count above zero shows as, for example, x10 for (10, label). Zero or a negative
            // count hides the count view, though its text is still set.
            binding.tvNum.isVisible = data.first > 0
            binding.tvNum.text = "x${data.first}"
            binding.tvNumHint.text = data.second
        }
    }
}

/*
 * Adapter for recommended rooms, built on BaseQuickAdapter. onCreateViewHolder inflates an item
 * binding for RecommendVH. onBindViewHolder passes each non-null RoomRecommendEntity to that
 * holder, which loads the room icon and sets the room name.
 */
package com.chat.app.dialog.regist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.app.bean.RoomRecommendEntity
import com.chat.app.databinding.DialogReceivedGiftRecommendItemBinding
import com.chat.base.imageload.DFImage

class RecommendAdapter(list: List<RoomRecommendEntity>) :
    BaseQuickAdapter<RoomRecommendEntity, RecommendAdapter.RecommendVH>(list) {
    override fun onBindViewHolder(holder: RecommendVH, position: Int, item: RoomRecommendEntity?) {
        // A null item is skipped rather than bound, so the holder keeps its previous content.
        if (item == null)
            return
        holder.setData(item)

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecommendVH {
        return RecommendVH(
            DialogReceivedGiftRecommendItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    class RecommendVH(val mBinding: DialogReceivedGiftRecommendItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun setData(data: RoomRecommendEntity) {
            // A missing icon or name becomes an empty string, so neither the image loader nor the
            // TextView receives null.
            DFImage.displayImage(mBinding.ivRoomIcon, data.icon ?: "")
            mBinding.tvRoomName.text = data.name ?: ""

        }
    }
}

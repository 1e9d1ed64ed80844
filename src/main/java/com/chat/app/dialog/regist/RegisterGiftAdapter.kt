/*
 * Adapter for the gifts given on registration. Each non-null GiftEntity is passed to
 * RegisterGiftVH, which loads img into the item background and shows the name and unit as text.
 */
package com.chat.app.dialog.regist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.app.bean.GiftEntity
import com.chat.app.databinding.ItemRegisterGiftLayoutBinding
import com.chat.base.imageload.DFImage

/**
 * 注册送的礼物
 */
class RegisterGiftAdapter(list: List<GiftEntity>) :
    BaseQuickAdapter<GiftEntity, RegisterGiftAdapter.RegisterGiftVH>(list) {
    override fun onBindViewHolder(holder: RegisterGiftVH, position: Int, item: GiftEntity?) {
        // Null items are skipped, leaving the recycled holder's earlier content in place.
        if (item == null)
            return
        holder.setData(item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): RegisterGiftVH {
        return RegisterGiftVH(
            ItemRegisterGiftLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    class RegisterGiftVH(val mBinding: ItemRegisterGiftLayoutBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun setData(data: GiftEntity) {
            DFImage.displayImage(mBinding.ivItemBg, data.img)
            mBinding.itemName.text = data.name
            // If unit is numeric, toString() keeps setText from treating it as a string resource
            // id.
            mBinding.itemTag.text = data.unit.toString()
        }
    }
}

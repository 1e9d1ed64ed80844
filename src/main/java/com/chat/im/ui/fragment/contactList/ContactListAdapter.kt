/*
 * Binds MyAttenBean follow records into RecyclerView rows inflated from
 * LayoutContactListItemBinding. The adapter passes its constructor listType to each holder's bind.
 * bind picks the follow-state label, colour and selected state from item.status and that type,
 * then fills the name, VIP level, avatar frame, avatar and intro. Null items are skipped, so bind
 * is not called and a recycled row keeps its previous content.
 */
package com.chat.im.ui.fragment.contactList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.R
import com.chat.base.bean.my.MyAttenBean
import com.chat.base.ktx.getColorCompat
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.provider.ProviderUtil
import com.chat.im.databinding.LayoutContactListItemBinding

class ContactListAdapter(private val listType: Int): BaseQuickAdapter<MyAttenBean,ContactListAdapter.ContactListVM>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ContactListVM {
        return ContactListVM(LayoutContactListItemBinding.inflate(
            LayoutInflater.from(context),parent,false
        ))
    }

    override fun onBindViewHolder(holder: ContactListVM, position: Int, item: MyAttenBean?) {
        item?.apply {
            holder.bind(this,listType)
        }
    }

    class ContactListVM(mBinding:LayoutContactListItemBinding):RecyclerView.ViewHolder(mBinding.root){
        val binding:LayoutContactListItemBinding = mBinding
        fun bind(item:MyAttenBean,type:Int){
            val isFollowEachOther=item.status==1
            // The default colour is reset on every bind so a recycled row that got white text in
            // the type-2 branch does not keep it.
            binding.followStateText.setTextColor(getColorCompat(R.color.color_1E1F21))
            // For example, type 2 with status 0 gives selected, and status 1 gives not selected
            // whatever the type.
            binding.followStateText.isSelected=type==2&&!isFollowEachOther
            // Branch order matters: status 1 is checked first, so the mutual label wins over type
            // 2.
            when{
                isFollowEachOther-> binding.followStateText.text=binding.followStateText.context.getString(
                    com.chat.im.R.string.message_focus_each_other)
                type==2-> {
                    binding.followStateText.text=binding.followStateText.context.getString(
                        com.chat.im.R.string.message_focus)
                    binding.followStateText.setTextColor(getColorCompat(R.color.white))
                }
                else-> binding.followStateText.text=binding.followStateText.context.getString(
                    com.chat.im.R.string.message_followed)
            }
            binding.nameText.text=item.nickname
            // A missing vip_info or vip_id falls back to level 0.
            binding.nameText.setVipLevel((item.vip_info?.vip_id)?:0)
            binding.avatarHeader.setFrame(item.avatar_frame)
            binding.avatarHeader.setAvatar(item.avatar)
            // A null or empty intro shows the placeholder declaration string instead.
            binding.declarationText.text=if (item.intro.isNullOrEmpty()) binding.declarationText.context
                .getString(com.chat.im.R.string.message_no_making_friends_declaration) else item.intro
            binding.statusLayout.setOnNoDoubleClickListener{
                // room_id is interpolated into a string and passed with room_info.room_type to
                // jumpChatRoom.
                ProviderUtil.getFlutterProvider().jumpChatRoom("${item.room_id}",item.room_info.room_type)
            }
            // the status layout is always hidden
            binding.statusLayout.visibility=View.GONE
        }
    }
}

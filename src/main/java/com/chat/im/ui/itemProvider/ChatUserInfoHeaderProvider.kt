/*
 * Binds one header row in a chat list that shows the other user's profile: avatar, sex/age badge,
 * nickname, location, intro, interest labels and a photo strip. Every value comes from the
 * PwUserInfo and image list given to the constructor rather than from the ChatMessage passed to
 * convert, so each bound row shows the same profile. convert refills all views on each bind.
 * Tapping a photo opens a full-screen viewer that calls updateSourceView as it changes image, and
 * tapping the info area opens the Flutter user home page.
 */
package com.chat.im.ui.itemProvider

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.InterEntity
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.toJsonString
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.GradientColorTextView
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.witget.AvatarFrameView
import com.chat.base.witget.CommentSexView
import com.chat.im.R
import com.chat.im.ui.ChatUserInfoImgAdapter
import com.chat.im.utils.ChatMsgUtils
import com.hjq.shape.drawable.ShapeGradientOrientation
import com.hjq.shape.layout.ShapeConstraintLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader

class ChatUserInfoHeaderProvider(private val pwUserInfo: PwUserInfo, private val images: List<String>) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    /**
     * Fixed id the multi-type adapter uses to route rows to this provider, so it has to stay
     * distinct from other providers' ids, such as the 1103 and 2103 returned by ChatVoiceProvider.
     */
    override fun viewType(): Int {
        return 5001
    }

    override fun layout(): Int {
        return R.layout.layout_chat_info_header
    }

    override fun convert(holder: BaseViewHolder, data: ChatMessage?, position: Int) {
        val layoutChatInfoHeader = holder.getView<ShapeConstraintLayout>(R.id.layout_chat_info_header)
        val ivHead = holder.getView<AvatarFrameView>(R.id.iv_head)
        val commentSex = holder.getView<CommentSexView>(R.id.comment_sex)
        val tvNickName = holder.getView<TextView>(R.id.tvNickName)
        val ivLocation = holder.getView<ImageView>(R.id.ivLocation)
        val tvLocation = holder.getView<TextView>(R.id.tvLocation)
        val viewSplitLine = holder.getView<View>(R.id.viewSplitLine)
        val tvIntro = holder.getView<TextView>(R.id.tvIntro)
        val tvHobbies = holder.getView<TextView>(R.id.tvHobbies)
        val rvImg = holder.getView<RecyclerView>(R.id.rvImg)

        // The background drawable is rebuilt on every bind as a diagonal gradient through five
        // colours, and intoBackground applies it to the layout.
        layoutChatInfoHeader.shapeDrawableBuilder.run {
            setShape(0)
            setSolidGradientOrientation(ShapeGradientOrientation.BOTTOM_LEFT_TO_TOP_RIGHT)
            setSolidGradientColors(
                intArrayOf(
                    Color.parseColor("#FF2D0125"),
                    Color.parseColor("#FF581153"),
                    Color.parseColor("#FF380331"),
                    Color.parseColor("#FF42093C"),
                    Color.parseColor("#FF2D0125")
                )
            )
            intoBackground()
        }

        ivHead.setAvatar(pwUserInfo.avatar)
        // The user's avatar_frame is passed only when ChatMsgUtils.isDebugEnabled() returns true.
        if (ChatMsgUtils.isDebugEnabled()) {
            ivHead.setFrame(pwUserInfo.avatar_frame)
        } else {
            ivHead.setFrame("")
        }

        // The badge needs both values, and the age != null test guards the !! on the next line.
        if (!TextUtils.isEmpty(pwUserInfo.sex.toString()) && pwUserInfo.age !=null) {
            commentSex.setSexPwHome(pwUserInfo.sex.toString(), pwUserInfo.age!!.toInt())
            commentSex.visibility = View.VISIBLE
        } else {
            commentSex.visibility = View.GONE
        }

        tvNickName.text = pwUserInfo.pw_nick
        LogUtils.log("pwUserInfo新:${pwUserInfo.toJsonString()}")
        tvNickName.alpha = 1.0f
        // VIP colouring applies only when the layout inflates the GradientColorTextView subclass;
        // a null show_detail leaves the level untouched, while a null vip_info sets level 0.
        if (tvNickName is GradientColorTextView) {
            pwUserInfo.show_detail?.let {
                tvNickName.setVipLevel(it.vip_info?.vip_id ?: 0)
            }
        }

        // Icon, text and divider are shown or hidden together, so the split line never appears
        // without an address.
        if (pwUserInfo.address.isNullOrEmpty()) {
            ivLocation.visibility = View.GONE
            tvLocation.visibility = View.GONE
            viewSplitLine.visibility = View.GONE
        } else {
            ivLocation.visibility = View.VISIBLE
            tvLocation.visibility = View.VISIBLE
            viewSplitLine.visibility = View.VISIBLE
            tvLocation.text = pwUserInfo.address
        }

        tvIntro.text = if (pwUserInfo.intro.isNullOrEmpty()) {
            StringUtils.getString(R.string.message_no_making_friends_declaration)
        } else {
            pwUserInfo.intro
        }

        // Label names are joined with "、", and a null or empty list falls back to the unavailable
        // text; for example, labels A and B put "A、B" into the ta_interest format, and a label
        // with a null name adds an empty segment.
        tvHobbies.text =
            java.lang.String.format(
                StringUtils.getString(R.string.ta_interest),
                pwUserInfo.inter_label?.let { interLabels: List<InterEntity> -> if (interLabels.isEmpty()) null else interLabels.joinToString("、") { it.label_name.orEmpty() } } ?: StringUtils.getString(R.string.currently_unavailable)
            )

        // A new adapter over the constructor's images list is created on every bind.
        if (images.isNotEmpty()) {
            rvImg.visibility = View.VISIBLE
            val adapter = ChatUserInfoImgAdapter(images)
            // The viewer opens at the tapped index over the same list, and its page-change
            // callback re-points the viewer's source view to the matching thumbnail.
            adapter.setOnItemClickListener { _, itemView, itemPosition ->
                // 打开图片预览器
                XPopup.Builder(itemView.context)
                    .asImageViewer(itemView.findViewById<ImageView>(R.id.ivImg), itemPosition, images, false, false, -1, -1, -1, false, Color.rgb(32, 36, 46),
                        { popupView, index ->
                            updateSourceView(rvImg, popupView, index)
                        }, SmartGlideImageLoader(), null)
                    .show()
            }

            rvImg.adapter = adapter
        } else {
            rvImg.visibility = View.GONE
        }

        // Repeated taps are filtered. The route gets the uid as a string, isChat true only when
        // that uid differs from the logged-in uid, and isSkill false.
        GlobalFun.setOnNoDoubleClickListener(holder.getView(R.id.layerInfo)) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", mutableMapOf("uid" to pwUserInfo.pw_uid.toString(), "isChat" to (pwUserInfo.pw_uid != LoginUtils.getUid()), "isSkill" to false))
        }

    }

    /**
     * Takes the ivImg view of the rvImg child at the given index and sets it as the viewer's
     * source view.
     */
    private fun updateSourceView(list_image: RecyclerView, popupView: ImageViewerPopupView, position: Int) {
        popupView.updateSrcView(list_image.getChildAt(position).findViewById(R.id.ivImg))
    }

}

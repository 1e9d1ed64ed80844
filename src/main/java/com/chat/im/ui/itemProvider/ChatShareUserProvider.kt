/*
 * Shows a chat message that shares a user profile as a card. The message content is parsed as JSON
 * for "from_uid", the profile is fetched from the repository on an IO coroutine, and the card is
 * filled on the main thread. Each inflated view keeps a ShareUserViewHolder in its tag, and that
 * holder remembers the message it was last bound to, so late results for a rebound view are
 * dropped. Badge icons are looked up at runtime by mipmap name, with a locale suffix when the
 * layout is right-to-left.
 */
package com.chat.im.ui.itemProvider

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.bean.app.PWHomeInfoBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.getAppPackageName
import com.chat.base.ktx.withLocaleSuffix
import com.chat.base.net.repository.MiaoPadRepository
import com.chat.base.net.repository.RepositoryInjectorUtil
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.GlideUtils
import com.chat.base.util.LogUtils
import com.chat.base.witget.rclayout.RCImageView
import com.chat.im.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChatShareUserProvider(
    private val context: Context,
    private val gravity: Int,
    chatMessages: MutableList<ChatMessage>,
    myPwUserInfo: PwUserInfo?
) : BaseChatItemProvider(chatMessages, myPwUserInfo) {

    // 复用ViewHolder减少findViewById调用
    class ShareUserViewHolder(itemView: View) {
        /**
         * Views are looked up once per inflated layout, because createContentView stores the
         * holder as a tag on the root view and reuses it.
         */
        val imgTop: RCImageView = itemView.findViewById(R.id.imgTop)
        val roomAvatar: RCImageView = itemView.findViewById(R.id.ivRoomAvatar)
        val avatarFrame: ImageView = itemView.findViewById(R.id.ivAvatarFrame)
        val roomName: TextView = itemView.findViewById(R.id.tvRoomName)
        val roomId: TextView = itemView.findViewById(R.id.tvRoomId)
        val sex: ImageView = itemView.findViewById(R.id.ivSex)
        val vip: ImageView = itemView.findViewById(R.id.ivVip)
        val wealth: TextView = itemView.findViewById(R.id.ivWealth)
        val charm: TextView = itemView.findViewById(R.id.ivCharm)
        val go: TextView = itemView.findViewById(R.id.tvGo)
        /**
         * The message last bound to this holder. Background callbacks compare it by identity with
         * their own message and skip view updates when the view has since been bound to another
         * message.
         */
        var boundMessage: ChatMessage? = null
    }

    /**
     * Gravity 2 yields view type 2123 and any other gravity yields 1122, so the two kinds of item
     * are kept apart.
     */
    override fun viewType(): Int = if (gravity == 2) 2123 else 1122

    override fun getGravity(): Int = gravity

    // 懒加载repository
    private val miaoPadRepositoryLazy: Lazy<MiaoPadRepository> = lazy { provideMiaoPadRepository() }

    /**
     * Resolved through the companion factory on first access, then reused for this provider.
     */
    val repository: MiaoPadRepository get() = this.miaoPadRepositoryLazy.value

    /**
     * Touches views, so it must run on the main thread; createContentView reaches it only through
     * the looper check or Dispatchers.Main.
     */
    fun bindUserInfo(userInfos: PWHomeInfoBean, viewHolder: ShareUserViewHolder) {
        val userInfo = userInfos.pw_info

        // With no images, imgTop shows the default top image.
        if (!userInfos.pw_img.isNullOrEmpty()) {
            GlideUtils.loadWithPlaceholderError(
                context,
                userInfos.pw_img?.first()?.path,
                viewHolder.imgTop,
                R.mipmap.invite_room_top,
                R.mipmap.invite_room_top
            )
        } else {
            viewHolder.imgTop.setImageResource(R.mipmap.invite_room_top)
        }
        // 头像挂件
        GlideUtils.loadWebp(viewHolder.avatarFrame, userInfo?.avatar_frame)

        // VIP
        val vipRes = userInfos.vip_info?.takeIf { it.is_vip == 1 }?.let {
            // Reached only when is_vip is 1. getIdentifier returns 0 when no resource matches, and
            // 0 takes the branch that hides the icon.
            getVipIconRes(it.vip_id)
        } ?: 0

        if (vipRes > 0) {
            viewHolder.vip.visibility = View.VISIBLE
            viewHolder.vip.setImageResource(vipRes)
        } else {
            viewHolder.vip.visibility = View.GONE
        }

        // 财富和魅力等级
        val wealthGrade = userInfo?.wealth_grade_info?.grade ?: 0
        viewHolder.wealth.apply {
            // A missing grade becomes 0, which falls into the lowest background bucket.
            setBackgroundResource(getWealthIconRes(wealthGrade))
            text = wealthGrade.toString()
        }

        val charmGrade = userInfo?.charm_grade_info?.grade ?: 0
        viewHolder.charm.apply {
            setBackgroundResource(getCharmIconRes(charmGrade))
            text = charmGrade.toString()
        }

        // 用户基本信息
        GlideUtils.loadRoundWithError(context, userInfo?.avatar, viewHolder.roomAvatar, 10, com.chat.base.R.drawable.img_avatar_placeholder)
        viewHolder.roomName.text = userInfo?.nickname
        viewHolder.roomId.text = "ID:${userInfo?.uid}"

        // 性别
        viewHolder.sex.setImageResource(
            if (userInfo?.sex == "2") R.drawable.ic_icon_sex_girl
            else R.drawable.ic_icon_sex_boy
        )
    }


    override fun createContentView(
        helper: BaseViewHolder,
        data: ChatMessage?,
        position: Int
    ): View {
        // Reuses the rootLayout already in the helper, otherwise inflates the card with no parent.
        val view = helper.getView<ConstraintLayout>(R.id.rootLayout) ?: LayoutInflater.from(context)
            .inflate(R.layout.layout_chat_share_user_item, null)

        // 获取或创建ViewHolder
        val holder = view.getTag(R.id.rootLayout) as? ShareUserViewHolder ?: ShareUserViewHolder(view).also {
            // Ties the new holder to this view so a later bind of the same view finds it.
            view.setTag(R.id.rootLayout, it)
        }

        // Null content becomes "{}", which has no "from_uid"; getString then throws and the catch
        // block logs it.
        val content = data?.content ?: "{}"
        // Set before the coroutine starts, so every later callback can tell whether this view
        // still shows this message.
        holder.boundMessage = data

        // Parsing and the network call run off the main thread; the view is returned at once and
        // filled when the response arrives.
        CoroutinesUtils.getBackgroundScope().launch(Dispatchers.IO)  {
            try {
                val json = JSONObject(content)
                val uid = json.getString("from_uid")

                if (uid.isNotEmpty()) {
                    val requestData = mutableMapOf<String, String>("pw_uid" to uid)

                    val response = repository.getPWHomeInfo(requestData)
                    if( response.isSuccess){
                        response.data?.let {
                            // Code running on an IO worker usually has no looper, so the else
                            // branch that posts to the main dispatcher normally runs.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                // 已经在主线程，直接执行
                                if (holder.boundMessage === data) bindUserInfo(it,holder)
                            } else {
                                // The identity check is repeated on the main thread because the
                                // view may have been rebound while the request was in flight.
                                AppScope.getScope().launch {
                                    // 切换到主线程执行
                                    delay(0)
                                    withContext(Dispatchers.Main) {
                                        if (holder.boundMessage === data) bindUserInfo(it,holder)
                                    }
                                }
                            }
                        }
                    }

                    // The click handler is attached even when the profile request fails, as long
                    // as a uid was parsed.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // 已经在主线程，直接执行
                        holder.go?.takeIf { holder.boundMessage === data }?.let {
                            // Opens the shared user's page with the parsed uid; the wrapper is
                            // meant to drop rapid repeat taps.
                            GlobalFun.setOnNoDoubleClickListener(it) {
                                ProviderUtil.getFlutterProvider().jumpUserPage(uid)
                            }
                        }
                    } else {
                        AppScope.getScope().launch {
                            // 切换到主线程执行
                            delay(0)
                            withContext(Dispatchers.Main) {
                                holder.go?.takeIf { holder.boundMessage === data }?.let {
                                    GlobalFun.setOnNoDoubleClickListener(it) {
                                        ProviderUtil.getFlutterProvider().jumpUserPage(uid)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("ChatShareUserProvider", "解析 JSON 失败：${e.message}")
            }
        }

        return view
    }

    /**
     * Ids 1 to 4 all give "vip_tag_4" since nobilityId - 1 never exceeds 4 there; 108 gives
     * "vip_tag_8"; other ids use nobilityId - 1 when above 4, e.g. 7 gives "vip_tag_6" and 5 gives
     * "vip_tag_4".
     */
    fun getVipIconRes(nobilityId: Int) = context.resources.getIdentifier(
        when (nobilityId) {
            in 1..4 -> "vip_tag_${if (nobilityId - 1 > 4) nobilityId - 1 else 4}"
            108 -> "vip_tag_8"
            else -> "vip_tag_${if (nobilityId - 1 > 4) nobilityId - 1 else 4}"
        }.withLocaleSuffix(isRtl), "mipmap", context.getAppPackageName()
    )

    /**
     * Buckets of ten: 10 or less gives level 1, 11 gives (10 / 10) + 1 = 2, 25 gives (24 / 10) + 1
     * = 3, 99 gives 10, and 100 or more is capped at 10.
     */
    fun getCharmIconRes(charmGrade: Int) = context.resources.getIdentifier(
        when {
            charmGrade >= 100 -> "charm_lv_10"
            charmGrade <= 10 -> "charm_lv_1"
            else -> "charm_lv_${((charmGrade - 1) / 10 + 1)}"
        }.withLocaleSuffix(isRtl), "mipmap", context.getAppPackageName()
    )

    /**
     * Same buckets as the charm icon, e.g. wealth grade 35 gives (34 / 10) + 1 = 4.
     */
    fun getWealthIconRes(wealthGrade: Int) = context.resources.getIdentifier(
        when {
            wealthGrade >= 100 -> "wealth_lv_10"
            wealthGrade <= 10 -> "wealth_lv_1"
            else -> "wealth_lv_${(wealthGrade - 1) / 10 + 1}"
        }.withLocaleSuffix(isRtl), "mipmap", context.getAppPackageName()
    )

    /**
     * Read from the current configuration on every call, so it follows layout direction changes.
     */
    val isRtl: Boolean
        get() = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    companion object {
        /**
         * Called once through the lazy delegate behind repository.
         */
        private fun provideMiaoPadRepository(): MiaoPadRepository {
            return RepositoryInjectorUtil.getMiaoPadRepository()
        }

    }
}

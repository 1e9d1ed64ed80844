/*
 * Binds the chat row views of a BaseViewHolder from ChatMessage fields, most often by parsing the
 * message's JSON content, and sends the small network requests those rows trigger. Invitation
 * cards work as a loop: bindCpInvite draws buttons from the message's ext status, its clicks call
 * requestInviteOperation or requestInviteStatus, and their responses redraw the labels and write
 * the new status back to data.ext and through ChatMessageRepository, so the next bind shows the
 * same state. The one shared state is popupWindow: showPopup assigns it, and showConfirmDialog and
 * reportMessage dismiss it later, so showPopup must run before either of them. Row views are
 * reused, so each binder sets visibility and listeners itself rather than relying on earlier
 * values.
 */
package com.chat.im.ui.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.api.ApiInterface
import com.chat.base.base.BaseApp
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.app.CpOperationResultBean
import com.chat.base.bean.chatsocket.ChatGiftBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.ChatNewUserGift
import com.chat.base.bean.message.PwDetail
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.message.TrueWordsAskInfoBean
import com.chat.base.dialog.ImCommentDialog
import com.chat.base.growingutil.GroWingIoChattingUtil
import com.chat.base.growingutil.GroWingIoConstants
import com.chat.base.imageload.DFImage
import com.chat.base.listener.NoDoubleClickListener
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.rxjava.RxJavaRequestCallback
import com.chat.base.net.rxjava.RxJavaRequestUtils
import com.chat.base.net.subscreber.MsgSubscriber
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.CommonUtil
import com.chat.base.util.GlideUtils
import com.chat.base.util.GradientColorTextView
import com.chat.base.util.LoginUtils
import com.chat.base.util.NoDoubleClickUtil
import com.chat.base.util.TimeFormatUtils
import com.chat.base.util.ToastUtils
import com.chat.base.witget.AvatarFrameView
import com.chat.base.witget.popup.CommonPopupWindow
import com.chat.base.witget.rclayout.RCImageView
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import com.chat.im.adapter.TrueWordsAskAdapter
import com.chat.im.listener.ChatItemClickListener
import com.chat.im.utils.ChatMsgUtils
import com.chat.im.utils.HtmlUtils
import com.lxj.xpopup.XPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class ProviderUtils {

    companion object {
        /**
         * Holds the long-press menu from the latest showPopup call; reading it before any
         * showPopup call throws UninitializedPropertyAccessException because it is lateinit.
         */
        lateinit var popupWindow: CommonPopupWindow

        /**
         * Maps send_status to the indicator: -1 shows the fsshibai_msg image, 0 spins
         * progress_bar, 1 shows send_msg, 2 shows read_msg, and any other value hides both views.
         */
        fun bindSendStatus(helper: BaseViewHolder, item: ChatMessage) {
            val imageView = helper.getView<ImageView>(R.id.progress_bar)
            // Stops a spin left over from the message this reused holder showed before, so only a
            // row in state 0 keeps rotating.
            imageView.clearAnimation()
            if (item.send_status == -1) {
                helper.setGone(R.id.progress_bar, false).setVisible(R.id.iv_fail, true)
                helper.setImageResource(R.id.iv_fail, R.mipmap.fsshibai_msg)
            } else if (item.send_status == 0) {//loading
                // Rotates a full turn around the view's own centre, since both pivots are half of
                // the view's size.
                val rotateAnimation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.duration = 1000//设置动画持续时间
                // The spin lasts until clearAnimation on the next bind.
                rotateAnimation.repeatCount = Animation.INFINITE
                imageView.visibility = View.VISIBLE
                imageView.startAnimation(rotateAnimation)
                helper.setGone(R.id.iv_fail, false)
                helper.getView<ImageView>(R.id.progress_bar)
            } else if (item.send_status == 1) {
                helper.setGone(R.id.progress_bar, false).setVisible(R.id.iv_fail, true)
                helper.setImageResource(R.id.iv_fail, R.mipmap.send_msg)
            } else if (item.send_status == 2) {
                helper.setGone(R.id.progress_bar, false).setVisible(R.id.iv_fail, true)
                helper.setImageResource(R.id.iv_fail, R.mipmap.read_msg)
            } else {
                helper.setGone(R.id.progress_bar, false).setGone(R.id.iv_fail, false)
            }
        }

        /**
         * Fills the avatar and name from the logged-in user's LoginUtils values, choosing the
         * avatar path by the view's runtime type.
         */
        fun bindSelfInfo(helper: BaseViewHolder) {
            val ivAvatar = helper.getView<View>(R.id.iv_avatar)
            if (ivAvatar is AvatarFrameView) {
                val avatar = helper.getView<AvatarFrameView>(R.id.iv_avatar)
                avatar.setAvatar(LoginUtils.getAvatarUrl())
                // An empty frame clears any frame the reused view showed for another user.
                avatar.setFrame("")
            } else if (ivAvatar is ImageView) {
                GlideUtils.loadWith(ivAvatar, LoginUtils.getAvatarUrl())
            }
            val tvName = helper.getView<TextView>(R.id.tv_name)
            tvName.text = LoginUtils.getNickname()
            if (tvName is GradientColorTextView) {
                // A missing nobility id falls back to level 0.
                tvName.setVipLevel(LoginUtils.getNobilityId() ?: 0)
                tvName.alpha = 1.0f
            }
        }

        /**
         * Sets up a dice game card from the JSON in content plus a status read from ext, and
         * attaches two click listeners: one shows the rules and one accepts the invite.
         */
        fun bindDiceInfo(
            mContext: Context?,
            helper: BaseViewHolder,
            item: ChatMessage?,
            postion: Int,
            isLeft: Boolean,
            chatListener: ChatItemClickListener?
        ) {
            val szdmx_iv = helper.getView<RelativeLayout>(R.id.szdmx_iv)
            val szdmx_rl = helper.getView<RelativeLayout>(R.id.szdmx_rl)
            val szdmx_tv = helper.getView<TextView>(R.id.szdmx_tv)
            val szdmx_status_tv = helper.getView<TextView>(R.id.szdmx_status_tv)
            // Reset to the default layout first; the status branches below then switch to the
            // status label where the game can no longer be joined.
            szdmx_rl.visibility = View.VISIBLE
            szdmx_tv.visibility = View.VISIBLE
            szdmx_status_tv.visibility = View.GONE
            var content = item?.content
            var ext = item?.ext
            try {
                // An empty content returns here, before any listener is attached.
                if (TextUtils.isEmpty(content)) return
                val jsonObject = JSONObject(content)
                val sendUserId: String = jsonObject.optString("send_user_id")
                val relationId: String = jsonObject.optString("relation_id")
                val gameStatus: String = jsonObject.optString("game_status")
                // With an empty ext the default layout stays and no rule listener is attached.
                if (!TextUtils.isEmpty(ext)) {
                    val status =
                        ext?.let {
                            ChatMsgBuilder.getStateDiceExt(it)
                        }
                    // For isLeft rows, status "1" keeps the action text; for the other side the
                    // same "1" shows the waiting text instead.
                    if (isLeft) {
                        when (status) {
                            "1" -> {
                                szdmx_tv.visibility = View.VISIBLE
                                szdmx_status_tv.visibility = View.GONE
                            }
                            "2" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.game_ended)
                            }
                            "3" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.game_ended)
                            }
                            "4" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.game_invitation_expired)
                            }
                            else -> {                        //状态有问题,按原逻辑走
                                szdmx_tv.visibility = View.VISIBLE
                                szdmx_status_tv.visibility = View.GONE
                            }
                        }
                    } else {
                        when (status) {
                            "1" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.waiting_other_party_accept)
                            }
                            "2" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.game_ended)
                            }
                            "3" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.game_ended)
                            }
                            "4" -> {
                                szdmx_tv.visibility = View.GONE
                                szdmx_status_tv.visibility = View.VISIBLE
                                szdmx_status_tv.text =
                                    StringUtils.getString(R.string.game_invitation_expired)
                            }
                            else -> {                        //状态有问题,按原逻辑走
                                szdmx_tv.visibility = View.VISIBLE
                                szdmx_status_tv.visibility = View.GONE
                            }
                        }
                    }
                    // Passes the message's relation_id, its side and the message to the listener;
                    // a double click is dropped.
                    szdmx_iv.setOnClickListener {
                        if (!NoDoubleClickListener.isDoubleClick(it) && chatListener != null) {
                            chatListener.showDiceRule(relationId, isLeft, item)
                        }
                    }
                }
                // Only isLeft rows react, and the status is read again from ext at click time, so
                // a status saved after this bind is respected.
                szdmx_rl.setOnClickListener {
                    if (isLeft) {
                        var status =
                            ext?.let { ChatMsgBuilder.getStateDiceExt(it) }
                        // Statuses "2" and "3" block accepting; "4", an empty ext and unknown
                        // values still go on to the accept call.
                        if (status != "2" && status != "3" && !NoDoubleClickListener.isDoubleClick(it)) {
                            if (item != null) {
                                // The invite is accepted by relation_id together with this
                                // message's sequence_id.
                                val sequenceId: Long = item.sequence_id
                                if (chatListener != null) {
                                    chatListener.acceptChatDiceInvite(relationId, sequenceId)
                                }
                            }
                            GroWingIoChattingUtil.reportChatPageDefault(
                                "4719",
                                item?.to_uid,
                                "消息分栏"
                            )
                        }
                    }

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Parses content into a ChatGiftBean; if parsing fails the gift views keep whatever they
         * held before.
         */
        fun bindGiftMsg(helper: BaseViewHolder, data: ChatMessage) {
            var giftMsg: ChatGiftBean? = null
            try {
                giftMsg = ChatGiftBean(JSONObject(data.content))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (giftMsg != null) {
                helper.setText(R.id.tv_gift, giftMsg.name)
                // The count is shown with an X prefix, for example num 3 becomes "X3".
                helper.setText(R.id.gift_num, "X" + giftMsg.num)
                val ivGift = helper.getView<ImageView>(R.id.iv_gift)
                val iconUrl = giftMsg.iconPath
                DFImage.displayUrl(ivGift, iconUrl, 0, 0)
            }
        }

        /**
         * Saves the find_boss hide option for the given user id; the server's message is shown as
         * a toast on success and on a code error, while HTTP errors are silent.
         */
        fun saveFindBossOption(pwUid: String) {
            val map = java.util.HashMap<String, String>()
            map["token"] = LoginUtils.getToken()
            map["source_from"] = "find_boss"
            map["find_boss_pw_uid"] = pwUid
            // Sent as the text "0", the same style used for phone_harass in
            // disableTelePhoneHarass.
            map["person_recommend"] = "0"
            val apiService = RetrofitEngine.createService(ApiInterface::class.java)
            apiService.saveHideOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI主线程
                .subscribe(object : MsgSubscriber() {
                    override fun onSuccess(msg: String) {
                        ToastUtils.showShort(msg)
                    }

                    override fun onCodeError(code: Int, msg: String) {
                        ToastUtils.showShort("$msg")
                    }

                    override fun onHttpError(e: ApiException) {}
                })
        }

        /**
         * Mode 1 shows copy, report and both dividers; mode 2 shows copy only; any other value
         * changes nothing.
         */
        fun setPopupItemVisibility(
            tv_reort: TextView,
            tv_copy: TextView,
            copyLine: View,
            reortLine: View,
            i: Int
        ) {
            when (i) {
                1 -> {
                    copyLine.visibility = View.VISIBLE
                    reortLine.visibility = View.VISIBLE
                    tv_reort.visibility = View.VISIBLE
                    tv_copy.visibility = View.VISIBLE
                }
                2 -> {
                    // INVISIBLE, not GONE, so the copy divider still takes its space in mode 2.
                    copyLine.visibility = View.INVISIBLE
                    tv_copy.visibility = View.VISIBLE
                    reortLine.visibility = View.GONE
                    tv_reort.visibility = View.GONE
                }
            }
        }

        /**
         * Sends stateOperation for the invitation and updates a single status label from the
         * invitation_status the server returns, not from the value that was sent.
         */
        fun requestInviteStatus(
            stateOperation: String,
            inviteId: String,
            statusTV: TextView,
            data: ChatMessage?
        ) {
            val mapOrder = HashMap<String, String>()
            mapOrder["token"] = LoginUtils.getToken()
            mapOrder["cp_invitation_id"] = inviteId
            mapOrder["invitation_status"] = stateOperation
            // With a null message this field is the text "null", because toString is called on the
            // nullable result.
            mapOrder["sequence_id"] = data?.sequence_id.toString()
            RxJavaRequestUtils.rxJavaRequestSpecial(
                RetrofitEngine.createService(ApiInterface::class.java)
                    .operationInvitation(mapOrder),
                object :
                    RxJavaRequestCallback<BaseResponse<CpOperationResultBean>>() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(modelResponse: BaseResponse<CpOperationResultBean>) {
                        // Only code 1 updates the label and ext; any other code just shows the
                        // server message.
                        if (modelResponse.code == 1) {
                            val result = modelResponse.data
                            if (result != null) {
                                // Status "0" leaves the label unchanged; "1" and "2" show a toast
                                // and a final label.
                                when (result.invitation_status) {
                                    "0" -> {
                                    }
                                    "1" -> {
                                        showToastMsg(modelResponse.msg)
                                        statusTV.text = StringUtils.getString(R.string.agreed)
                                        statusTV.isClickable = false
                                        statusTV.setTextColor(Color.parseColor("#343147"))
                                    }
                                    "2" -> {
                                        showToastMsg(modelResponse.msg)
                                        statusTV.text = StringUtils.getString(R.string.rejected)
                                        statusTV.setTextColor(
                                            Color.parseColor("#6e6c7a")
                                        )
                                        statusTV.isClickable = true
                                        statusTV.setOnClickListener(View.OnClickListener {
                                            if (NoDoubleClickUtil.isDoubleClick()) return@OnClickListener
                                        })
                                    }
                                }
                                // Each of the three known statuses is copied into data.ext and
                                // stored by session and sequence id, so a later bindCpInvite draws
                                // the same state; an unknown status is not stored.
                                when (result.invitation_status) {
                                    "0" -> {//将	已同意	已拒绝
                                        //状态：0登录用户等待对方同意 1已同意 2已拒绝
                                        data?.ext = result.invitation_status
                                        // The store is skipped when the message or its session_id
                                        // is null, though data.ext is still set when data exists.
                                        data?.session_id?.let {
                                            ChatMessageRepository.updateMessageContentExt(
                                                it,
                                                data.sequence_id, result.invitation_status
                                            )
                                        }
                                    }
                                    "1" -> {//将	已同意	已拒绝
                                        //状态：0登录用户等待对方同意 1已同意 2已拒绝
                                        data?.ext = result.invitation_status
                                        data?.session_id?.let {
                                            ChatMessageRepository.updateMessageContentExt(
                                                it,
                                                data.sequence_id, result.invitation_status
                                            )
                                        }
                                    }
                                    "2" -> {//将	已同意	已拒绝
                                        //状态：0登录用户等待对方同意 1已同意 2已拒绝
                                        data?.ext = result.invitation_status
                                        data?.session_id?.let {
                                            ChatMessageRepository.updateMessageContentExt(
                                                it,
                                                data.sequence_id, result.invitation_status
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            showToastMsg(modelResponse.msg)
                        }
                    }

                    // Network or parse failures show the exception message if there is one.
                    override fun onError(exp: ApiException) {
                        exp.message?.let { showToastMsg(it) }
                    }
                })
        }

        /**
         * Shows the content field of an order JSON, making one range clickable for type "2";
         * returns false when anything throws, including invalid JSON.
         */
        fun bindOrderMsg(
            content: String,
            helper: BaseViewHolder
        ): Boolean {
            try {
                val jb = JSONObject(content)
                val order_type: String = jb.optString("type")
                val order_content: String = jb.optString("content")
                // The colour comes from the app theme resource, so the highlighted range matches
                // the theme.
                val colorSpan: ForegroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        BaseApp.getInstance(),
                        com.chat.base.R.color.app_theme_color
                    )
                )
                val builder = SpannableStringBuilder(order_content)
                var clickableSpan: ClickableSpan? = null
                var start: Int = 0
                var end: Int = 0

                when (order_type) {
                    "2" -> {
                        clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        }
                        // Type "2" marks characters 20 up to 24 (four characters); if
                        // order_content is shorter than 24 characters setSpan throws and the
                        // method returns false.
                        start = 20;
                        end = 24
                    }
                }
                //创建点击
                if (clickableSpan != null) {
                    builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                helper.setText(
                    R.id.tv_content,
                    builder
                )
                val chatBinder = helper.getView<TextView>(R.id.tv_content)
                // LinkMovementMethod is what delivers taps on the text to the ClickableSpan.
                chatBinder.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
                return false
            }
            return true
        }

        /**
         * Sends stateOperation for a received invitation and turns the response into a final
         * label, reusing disAgreeTv as that label and hiding agreeTv.
         */
        fun requestInviteOperation(
            stateOperation: String,
            inviteId: String,
            disAgreeTv: TextView,
            agreeTv: TextView,
            data: ChatMessage?
        ) {
            val mapOrder = HashMap<String, String>()
            mapOrder["token"] = LoginUtils.getToken()
            mapOrder["cp_invitation_id"] = inviteId
            mapOrder["invitation_status"] = stateOperation
            mapOrder["sequence_id"] = data?.sequence_id.toString()
            RxJavaRequestUtils.rxJavaRequestSpecial(
                RetrofitEngine.createService(ApiInterface::class.java)
                    .operationInvitation(mapOrder),
                object :
                    RxJavaRequestCallback<BaseResponse<CpOperationResultBean>>() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(modelResponse: BaseResponse<CpOperationResultBean>) {
                        // Codes 0 and -1 are accepted next to 1 because the server can report a
                        // status this way; any other code only shows its message.
                        if (modelResponse.code == 1 ||
                            modelResponse.code == 0 || modelResponse.code == -1
                        ) {
                            modelResponse.data?.let {
                                when (it.invitation_status) {
                                    "0" -> {
                                        // Status "0" counts as rejected only with code -1: the
                                        // label then reads rejected and ext is stored as "0".
                                        // Otherwise only the message is shown and the buttons stay
                                        // active.
                                        if (modelResponse.code == -1) {
                                            agreeTv.visibility = View.GONE
                                            showToastMsg(modelResponse.msg)
                                            disAgreeTv.text =
                                                StringUtils.getString(R.string.rejected)
                                            disAgreeTv.isClickable = false
                                            disAgreeTv.setTextColor(Color.parseColor("#979797"))
                                            data?.ext = it.invitation_status
                                            data?.session_id?.let { sessionId ->
                                                ChatMessageRepository.updateMessageContentExt(
                                                    sessionId,
                                                    data.sequence_id, it.invitation_status
                                                )
                                            }
                                        } else {
                                            showToastMsg(modelResponse.msg)
                                        }
                                    }
                                    "1" -> {
                                        // Agreed and rejected both end the choice: agree is
                                        // hidden, the remaining label stops taking clicks, and the
                                        // status is stored like in requestInviteStatus.
                                        agreeTv.visibility = View.GONE
                                        showToastMsg(modelResponse.msg)
                                        disAgreeTv.text = StringUtils.getString(R.string.agreed)
                                        disAgreeTv.isClickable = false
                                        disAgreeTv.setTextColor(
                                            Color.parseColor("#343147")
                                        )
                                        data?.ext = it.invitation_status
                                        data?.session_id?.let { sessionId ->
                                            ChatMessageRepository.updateMessageContentExt(
                                                sessionId,
                                                data.sequence_id, it.invitation_status
                                            )
                                        }
                                    }
                                    "2" -> {
                                        agreeTv.visibility = View.GONE
                                        showToastMsg(modelResponse.msg)
                                        disAgreeTv.text = StringUtils.getString(R.string.rejected)
                                        disAgreeTv.isClickable = false
                                        disAgreeTv.setTextColor(Color.parseColor("#979797"))
                                        data?.ext = it.invitation_status
                                        data?.session_id?.let { sessionId ->
                                            ChatMessageRepository.updateMessageContentExt(
                                                sessionId,
                                                data.sequence_id, it.invitation_status
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            showToastMsg(modelResponse.msg)
                        }
                    }

                    override fun onError(exp: ApiException) {
                        exp.message?.let { showToastMsg(it) }
                    }
                })
        }

        /**
         * Shows a new-user gift as "name x num" with its icon; an empty content leaves the views
         * unchanged.
         */
        fun bindNewUserGift(helper: BaseViewHolder, data: ChatMessage) {
            if (!TextUtils.isEmpty(data.content)) {
                var content: String? = data.content
                // Location 1 content is turned into plain text before parsing, so the JSON is read
                // without HTML markup.
                if (data.location == 1) {
                    content = HtmlUtils.toPlainText(data.content)
                }
                var newUserGift: ChatNewUserGift? = null
                try {
                    newUserGift = ChatNewUserGift(
                        JSONObject(content)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If parsing failed, the name is cleared and the image is loaded with an empty
                // path rather than keeping the old gift.
                helper.setText(
                    R.id.tv_gift,
                    if (newUserGift != null) newUserGift.getName() + " x " + newUserGift.getNum() else ""
                )
                DFImage.displayImage(
                    helper.getView(R.id.iv_gift),
                    if (newUserGift?.iconPath != null) newUserGift.iconPath else ""
                )
            }
        }

        /**
         * Saves phone_harass as "0" through the same option endpoint as saveFindBossOption, with
         * the same toast handling.
         */
        fun disableTelePhoneHarass() {
            val map = java.util.HashMap<String, String>()
            map["token"] = LoginUtils.getToken()
            map["phone_harass"] = "0"
            val apiService = RetrofitEngine.createService(ApiInterface::class.java)
            apiService.saveHideOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI主线程
                .subscribe(object : MsgSubscriber() {
                    override fun onSuccess(s: String) {
                        ToastUtils.showShort(s)
                    }

                    override fun onCodeError(code: Int, msg: String) {
                        ToastUtils.showShort("$msg")
                    }

                    override fun onHttpError(e: ApiException) {}
                    // onAfter is overridden with no action.
                    override fun onAfter() {}
                })
        }

        /**
         * Reads the seconds as the second comma-separated field, for example "path,12" shows 12";
         * text without a comma leaves the view unchanged.
         */
        fun bindVoiceDuration(textView: TextView, contStrVoice: String) {
            if (!TextUtils.isEmpty(contStrVoice) && contStrVoice.contains(",")) {
                val split: List<String> = contStrVoice.split(",")
                if (split.size >= 2)
                    textView.text = split[1] + "\""
            }
        }

        /**
         * Builds a true-words question card: title from content, one lettered option per entry in
         * the tabs array, and taps on an option sent to the listener.
         */
        fun bindTrueWords(mContext: Context, helper: BaseViewHolder, item: ChatMessage, clickListener: ChatItemClickListener?) {
        val trueWordsTitle = helper.getView<TextView>(R.id.true_words_title)
        val trueWordsRv = helper.getView<RecyclerView>(R.id.true_words_rv)

        val content = item.content
        try {
            if (!TextUtils.isEmpty(content)) {
                val jsonObject = JSONObject(content)
                val descriptionContent = jsonObject.optString("content")
                val relationId = jsonObject.optString("relation_id")

                val beans = ArrayList<TrueWordsAskInfoBean>()
                val arrayInfo = jsonObject.optJSONArray("tabs")
                // A missing tabs array counts as zero options, so the list is empty.
                val jsonArrayLength = arrayInfo?.length() ?: 0
                val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

                // At most 26 options, one per letter; with three tabs the options read A., B. and
                // C. followed by each msg.
                for (i in 0 until minOf(jsonArrayLength, letters.length)) {
                    val jsonObjectItem = arrayInfo?.optJSONObject(i)
                    val trueWordsAskBean = TrueWordsAskInfoBean()
                    trueWordsAskBean.code = jsonObjectItem?.optString("code")
                    val letter = letters[i].toString() + "."
                    trueWordsAskBean.msg = letter + jsonObjectItem?.optString("msg")
                    beans.add(trueWordsAskBean)
                }

                // A new adapter is created on every bind, so the list always matches this message.
                val trueWordsAskAdapter = TrueWordsAskAdapter(beans)
                trueWordsRv.layoutManager = LinearLayoutManager(mContext)
                trueWordsRv.adapter = trueWordsAskAdapter
                trueWordsTitle.text = descriptionContent

                // An item-child tap passes relation_id and the bean at that position.
                trueWordsAskAdapter.setOnItemChildClickListener { adapter, view, position ->
                    clickListener?.chatTrueWordsAnswer(relationId, trueWordsAskAdapter.data?.get(position))
                    GroWingIoChattingUtil.reportChatPageDefault(
                        "4717", item.to_uid, "消息分栏"
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        }


        /**
         * Asks the server for the admin gift for toUid; every callback is empty, so neither result
         * nor failure is shown.
         */
        fun receiveAdminGift(toUid: String) {
            val map = java.util.HashMap<String, String>()
            map["token"] = LoginUtils.getToken()
            map["uid"] = toUid
            val apiService = RetrofitEngine.createService(ApiInterface::class.java)
            apiService.adminGift(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MsgSubscriber() {
                    override fun onSuccess(s: String) {}
                    override fun onCodeError(code: Int, msg: String) {}
                    override fun onHttpError(e: ApiException) {}
                })
        }

        /**
         * Draws a CP invitation card from content (title, note, icon, invitation id) and from ext,
         * which holds the status "0", "1" or "2" used below.
         */
        fun bindCpInvite(helper: BaseViewHolder, data: ChatMessage?) {
            try {
                val titleTV = helper.getView<TextView>(R.id.title_tv)
                val descTV = helper.getView<TextView>(R.id.desc_tv)
                val iconIV = helper.getView<ImageView>(R.id.cp_relation_icon)
                // A JSON failure here reaches the caller, because the catch at the end rethrows
                // it.
                val jsonObject =
                    JSONObject(data?.content)
                val title = jsonObject.optString("title")
                val description = jsonObject.optString("note")
                val cpRelationIcon = jsonObject.optString("cp_relation_icon")
                val cpInvitationId = jsonObject.optString("cp_invitation_id")
                val cpStatus = data?.ext
                titleTV?.text = title
                descTV?.text = description
                DFImage.displayImage(iconIV, cpRelationIcon)
                // Location 1 gets the agree and refuse buttons; location 2 gets a single invite
                // status label.
                if (data != null && data.location == 1) {
                    val disagreeTv = helper.getView<TextView>(R.id.cp_disagree)
                    val agreeTv = helper.getView<TextView>(R.id.cp_agree)
                    when (cpStatus) {
                        "0" -> {
                            disagreeTv.visibility = View.VISIBLE
                            agreeTv.visibility = View.VISIBLE
                            disagreeTv.text = StringUtils.getString(R.string.refuse)
                            disagreeTv.setTextColor(Color.parseColor("#6e6c7a"))
                            agreeTv.text = StringUtils.getString(R.string.agree)
                            agreeTv.setTextColor(
                                Color.parseColor("#343147")
                            )
                            disagreeTv.isClickable = true
                            disagreeTv.setOnClickListener(View.OnClickListener {
                                // isRepeatedClick drops a tap that follows the previous one too
                                // quickly.
                                if (NoDoubleClickUtil.isRepeatedClick()) return@OnClickListener
                                //5001	会话页	绑定关系邀请卡片	拒绝
                                GroWingIoChattingUtil.reportRelationInChat(
                                    5001, data.to_uid, title
                                )
                                requestInviteOperation(
                                    "2",
                                    cpInvitationId,
                                    disagreeTv,
                                    agreeTv,
                                    data
                                )
                            })
                            agreeTv.isClickable = true
                            agreeTv.setOnClickListener(View.OnClickListener {
                                if (NoDoubleClickUtil.isRepeatedClick()) return@OnClickListener
                                //5002	会话页	绑定关系邀请卡片	同意
                                GroWingIoChattingUtil.reportRelationInChat(
                                    5002, data.to_uid, title
                                )
                                requestInviteOperation(
                                    "1",
                                    cpInvitationId,
                                    disagreeTv,
                                    agreeTv,
                                    data
                                )
                            })
                        }
                        "1" -> {
                            disagreeTv.visibility = View.VISIBLE
                            agreeTv.visibility = View.GONE
                            disagreeTv.text = StringUtils.getString(R.string.agreed)
                            disagreeTv.isClickable = false
                            disagreeTv.setTextColor(
                                Color.parseColor("#343147")
                            )
                        }
                        "2" -> {
                            disagreeTv.visibility = View.VISIBLE
                            agreeTv.visibility = View.GONE
                            disagreeTv.text = StringUtils.getString(R.string.rejected)
                            disagreeTv.isClickable = false
                            disagreeTv.setTextColor(
                                Color.parseColor("#6e6c7a")
                            )
                        }
                    }
                } else if (data != null && data.location == 2) {
                    var inviteTV = helper.getView<TextView>(R.id.cp_invite)
                    when (cpStatus) {
                        "0" -> {
                            inviteTV.text = StringUtils.getString(R.string.waiting_party_consent)
                            inviteTV.setTextColor(Color.parseColor("#FF8300"))
                            inviteTV.isClickable = true
                            inviteTV.setOnClickListener(View.OnClickListener {
                                if (NoDoubleClickUtil.isRepeatedClick()) return@OnClickListener
                                requestInviteStatus(
                                    "1",
                                    cpInvitationId,
                                    inviteTV,
                                    data
                                )
                            })
                        }
                        "1" -> {
                            inviteTV.text = StringUtils.getString(R.string.agreed)
                            inviteTV.setTextColor(
                                Color.parseColor("#343147")
                            )
                            inviteTV.isClickable = false
                        }
                        "2" -> {
                            inviteTV.text = StringUtils.getString(R.string.rejected)
                            inviteTV.setTextColor(
                                Color.parseColor("#6e6c7a")
                            )
                            inviteTV.isClickable = true
                            inviteTV.setOnClickListener(View.OnClickListener {
                                if (NoDoubleClickUtil.isDoubleClick()) return@OnClickListener

                            })
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                throw e
            }
        }

        /**
         * Shows the time label on the first row, or when this row's timestamp is more than 300000
         * greater than the previous row's.
         */
        fun bindTimeVisibility(mData: List<ChatMessage>, helper: BaseViewHolder, item: ChatMessage, position: Int) {
            val timeView: TextView? = helper.getView(R.id.tv_time)
            // Row layouts without tv_time are skipped.
            if (timeView == null) return
            try {
                if (position != 0) { // 防止第一个时间就是null的情况
                    // Example: timestamps 1,000,000 and 1,400,000 differ by 400,000, which is over
                    // 300,000, so the time is shown; a gap of 200,000 hides it.
                    if (mData[position].timestamp - mData[position - 1].timestamp > 1000 * 60 * 5) {
                        //超过5分钟
                        timeView.visibility = View.VISIBLE
                        timeView.text = TimeFormatUtils.formatChatTime(item.timestamp)
                    } else {
                        timeView.visibility = View.GONE
                    }
                } else {
                    timeView.visibility = View.VISIBLE
                    timeView.text = TimeFormatUtils.formatChatTime(item.timestamp)
                }
               } catch (e: java.lang.IndexOutOfBoundsException) {
                // A position outside mData hides the label instead of crashing.
                timeView.visibility = View.GONE
            }
        }

        /** The left-hand (received) rows call the time label binding under these names. */
        fun bindCommon(mData: List<ChatMessage>, helper: BaseViewHolder, item: ChatMessage, position: Int) =
            bindTimeVisibility(mData, helper, item, position)

        /**
         * Another name for the same time label binding.
         */
        fun bindMessages(mData: List<ChatMessage>, helper: BaseViewHolder, item: ChatMessage, position: Int) =
            bindTimeVisibility(mData, helper, item, position)

        /**
         * The cast is unchecked, so a list holding other element types fails only when an
         * element's timestamp is read, with ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        fun bindMessageItem(mData: List<*>, helper: BaseViewHolder, item: ChatMessage, position: Int) =
            bindTimeVisibility(mData as List<ChatMessage>, helper, item, position)

        /**
         * Sets the seconds text and widens the voice bubble in proportion to the seconds in the
         * second comma field.
         */
        fun bindVoiceWidth(helper: BaseViewHolder, contStrVoice: String, maxWidth: Int, minWidth: Int) {
            if (!TextUtils.isEmpty(contStrVoice) && contStrVoice.contains(",")) {
                val split: List<String> = contStrVoice.split(",")
                if (split.size >= 2) {
                    val layoutContent: View = helper.getView(R.id.layout_msg_content)
                    helper.setText(
                        R.id.tv_second,
                        "" + split[1] + Html.fromHtml("&#8221")
                    )
                    val layoutParams: ViewGroup.LayoutParams = layoutContent.layoutParams
                    // Width is minWidth plus maxWidth/60 per second plus 60; with minWidth 200,
                    // maxWidth 600 and "x,30" that is 200 + 10*30 = 500, plus 60 = 560. A
                    // non-numeric seconds field throws NumberFormatException to the caller.
                    layoutParams.width = (minWidth + maxWidth / 60.0f * split[1]
                        .toInt()).toInt() + 60
                    layoutContent.layoutParams = layoutParams
                }
            }

        }

        /**
         * Asks for confirmation; contentType 1 reports the message and any other value deletes it.
         * It must run after showPopup, because confirming dismisses popupWindow.
         */
        fun showConfirmDialog(adapter: ChatMsgAdapter, con: Context, contentType: Int, position: Int, data: ChatMessage) {
            val content = if (contentType == 1) StringUtils.getString(R.string.are_sure_report_message) else StringUtils.getString(R.string.do_want_delete_message)
        val imCommentDialog = ImCommentDialog(con, content, "", StringUtils.getString(R.string.wrong_press), StringUtils.getString(R.string.message_sure))
        imCommentDialog.setOnItemClickListener(object : ImCommentDialog.OnItemClickListener {
            override fun leftClick() {
                imCommentDialog.dismiss()
            }

            override fun rightClick() {
                if (contentType == 1)
                    reportMessage(con, data)
                else {
                    try {
                        // The stored copy is deleted first; the row is removed from the adapter
                        // only when position is still inside its data.
                        ChatMessageRepository.deleteItemMsg(data)
                        if (adapter.data != null) {
                            val items = adapter.data as MutableList<ChatMessage>?
                            if (items?.size ?: 0 > position) {
                                adapter.remove(position)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Both the long-press menu and the dialog close after either action.
                popupWindow.dismiss()
                imCommentDialog.dismiss()
            }
        })
        // Touching outside does not dismiss, so the user must pick one of the two buttons.
        XPopup.Builder(con).dismissOnTouchOutside(false).isDestroyOnDismiss(false).asCustom(imCommentDialog).show()
        }

        /**
         * Draws a game room card from content and on tap opens the room through the Flutter
         * provider, setting the analytics source codes first.
         */
        fun bindGameCard(helper: BaseViewHolder, data: ChatMessage?, isGoUp: Boolean) {
            if (data != null) {
            Log.e("ProviderUtils", ">>>>" + data)
            if (!TextUtils.isEmpty(data.content)) {
                val cardLayout = helper.getView<RCImageView>(R.id.game_layout)
                val gameIcon = helper.getView<ImageView>(R.id.game_icon)
                val gameName = helper.getView<TextView>(R.id.game_name)
                val gameUid = helper.getView<TextView>(R.id.game_id)
                val gameDesc = helper.getView<TextView>(R.id.game_desc)
                val lineView = helper.getView<TextView>(R.id.line)
                try {
                    val jsonObject = JSONObject(data.content)
                    val icon = jsonObject.optString("icon")
                    val bg = jsonObject.optString("background")
                    val name = jsonObject.optString("title")
                    val desc = jsonObject.optString("content")
                    val uid = jsonObject.optString("room_id")
                    val msgType = jsonObject.optString("msg_type")
                    val teamId = jsonObject.optString("team_id")

                    DFImage.displayRadius(gameIcon, icon, 8)
                    gameName.text = name
                    gameUid.text = "ID:$uid"
                    gameDesc.text = desc

                    // With a background image it is drawn on the card and the divider is given one
                    // colour; without one, a rounded drawable and a different divider colour are
                    // used.
                    if (!TextUtils.isEmpty(bg)) {
                        DFImage.displayImage(cardLayout, bg)
                        lineView?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    } else {
                        cardLayout.setBackgroundResource(R.drawable.shape_round_white_8)
                        lineView?.setBackgroundColor(Color.parseColor("#7d6E6C7A"))
                    }
                    cardLayout?.setOnClickListener(View.OnClickListener {
                        GroWingIoConstants.setRoomFromCode(11)
                        // With isGoUp, a non-empty team_id opens the room even if room_id is
                        // empty; without team_id, an empty room_id opens nothing.
                        if (isGoUp) {
                            GroWingIoConstants.setFromModuleByCode(39)
                            if (!TextUtils.isEmpty(teamId)) {
                                ProviderUtil.getFlutterProvider()
                                    .jumpChatRoom(uid, "")
                            } else {
                                if (!TextUtils.isEmpty(uid)) {
                                    ProviderUtil.getFlutterProvider()
                                        .jumpChatRoom(uid, "")
                                }
                            }
                        } else {

                            // This check reads the message's own msg_type, while the car-play
                            // check below reads msg_type from the content JSON.
                            if (data.msg_type == "live_room") {
                                ProviderUtil.getFlutterProvider().jumpChatRoom(uid, "108")
                            } else {
                                GroWingIoConstants.setFromModuleByCode(33)
                                GroWingIoConstants.setRoomFromCode(32)
                                GroWingIoConstants.setFromModuleByCode(53)
                                // Car-play invites store two SPUtils values before the jump.
                                if (TextUtils.equals(msgType, "game_type_car_play")) {
                                    SPUtils.getInstance()
                                        .put("click_from_car_invite", 2)
                                    SPUtils.getInstance()
                                        .put("game_type_car_play", msgType)
                                }
                                ProviderUtil.getFlutterProvider()
                                    .jumpChatRoom(uid, "")
                            }
                        }
                        try {
                            val topActivity = ActivityUtils.getTopActivity()
                            if (topActivity != null && topActivity.getComponentName() != null && !TextUtils.isEmpty(
                                    topActivity.getComponentName().shortClassName
                                )
                            ) {
                                val shortClassName =
                                    topActivity.getComponentName().shortClassName
                                shortClassName.endsWith(
                                    "ChattingRoomWindowActivity",
                                    true
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    })
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        }

        /**
         * Fills avatar, name and VIP level from the chat partner's info and makes the avatar open
         * that user's home page; a null info changes nothing.
         */
        fun bindUserInfo(pwUserInfo: PwUserInfo?, helper: BaseViewHolder) {
            if (pwUserInfo != null) {
            val ivAvatar = helper.getView<View>(R.id.iv_avatar)
            if (ivAvatar is AvatarFrameView) {
                ivAvatar.setAvatar(pwUserInfo.avatar)
                // The frame is drawn only when ChatMsgUtils.isDebugEnabled() returns true;
                // otherwise it is cleared.
                if (ChatMsgUtils.isDebugEnabled())
                    ivAvatar.setFrame(pwUserInfo.avatar_frame)
                else
                    ivAvatar.setFrame("")
            } else if (ivAvatar is ImageView) {
                GlideUtils.loadWith(ivAvatar, pwUserInfo.avatar)
            }
            val tvName = helper.getView<TextView>(R.id.tv_name)
            tvName.text = pwUserInfo.pw_nick
            if (tvName is GradientColorTextView) {
                val showDetail: PwDetail? = pwUserInfo.show_detail
                // Missing detail or VIP info falls back to level 0.
                tvName.setVipLevel(showDetail?.vip_info?.vip_id ?: 0)
                tvName.alpha = 1.0f
            }
            ivAvatar.setOnClickListener(View.OnClickListener {
                if (NoDoubleClickUtil.isDoubleClick()) return@OnClickListener
                SharedPreferencesUtils.getInstance(BaseApp.getInstance())
                    .get("chat_scene", "聊天室内")

                // A null pw_uid becomes an empty string.
                val toUid: String = pwUserInfo.pw_uid ?: ""

                // isChat is false only when the partner is the logged-in user, for example when
                // toUid equals LoginUtils.getUid().
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "userhomepage", mutableMapOf(
                        "uid" to toUid, "isChat" to (toUid != (LoginUtils.getUid())),
                        "isSkill" to false
                    )
                )

            })
        }
        }

        /**
         * Hides every optional menu item and divider, used for message locations other than 1 and
         * 2.
         */
        fun hidePopupItems(tv_reort: TextView, tv_copy: TextView, copyLine: View, reortLine: View) {
            copyLine.visibility = View.GONE
            reortLine.visibility = View.GONE
            tv_reort.visibility = View.GONE
            tv_copy.visibility = View.GONE
        }

        fun showToastMsg(msg: String) {
            // Empty messages and the literal "success" are not shown as toasts.
            if (!TextUtils.isEmpty(msg) && msg != "success") {
                ToastUtils.showShort(msg)
            }
        }

        /**
         * Reports one message by session and sequence id, using the token stored for the given
         * context.
         */
        fun reportMessage(content: Context, data: ChatMessage) {
            val map: MutableMap<String, String> = HashMap()
            map["token"] = LoginUtils.getStoredToken(content)
            map["session_id"] = data.session_id
            map["sequence_id"] = "" + data.sequence_id
            RetrofitEngine.createService(ApiInterface::class.java)
                .chatReport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI主线程
                .subscribe(object : MsgSubscriber() {
                    // Only success shows a toast; every outcome closes popupWindow, so showPopup
                    // must have run first.
                    override fun onSuccess(msg: String) {
                        ToastUtils.showShort(StringUtils.getString(R.string.complaint_successful))
                        popupWindow.dismiss()
                    }

                    override fun onCodeError(code: Int, msg: String) {
                        popupWindow.dismiss()
                    }

                    override fun onHttpError(e: ApiException) {
                        popupWindow.dismiss()
                    }
                })
        }

        /**
         * Builds the long-press menu for one message, stores it in popupWindow and shows it above
         * the pressed view.
         */
        fun showPopup(content: Context, data: ChatMessage, view: View, position: Int, adapter: ChatMsgAdapter) {
            popupWindow = CommonPopupWindow.Builder(content)
            .setView(R.layout.popup_chat_top)
            .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setViewOnclickListener { view, layoutResId ->
                    val tv_delete = view.findViewById<TextView>(R.id.tv_delete)
                    val tv_reort = view.findViewById<TextView>(R.id.tv_report)
                    val tv_copy = view.findViewById<TextView>(R.id.tv_copy)
                    val copyLine = view.findViewById<View>(R.id.copy_line)
                    val reortLine = view.findViewById<View>(R.id.report_line)
                    // Location 1 shows copy and report, location 2 shows copy only, and other
                    // values show neither.
                    when (data.location) {
                        1 -> {
                            setPopupItemVisibility(tv_reort, tv_copy, copyLine, reortLine, 1)
                        }
                        2 -> {
                            setPopupItemVisibility(tv_reort, tv_copy, copyLine, reortLine, 2)
                        }
                        else -> {
                            hidePopupItems(tv_reort, tv_copy, copyLine, reortLine)
                        }
                    }
                    // Delete passes contentType 2 and report passes 1 to the shared confirmation
                    // dialog.
                    tv_delete.setOnClickListener(View.OnClickListener {
                        showConfirmDialog(adapter, content, 2, position, data)
                    })
                    tv_reort.setOnClickListener(View.OnClickListener {
                        showConfirmDialog(adapter, content, 1, position, data)
                    })
                    tv_copy.setOnClickListener(View.OnClickListener {
                        val clipboardManager = CommonUtil.getClipboardManager(content.applicationContext)
                        if (clipboardManager != null) {
                            // Appending an empty string makes sure setText receives a String.
                            clipboardManager.setText(data.content + "")
                            ToastUtils.showShort(StringUtils.getString(R.string.successfully_copied))
                        } else {
                            ToastUtils.showShort(StringUtils.getString(R.string.copy_exception))
                        }
                        popupWindow.dismiss()
                    })
            }
            .create()
        // Moves the popup left by half the anchor's width and up by its own height plus the
        // anchor's height, so it sits above the anchor; for a 200x100 view and an 80-pixel popup
        // the offset is (-100, -180).
        popupWindow.showAsDropDown(
            view,
            -view.measuredWidth / 2,
            -(popupWindow.height + view.measuredHeight)
        )
        }
    }
}

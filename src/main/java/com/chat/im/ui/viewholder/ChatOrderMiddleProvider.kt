/*
 * Renders order notices (view type 4001), where content is a JSON object and ext is the text to
 * display. The notice_type field picks how ext is shown: as plain text, with a coloured clickable
 * span, with a room link, or with accept and reject buttons driven by action. A title from the
 * JSON fills the title row when present. Taps on room_tv, left_tv, right_tv and content_tv are
 * registered through addOnClickListener, so the adapter's child-click callback handles them rather
 * than this class.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.base.BaseApp
import com.chat.base.bean.message.ChatMessage
import com.chat.base.growingutil.GroWingIoChattingUtil
import com.chat.im.R
import org.json.JSONObject

class ChatOrderMiddleProvider(
    var context: Context,
): BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 4001
    }

    override fun layout(): Int {
        return R.layout.order_middle_provider
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        val titleView = helper.getView<TextView>(R.id.title_tv)
        val contentView = helper.getView<TextView>(R.id.content_tv)
        val roomView = helper.getView<TextView>(R.id.room_tv)
        val leftView = helper.getView<TextView>(R.id.left_tv)
        val rightView = helper.getView<TextView>(R.id.right_tv)

        // Rows are recycled, so every optional view, the content and the text size are reset before each bind.
        // Otherwise a previous notice's buttons or room link would carry over.
        roomView.visibility = View.GONE
        titleView.visibility = View.GONE
        leftView.visibility = View.GONE
        rightView.visibility = View.GONE
        contentView.textSize = 12f
        contentView.text = ""
        contentView.movementMethod = null
        // Missing or empty content leaves the optional views hidden and the content empty.
        if (!TextUtils.isEmpty(data?.content)) {
            // JSONObject throws if content is not valid JSON, and nothing in this method catches
            // it.
            val json = JSONObject(data!!.content)
            // optInt gives 0 when notice_type is missing or cannot be read as a number, so such
            // notices fall through to the else branch.
            val noticeType = json.optInt("notice_type")
            val title = json.optString("title")
            if (!TextUtils.isEmpty(title)) {
                titleView.visibility = View.VISIBLE
                titleView.text = title
            }
            // The builder is made from ext for every notice type, but only types 2, 5 and 6 put
            // spans on it.
            val spannable: SpannableStringBuilder = SpannableStringBuilder(data.ext)
            // The colour is resolved through the application context rather than the provider's
            // context.
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance(), R.color.blue_10))
            when (noticeType) {
                1 -> {
                    contentView.text = data.ext
                }
                2 -> {
                    // The link covers characters 20 until 24, with both ends clamped to the text
                    // length. A 22-character text gets 20..22, and a 15-character text gets an
                    // empty 15..15 span.
                    val linkEnd = minOf(24, spannable.length)
                    val linkStart = minOf(20, linkEnd)
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Tapping the link reports event 4911 with data.to_uid and the
                            // notice's order_id.
                            GroWingIoChattingUtil.reportOrderInChat(4911, data.to_uid, "",json.optString("order_id"))
                        }
                    }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(colorSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // ClickableSpan taps only reach onClick with LinkMovementMethod set; the reset
                    // at the top of each bind clears it again.
                    contentView.movementMethod = LinkMovementMethod.getInstance()
                    contentView.text = spannable
                }
                5 -> {
                    // The span runs from length-3 up to, but not including, the last character.
                    // For length 10 that is 7 until 9, which leaves the final character plain. A
                    // length of 1 gives an empty span at 0.
                    val linkStart = maxOf(0, spannable.length - 3)
                    val linkEnd = maxOf(linkStart, spannable.length - 1)
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The tap does not act directly; it registers content_tv with the
                            // holder so that the adapter's child-click callback receives later
                            // clicks on that view.
                            helper.addOnClickListener(R.id.content_tv)
                        }
                    }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(colorSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    contentView.movementMethod = LinkMovementMethod.getInstance()
                    contentView.text = spannable
                }
                6 -> {
                    // This works like type 5 but starts five characters back, so length 10 gives 5
                    // until 9.
                    val linkStart = maxOf(0, spannable.length - 5)
                    val linkEnd = maxOf(linkStart, spannable.length - 1)
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            helper.addOnClickListener(R.id.content_tv)
                        }
                    }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(colorSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    contentView.movementMethod = LinkMovementMethod.getInstance()
                    contentView.text = spannable
                }
                7 -> {
                    contentView.text = data.ext
                    // Room notices use the larger text size and show room_tv, whose clicks go to
                    // the adapter.
                    contentView.textSize = 14f
                    roomView.visibility = View.VISIBLE
                    helper.addOnClickListener(R.id.room_tv)
                }
                9 -> {
                    // This type always replaces any JSON title with a fixed string, unlike type
                    // 10, which keeps the JSON title.
                    titleView.visibility = View.VISIBLE
                    titleView.text = StringUtils.getString(R.string.there_new_team_gifts)
                    contentView.text = data.ext
                    contentView.textSize = 14f
                    roomView.visibility = View.GONE
                    // When action is "1", only an accepted label shows on the right. When it is
                    // "-1", only a rejected label shows. Any other value, including null, shows
                    // both buttons and registers them for clicks.
                    if (data.action == "1") {
                        leftView.visibility = View.GONE
                        rightView.visibility = View.VISIBLE
                        rightView.text = StringUtils.getString(R.string.accepted)
                    }else if (data.action == "-1") {
                        leftView.visibility = View.GONE
                        rightView.visibility = View.VISIBLE
                        rightView.text = StringUtils.getString(R.string.rejected)
                    }else {
                        leftView.text = StringUtils.getString(R.string.accept)
                        rightView.text = StringUtils.getString(R.string.more)
                        // The top-of-bind reset does not restore text colour. The left button gets
                        // its colour set every time it is shown, and types 9 and 10 use different
                        // colours.
                        leftView.setTextColor(Color.parseColor("#33A0FF"))
                        leftView.visibility = View.VISIBLE
                        rightView.visibility = View.VISIBLE
                        helper.addOnClickListener(R.id.left_tv)
                        helper.addOnClickListener(R.id.right_tv)
                    }
                }
                10 -> {
                    contentView.text = data.ext
                    contentView.textSize = 14f
                    roomView.visibility = View.GONE
                    if (data.action == "1") {
                        leftView.visibility = View.GONE
                        rightView.visibility = View.VISIBLE
                        rightView.text = StringUtils.getString(R.string.agreed)
                    }else if (data.action == "-1") {
                        leftView.visibility = View.GONE
                        rightView.visibility = View.VISIBLE
                        rightView.text = StringUtils.getString(R.string.rejected)
                    }else {
                        leftView.text = StringUtils.getString(R.string.agree)
                        rightView.text = StringUtils.getString(R.string.refuse)
                        leftView.setTextColor(Color.parseColor("#333333"))
                        leftView.visibility = View.VISIBLE
                        rightView.visibility = View.VISIBLE
                        helper.addOnClickListener(R.id.left_tv)
                        helper.addOnClickListener(R.id.right_tv)
                    }
                }
                else -> {
                    // Unknown types, including a missing notice_type read as 0, show ext as plain
                    // text, just as type 1 does.
                    contentView.text = data.ext
                }
            }
        }
    }
}

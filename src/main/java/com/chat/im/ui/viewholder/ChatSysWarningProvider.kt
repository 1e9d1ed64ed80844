/*
 * Renders system warning cards for view type 3205; their look and trailing link depend on the
 * message's ext value. convert first restores the default white, left-aligned, titled style and
 * clears both texts, then parses content as JSON for title, note and case_url. For ext "1", "2"
 * and "6" it appends a coloured, underlined, clickable string resource to the note; the link opens
 * customer service, opens the report screen or turns off harassment. "6" also switches to a
 * centred gray tip without a title. Other ext values show the plain note, and a non-empty case_url
 * shows demo_layout.
 */
package com.chat.im.ui.viewholder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.listener.NoDoubleClickListener
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.UnicornUtils
import com.chat.im.R
import com.chat.im.utils.ImUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 警告提示
 */
class ChatSysWarningProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 3205
    }

    override fun layout(): Int {
        return R.layout.item_chat_sys_warning
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage?, position: Int) {
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val contentTv = helper.getView<TextView>(R.id.content_tv)
        val demoLayout = helper.getView<RelativeLayout>(R.id.demo_layout)
        val itemLayout = helper.getView<LinearLayout>(R.id.item_layout)
        // Every default is reset here because holders are recycled. Without this, a view that last
        // showed an ext "6" tip would keep its gray background, centred gravity, white text,
        // padding and hidden title.
        itemLayout.setBackgroundResource(R.drawable.shape_round_white_8)
        titleTv.visibility = View.VISIBLE
        contentTv.setTextColor(Color.parseColor("#6E6C7A"))
        itemLayout.gravity = Gravity.LEFT
        contentTv.gravity = Gravity.LEFT
        contentTv.setBackgroundResource(R.drawable.shape_round_white_8)
        contentTv.setPadding(0, 0, 0, 0)
        titleTv.text = ""
        contentTv.text = ""
        demoLayout.visibility = View.GONE
        // Both content (JSON) and ext (the case key) are required; otherwise title and text are
        // left empty.
        if (!TextUtils.isEmpty(item?.content) && !TextUtils.isEmpty(item?.ext)) {
            // Malformed JSON returns early, leaving the reset defaults: empty title and content,
            // with demo_layout hidden.
            val contentObj = try {
                JSONObject(item?.content)
            } catch (e: JSONException) {
                return
            }
            // optString yields an empty string for a missing key, so an object without title, note
            // or case_url still binds, just with empty text and no demo entry.
            val title = contentObj.optString("title")
            val content = contentObj.optString("note")
            titleTv.text = title
            val url = contentObj.optString("case_url")
            when (item?.ext) {
                "5" -> {
                    contentTv.text = content
                }

                "1" -> {
                    //咨询客服入口 ext->1
                    val spannableString = SpannableStringBuilder()
                    // The label is appended after the note, so both spans cover the last N
                    // characters, N being the label's length. Example: a 10-char note plus a
                    // 4-char label gives length 14, and the spans run over 10..14.
                    spannableString.append(content)
                        .append(StringUtils.getString(R.string.consulting_customer_service))
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                        spannableString.length - StringUtils.getString(R.string.consulting_customer_service).length,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The clickable span covers the same range as the colour span. Its
                    // INCLUSIVE_INCLUSIVE flag, against the colour span's INCLUSIVE_EXCLUSIVE,
                    // only matters if text is later inserted at the span edges.
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A tap is dropped when isDoubleClick reports a repeat on the same
                            // widget; otherwise UnicornUtils.init is called with the provider's
                            // mContext.
                            if (NoDoubleClickListener.isDoubleClick(widget)) return
                            UnicornUtils.init(mContext)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }, spannableString.length - StringUtils.getString(R.string.consulting_customer_service).length, spannableString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    contentTv.text = spannableString
                    // LinkMovementMethod routes touches on the TextView to the ClickableSpan;
                    // without it the label is coloured and underlined but does not respond to
                    // taps.
                    contentTv.movementMethod = LinkMovementMethod.getInstance()
                }
                "2" -> {
                    //带举报入口 ext->2
                    val spannableString = SpannableStringBuilder()
                    spannableString.append(content)
                        .append(StringUtils.getString(R.string.report))
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                        spannableString.length - StringUtils.getString(R.string.report).length,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (NoDoubleClickListener.isDoubleClick(widget)) return
                            // The report screen is opened for the chat partner. It receives
                            // to_uid, or an empty string when that is null, together with the
                            // session ImUtils.getSession returns for that uid.
                            ProviderUtil.getAppProvider()
                                .jumpAccusation("2", item?.to_uid ?: "", ImUtils.getSession(item?.to_uid))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }, spannableString.length - StringUtils.getString(R.string.report).length, spannableString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    contentTv.text = spannableString
                    contentTv.movementMethod = LinkMovementMethod.getInstance()
                }
                "6" -> {
                    // 防骚扰提示 ext->6
                    titleTv.visibility = View.GONE
                    // ext "6" restyles the card as a centred gray tip with white text and 12dp by
                    // 6dp padding. These are the overrides that the reset at the top of convert
                    // undoes.
                    itemLayout.setBackgroundResource(R.drawable.group_tips_bg_grayf7)
                    contentTv.setBackgroundResource(R.drawable.group_tips_bg_gray)
                    itemLayout.gravity = Gravity.CENTER_HORIZONTAL
                    contentTv.setTextColor(Color.parseColor("#FFFFFF"))
                    contentTv.gravity = Gravity.CENTER_HORIZONTAL
                    contentTv.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(6f), SizeUtils.dp2px(12f), SizeUtils.dp2px(6f))
                    val spannableString = SpannableStringBuilder()
                    spannableString.append(content)
                        .append(StringUtils.getString(R.string.turn_off_harassment))
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                        spannableString.length - StringUtils.getString(R.string.turn_off_harassment).length,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (NoDoubleClickListener.isDoubleClick(widget)) return
                            // Behind the same double-tap guard, tapping the label calls
                            // ProviderUtils.disableTelePhoneHarass.
                            ProviderUtils.disableTelePhoneHarass()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }, spannableString.length - StringUtils.getString(R.string.turn_off_harassment).length, spannableString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    contentTv.text = spannableString
                    contentTv.movementMethod = LinkMovementMethod.getInstance()
                }
                else -> {
                    // Any other ext, "5" included, shows the plain note with the default style.
                    contentTv.text = content
                }
            }
            // demo_layout is visible only when case_url is non-empty. The else branch repeats the
            // earlier reset, so the visibility is set explicitly either way.
            if (url.isNotEmpty()) {
                demoLayout.visibility = View.VISIBLE
                demoLayout.setOnClickListener {
                    onDemoClick(it)
                }
            } else {
                demoLayout.visibility = View.GONE
            }
        }
    }

    companion object {
        private fun onDemoClick(it: View) {

        }
    }
}

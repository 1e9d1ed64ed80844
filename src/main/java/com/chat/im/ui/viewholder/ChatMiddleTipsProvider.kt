/*
 * Renders centered tip rows in a one-to-one chat, turning the message content into plain or
 * clickable text according to its ext code. For a listed text msg_type, convert picks a branch on
 * ext. Codes 1–3 append a localized action word with a colored, underlined click target. Codes 7,
 * 8, 9 and two named codes hand JSON content to the parse helpers, which locate link words in a
 * note and attach spans through setLinkSpan, setHtmlLinkSpan or ClickSpanPlus. Branches that add
 * clickable spans also set LinkMovementMethod on the TextView so taps reach the spans.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.ktx.GlobalFun
import com.chat.base.listener.NoDoubleClickListener
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.UnicornUtils
import com.chat.base.web.HtmlActivity
import com.chat.im.R
import com.chat.im.utils.ImUtils
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * 功能:(一对一聊天类型为tips类型的处理
 */
class ChatMiddleTipsProvider(context: Context) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {

    init {
        // Keeps the context in mContext so the ext "1" click handler can start customer service.
        mContext = context
    }

    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.chat_middle_tips_layout
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        val tipsTv = helper.getView<TextView>(R.id.tips_content)
        val tipsLayout = helper.getView<LinearLayout>(R.id.tips_layout)
        // Only these msg_type values get ext-based formatting; any other type shows the raw
        // content.
        val isTextType = data.msg_type == "one_chat_common_message"
                || data.msg_type == "one_chat_mute_message"
                || data.msg_type == "pw_heart"
                || data.msg_type == "text"
                || data.msg_type == "one_chat_contact_interact_popup"
        // Empty content hides the whole tip container instead of showing an empty row.
        if (!TextUtils.isEmpty(data.content)) {
            tipsLayout.visibility = View.VISIBLE
            // With no ext, or with a non-text type, the content is shown unformatted in the else
            // branch.
            if (!TextUtils.isEmpty(data.ext) && isTextType) {
                when (data.ext) {
                    "1" -> {
                        val spannableStringBuilder = SpannableStringBuilder()
                        spannableStringBuilder.append(data.content)
                            .append(StringUtils.getString(R.string.consulting_customer_service))
                        // The span is measured back from the end, so it covers exactly the
                        // appended word. For example, 10 chars of content plus a 4-char word gives
                        // a builder length of 14 and a span over 10..14.
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                            spannableStringBuilder.length - StringUtils.getString(R.string.consulting_customer_service).length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannableStringBuilder.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Repeated quick taps on the same view are dropped, so the action
                                // starts once.
                                if (NoDoubleClickListener.isDoubleClick(widget)) return
                                // If mContext is null, the tap does nothing.
                                mContext?.let { UnicornUtils.init(it) }
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }
                        }, spannableStringBuilder.length - StringUtils.getString(R.string.consulting_customer_service).length,
                            spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        tipsTv.text = spannableStringBuilder
                        tipsTv.movementMethod = LinkMovementMethod.getInstance()
                    }
                    "2" -> {
                        val spannableStringBuilder = SpannableStringBuilder()
                        spannableStringBuilder.append(data.content)
                            .append(StringUtils.getString(R.string.report))
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                            spannableStringBuilder.length - StringUtils.getString(R.string.report).length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannableStringBuilder.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                if (NoDoubleClickListener.isDoubleClick(widget)) return
                                // Opens the report screen with type "2" for the chat partner,
                                // passing the session that ImUtils finds for to_uid.
                                ProviderUtil.getAppProvider().jumpAccusation(
                                    "2", data.to_uid, ImUtils.getSession(
                                        data.to_uid
                                    )
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }
                        }, spannableStringBuilder.length - StringUtils.getString(R.string.report).length,
                            spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        tipsTv.text = spannableStringBuilder
                        tipsTv.movementMethod = LinkMovementMethod.getInstance()
                    }
                    "3" -> {
                        val spannableStringBuilder = SpannableStringBuilder()
                        spannableStringBuilder.append(data.content)
                            .append(StringUtils.getString(R.string.close))
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                            spannableStringBuilder.length - StringUtils.getString(R.string.close).length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannableStringBuilder.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                if (NoDoubleClickListener.isDoubleClick(widget)) return
                                // Tapping the trailing close word passes the chat partner's id to
                                // saveFindBossOption.
                                ProviderUtils.saveFindBossOption(data.to_uid)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }
                        }, spannableStringBuilder.length - StringUtils.getString(R.string.close).length,
                            spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        tipsTv.text = spannableStringBuilder
                        tipsTv.movementMethod = LinkMovementMethod.getInstance()
                    }
                    "4" -> {
                        // Code "4" shows the content with no link.
                        tipsTv.text = data.content
                    }
                    "7" -> {
                        val content = data.content
                        tipsTv.text = parseShangFenMsg(content, tipsTv, data.to_uid)
                    }
                    "8" -> {
                        tipsTv.text = parseMuteMessage(data.content, tipsTv, data.to_uid)
                    }
                    "9" -> {
                        // Code "9" hides the container, yet the parsed text is still assigned to
                        // the TextView.
                        tipsLayout.visibility = View.GONE
                        tipsTv.text = parseCommonMessage(data.content, tipsTv, data.to_uid)
                    }
                    "one_chat_contact_interact_popup" -> {
                        // These two branches match an ext value equal to a msg_type name, not a
                        // numeric code.
                        tipsTv.text = parseInteractPopup(data.content, tipsTv)
                    }
                    "pw_heart" -> {
                        tipsTv.text = parseHeartMessage(data.content)
                    }
                    else -> {
                        tipsTv.text = data.content
                    }
                }
            } else {
                tipsTv.text = data.content
            }
        } else {
            tipsLayout.visibility = View.GONE
        }
    }

    /**
     * Expects a flat JSON object of strings: "note" plus up to two highlight texts, each with its
     * own URL. Each highlight found in the note becomes a colored link.
     */
    fun parseShangFenMsg(data: String, tipsTv: TextView, toUid: String): SpannableString {
        // A parse failure falls back to an empty map. A missing key reads as an empty string, and
        // an empty highlight text gets no visible link.
        val map: Map<String, String> = try {
            GlobalFun.getGson().fromJson(data,
                object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            LogUtils.error("JsonSyntaxException", "Error: ${e.message}")
            null
        } ?: emptyMap()
        val note = map["note"] ?: ""
        val highlightText1 = map["highlight_text_1"] ?: ""
        val highlightText2 = map["highlight_text_2"] ?: ""
        val highlightText1Url = map["highlight_text_1_case_url"] ?: ""
        val highlightText2Url = map["highlight_text_2_case_url"] ?: ""
        val spannableString = SpannableString(note)
        // The field name is passed so UrlSpanPlus can tell which of the two highlights was tapped.
        setLinkSpan(spannableString, note, highlightText1, highlightText1Url, "highlight_text_1",toUid)
        setLinkSpan(spannableString, note, highlightText2, highlightText2Url, "highlight_text_2",toUid)
        // The movement method is set here because the returned string is only assigned to the
        // TextView afterward by convert.
        tipsTv.movementMethod = LinkMovementMethod.getInstance()
        return spannableString
    }

    /**
     * Links only the first occurrence of title inside msg.
     */
    fun setLinkSpan(
        spannableString: SpannableString,
        msg: String,
        title: String,
        link: String,
        fieldText:String,
        toUid: String
    ) {
        // For example, msg "Read the rules now" with title "rules" gives start 9 and end 14.
        val startIndex = msg.indexOf(title)
        val endIndex = startIndex + title.length
        // A title that does not occur in msg leaves the string unchanged.
        if (startIndex < 0) return
        // The URL span carries the link and the partner id; the color span is laid over the same
        // range.
        spannableString.setSpan(
            UrlSpanPlus(link,title, fieldText,toUid),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF5873FF")),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }


    /**
     * Expects "note" plus a "highlight_link" array of objects holding "redirect_text" and
     * "redirect_value". Every entry is passed with isShowHtml true, so each text found in the note
     * becomes a link.
     */
    fun parseMuteMessage(content: String, tipsTv: TextView?, toUid: String): CharSequence {
        try {
            val jsonObject = JSONObject(content)
            val note = jsonObject.optString("note")
            // Without the array the result is empty text, so the row shows nothing.
            val jsonArray = jsonObject.optJSONArray("highlight_link") ?: return ""
            val jsonArrayData = jsonArray.toString()
            // A Gson failure here degrades to no links rather than failing the whole message.
            val dataList: List<Map<String, Any>> = try {
                GlobalFun.getGson().fromJson(jsonArrayData,
                    object : TypeToken<List<Map<String, Any>>>() {}.type)
            } catch (e: Exception) {
                LogUtils.error("JsonSyntaxException", "Error: ${e.message}")
                null
            } ?: emptyList()
            val spannableString = SpannableString(note)
            for (i in dataList.indices) {
                // A missing key becomes the literal text "null", which is only linked if the note
                // contains it.
                val title = dataList[i]["redirect_text"].toString()
                val redirectValue = dataList[i]["redirect_value"].toString()
                setHtmlLinkSpan(spannableString, note, title, redirectValue,true,toUid)
            }
            tipsTv?.movementMethod = LinkMovementMethod.getInstance()
            return spannableString
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Reads a nested "data" object holding "risk_note" and a "risk_highlight_link" array of
     * objects with "name", "redirect_value" and "redirect_type". If "data" is missing, the call on
     * it throws and the catch returns empty text.
     */
    fun parseCommonMessage(content: String, tipsTv: TextView?, toUid: String): CharSequence {
        try {
            val jsonObject = JSONObject(content)
            val dataObject = jsonObject.optJSONObject("data")
            val riskNote = dataObject.optString("risk_note")
            // Without the link array the result is empty, even when risk_note has text.
            val dataArray = dataObject.optJSONArray("risk_highlight_link") ?: return ""
            val jsonArrayData = dataArray.toString()
            val dataList: List<Map<String, Any>> = try {
                GlobalFun.getGson().fromJson(jsonArrayData,
                    object : TypeToken<List<Map<String, Any>>>() {}.type)
            } catch (e: Exception) {
                LogUtils.error("JsonSyntaxException", "Error: ${e.message}")
                null
            } ?: emptyList()
            val spannableString = SpannableString(riskNote)
            for (i in dataList.indices) {
                val title = dataList[i]["name"].toString()
                val redirectValue = dataList[i]["redirect_value"].toString()
                // Gson reads untyped JSON numbers as Double, hence the cast. Only entries with
                // redirect_type 2 get a link. A missing or non-numeric type throws, and the whole
                // message falls back to empty text.
                setHtmlLinkSpan(spannableString, riskNote, title, redirectValue,(dataList[i]["redirect_type"] as Double).toInt() ==2,toUid)
            }
            tipsTv?.movementMethod = LinkMovementMethod.getInstance()
            return spannableString
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * Reads a nested "content" object. When the logged-in uid equals "lb_uid" it shows "lb_text",
     * otherwise "pw_text". Each text falls back to a localized default when its key is absent.
     */
    fun parseHeartMessage(content: String): CharSequence {
        try {
            val jsonObject = JSONObject(content).optJSONObject("content")
            // If "content" is missing, jsonObject is null, and every read below yields an empty
            // string.
            val lbUid = jsonObject?.optString("lb_uid", "") ?: ""
            val resultMsg = if (LoginUtils.getUid() == lbUid) {
                jsonObject?.optString(
                    "lb_text",
                    StringUtils.getString(R.string.crush_on_ta)
                ) ?: ""
            } else {
                jsonObject?.optString(
                    "pw_text",
                    StringUtils.getString(R.string.ta_has_crush_you)
                ) ?: ""
            }
            val spannableString2 = SpannableStringBuilder(resultMsg)
            // The whole message is colored. Because the span is inclusive at its end, the space
            // appended next also takes the color.
            spannableString2.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA7A6AD")),
                0,
                resultMsg.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString2.append(" ")
            return spannableString2
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * Expects "note" and "redirect_text". The first occurrence of redirect_text in the note
     * becomes a colored tap target that starts customer service with the tapped view's context.
     */
    fun parseInteractPopup(content: String, tipsTv: TextView?): CharSequence {
        try {
            val jsonObject = JSONObject(content)
            val note = jsonObject.optString("note")
            // optString returns an empty string for a missing key, which gives start 0 and a
            // zero-length span, so nothing visible becomes clickable.
            val redirectText = jsonObject.optString("redirect_text") ?: ""
            val spannableString = SpannableString(note)
            val startIndex = note.indexOf(redirectText)
            val endIndex = startIndex + redirectText.length
            if (startIndex >= 0) {
                // 功能:(联系客服不正当聊天内容 考点去处理
                spannableString.setSpan(ClickSpanPlus {
                    UnicornUtils.init(it.context)
                }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#329DEE")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // The movement method is set even when no span was added, which does no harm.
            tipsTv?.movementMethod = LinkMovementMethod.getInstance()
            return spannableString
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Works like setLinkSpan without the field tag. Nothing is linked unless isShowHtml is true,
     * and only the first occurrence of title in msg is linked.
     */
    fun setHtmlLinkSpan(
        spannableString: SpannableString,
        msg: String,
        title: String,
        link: String,
        isShowHtml:Boolean,
        toUid: String
    ) {
        if (isShowHtml) {
            val startIndex = msg.indexOf(title)
            val endIndex = startIndex + title.length
            if (startIndex >= 0) {
                spannableString.setSpan(
                    UrlSpanPlus(link,title, toUid = toUid),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF5873FF")),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * A URLSpan whose tap opens the link in HtmlActivity, with title as the page title. The
     * partner id is kept for the report case.
     */
    inner class UrlSpanPlus(
        data: String,
        val title: String,
        val fieldText: String = "",
        val toUid: String = ""
    ) : URLSpan(data) {

        override fun onClick(widget: View) {
            // A title equal to the localized "click report" string opens the report screen for
            // toUid instead of loading the URL.
            if (title == StringUtils.getString(R.string.click_report)) {
                ProviderUtil.getAppProvider().jumpAccusation(
                    "2",
                    toUid,
                    ImUtils.getSession(toUid)
                )
                return
            }
            val context = widget.context
            // url is the string passed to the URLSpan constructor as data.
            HtmlActivity.go(context, url, title)

            if (fieldText == "highlight_text_1") {

            }else if (fieldText == "highlight_text_2"){

            }
        }
    }

    /**
     * Forwards the tap to the given lambda. ClickableSpan's default drawing underlines the text.
     */
    inner class ClickSpanPlus(
        val click: (View) -> Unit
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            click.invoke(widget)
        }
    }

}

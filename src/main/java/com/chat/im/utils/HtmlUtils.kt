package com.chat.im.utils

import androidx.core.text.HtmlCompat

/**
 * Text that arrives HTML-encoded from the server (entities such as &amp;quot; or &amp;amp;, simple
 * tags) turned into what is shown or parsed.
 */
object HtmlUtils {

    /**
     * A nickname as displayed: entities decoded, simple tags applied.
     */
    @JvmStatic
    fun formatNickname(nickname: String?): CharSequence {
        if (nickname.isNullOrEmpty()) return ""
        return HtmlCompat.fromHtml(nickname, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * The plain text of HTML content: tags dropped and entities decoded, e.g.
     * {&amp;quot;a&amp;quot;:1} gives {"a":1}.
     */
    @JvmStatic
    fun toPlainText(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }
}

package com.chat.base.witget;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.base.util.emoji.XhsFilter;

import java.util.regex.Matcher;

import sj.keyboard.widget.EmoticonsEditText;

/**
 * Emoticon helpers of the chat input and message texts: "[name]" tokens shown as emoji images.
 */
public final class SimpleCommonUtils {

    private SimpleCommonUtils() {
    }

    /** Makes the input show "[name]" tokens as emoji as they are typed. */
    public static void initEmoticonsEditText(EmoticonsEditText editText) {
        editText.addEmoticonFilter(new XhsFilter());
    }

    /** Sets the text with its "[name]" tokens shown as emoji at the text's size. */
    public static void spannableEmoticonFilter(TextView textView, String content) {
        if (content == null) content = "";
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        XhsFilter.addEmoticonSpans(textView.getContext(), spannable, content, (int) textView.getTextSize(), null);
        textView.setText(spannable);
    }

    /**
     * The delete key of the emoticon panel: removes the selection, or the character before the
     * cursor, or the whole "[name]" token the cursor stands after.
     */
    public static void delClick(EditText editText) {
        if (editText == null) return;
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) return;
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) return;
        int from = start - 1;
        if (text.charAt(from) == ']') {
            int open = text.toString().lastIndexOf('[', from);
            if (open >= 0) {
                Matcher matcher = XhsFilter.getEmoticonMatcher(text.subSequence(open, start));
                if (matcher != null && matcher.matches()) {
                    from = open;
                }
            }
        }
        text.delete(from, start);
    }
}

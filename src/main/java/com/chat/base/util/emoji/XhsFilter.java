/*
 * Turns bracketed emoticon codes in text into EmojiSpan images. filter runs on edits to an
 * EditText, clearing old spans from the edit point onward and rescanning that tail.
 * addEmoticonSpans scans a whole sequence for display. Both map each code to the asset path
 * flutter_assets/assets/emoji/<URL-encoded code>.gif and pass it to addEmojiSpan.
 */
package com.chat.base.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import com.sj.emoji.EmojiDisplayListener;
import com.sj.emoji.EmojiSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 将文本中的表情代码替换为表情图片的过滤器
 */
public class XhsFilter extends EmoticonFilter {

    /**
     * Matches a square-bracketed run of one or more ASCII letters, digits or CJK unified
     * ideographs, such as [ok]; a space or punctuation inside the brackets stops a match.
     */
    public static final Pattern emoticonPattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");

    public static Matcher getEmoticonMatcher(CharSequence spannable) {
        return emoticonPattern.matcher(spannable);
    }

    public static void addEmojiSpan(Context context, Spannable spannable, String emojName, int emojiSize, int start, int end) {
        Drawable emoji = EmoticonFilter.getDrawable(context, emojName);

        if (emoji == null) {
            return;
        }
        int boundsHeight;
        // A value of -1 means use the drawable's intrinsic size; any other value makes a square of
        // that many pixels.
        if (emojiSize == -1) {
            emojiSize = emoji.getIntrinsicWidth();
            boundsHeight = emoji.getIntrinsicHeight();
        } else {
            boundsHeight = emojiSize;
        }
        emoji.setBounds(0, 0, emojiSize, boundsHeight);
        EmojiSpan bigSpan = new EmojiSpan(emoji);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text typed at the start of the range join the span, while
        // text typed at its end does not.
        spannable.setSpan(bigSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Stays -1 until the first filter call, which replaces it with the EditText's font height and
     * keeps that value for later calls.
     */
    public int emoticonSize = -1;

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        emoticonSize = emoticonSize == -1 ? EmoticonsKeyboardUtils.getFontHeight(editText) : emoticonSize;
        //先删除之前的Span
        removeEmojiSpans(editText.getText(), start, text.toString().length());
        //搜索新的Span
        Matcher matcher = getEmoticonMatcher(text.toString().substring(start, text.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String emojiName = matcher.group();
                if (emojiName.contains(".")) {
                    emojiName = emojiName.substring(0, emojiName.lastIndexOf("."));
                }
                if (TextUtils.isEmpty(emojiName)) {
                    continue;
                }
                try {
                    addEmojiSpan(editText.getContext(), editText.getText(), "flutter_assets/assets/emoji/" + URLEncoder.encode(emojiName, "UTF-8") + ".gif", emoticonSize, start + matcher.start(), start + matcher.end());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Spannable addEmoticonSpans(Context context, Spannable spannable, CharSequence sequence, int size, EmojiDisplayListener emojiDisplayListener) {
        Matcher matcher = XhsFilter.getEmoticonMatcher(sequence);
        if (matcher != null) {
            while (matcher.find()) {
                String emojiName = matcher.group();
                if (emojiName.contains(".")) {
                    emojiName = emojiName.substring(0, emojiName.lastIndexOf("."));
                }
                try {
                    if (emojiDisplayListener == null) {
                        if (!TextUtils.isEmpty(emojiName)) {
                            addEmojiSpan(context, spannable, "flutter_assets/assets/emoji/" + URLEncoder.encode(emojiName, "UTF-8") + ".gif", size, matcher.start(), matcher.end());
                        }
                    } else {
                        // With a listener, placing the span is left to it; it receives the same
                        // asset path, size and range, and the empty-name check is skipped.
                        emojiDisplayListener.onEmojiDisplay(context, spannable, "flutter_assets/assets/emoji/" + URLEncoder.encode(emojiName, "UTF-8") + ".gif", size, matcher.start(), matcher.end());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return spannable;
    }

    public final void removeEmojiSpans(Spannable spannable, int start, int end) {
        // An empty range has nothing to remove; only EmojiSpan instances overlapping the range are
        // taken off, and other span types stay.
        if (start == end) {
            return;
        }
        EmojiSpan[] oldSpans = spannable.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            spannable.removeSpan(oldSpans[i]);
        }
    }
}

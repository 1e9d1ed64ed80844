/*
 * Horizontal row that renders a digit string as images, one ImageView per character taken from
 * resourceArray, optionally preceded by an x image. Each setNumber call appends to the existing
 * children rather than replacing them.
 */
package com.chat.base.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chat.base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天扔东西的数字显示
 */
public class ChatGiftNumber extends LinearLayout {
    /**
     * Indexed by digit value, from the image for 0 at entry 0 to the image for 9 at entry 9.
     */
    private int[] resourceArray = new int[]{
            R.mipmap.chat_gift_number_0,
            R.mipmap.chat_gift_number_1,
            R.mipmap.chat_gift_number_2,
            R.mipmap.chat_gift_number_3,
            R.mipmap.chat_gift_number_4,
            R.mipmap.chat_gift_number_5,
            R.mipmap.chat_gift_number_6,
            R.mipmap.chat_gift_number_7,
            R.mipmap.chat_gift_number_8,
            R.mipmap.chat_gift_number_9,
    };

    public ChatGiftNumber(Context context) {
        super(context);
        init();
    }

    public ChatGiftNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatGiftNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getNumberDra(char number) {
        // Receives only ASCII digits because setNumber checks isNumeric first, so parseInt yields
        // 0 to 9 and the index stays in range.
        int integer = Integer.parseInt(String.valueOf(number));
        return resourceArray[integer];
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
    }

    public void setNumber(String number) {
        setNumber(number, false);

    }


    public static boolean isNumeric(String str) {
        // Accepts only ASCII 0 to 9 and also matches the empty string; setNumber's null check
        // keeps null from reaching here.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public void setNumber(String number, boolean isX) {
        // A string with any non-digit character, such as "1.5" or "-3", adds nothing; an empty
        // string with isX adds only the x image.
        if (number != null && isNumeric(number)) {
            if (isX) {
                ImageView xiv = new ImageView(getContext());
                xiv.setImageResource(R.mipmap.chat_gift_number_x);
                xiv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                this.addView(xiv);
            }
            char[] chars = number.toCharArray();
            // "120" with isX adds four images in order: x, 1, 2, 0.
            for (char num : chars) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(getNumberDra(num));
                iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                this.addView(iv);
            }
        }
    }
}

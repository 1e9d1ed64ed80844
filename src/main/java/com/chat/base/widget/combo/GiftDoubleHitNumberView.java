/*
 * Draws an integer as a row of digit images, optionally preceded by an "x" glyph and followed by a
 * unit image. setNumber turns the number into characters, loads one drawable per character,
 * measures again when the character count changes, and plays a short scale animation. onMeasure
 * derives the width from the character count, and onSizeChanged or setNumber fills one rectangle
 * per character that onDraw pairs with the drawable at the same index. The arrays numbers,
 * numberDrawables and rectList must stay the same length for onDraw to index them safely.
 */
package com.chat.base.widget.combo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.R;
import com.chat.base.net.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftDoubleHitNumberView extends View {
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    private int number;
    private char[] numbers;
    private List<Rect> rectList = new ArrayList<>();
    private List<Drawable> numberDrawables = new ArrayList<>();
    private int endUnitRes;
    private Rect unitRect;
    private boolean addX;
    /**
     * Set by computeLevel from the number; it is not read anywhere else in this class.
     */
    private int level;

    public GiftDoubleHitNumberView(Context context) {
        this(context, null);
    }

    public GiftDoubleHitNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftDoubleHitNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GiftDoubleHitNumberView);
        // addX defaults to true, so the "x" prefix is shown unless the layout turns it off; an
        // end_unit_res of 0 means no unit image is drawn.
        addX = attributes.getBoolean(R.styleable.GiftDoubleHitNumberView_addX, true);
        endUnitRes = attributes.getResourceId(R.styleable.GiftDoubleHitNumberView_end_unit_res, 0);
        attributes.recycle();

        // Gives the layout preview a sample value, because no caller sets one there.
        if (isInEditMode()) {
            setNumber(1233);
        }
    }

    /**
     * Thresholds are inclusive: 29 gives LEVEL_LOW, 30 and 99 give LEVEL_MIDDLE, and 100 gives
     * LEVEL_HIGH.
     */
    private void computeLevel(int number) {
        if (number >= 100) {
            level = LEVEL_HIGH;
        } else if (number >= 30) {
            level = LEVEL_MIDDLE;
        } else {
            level = LEVEL_LOW;
        }
    }

    private void initDrawables() {
        numberDrawables.clear();
        //分解数字，放入图片
        for (char aChar : numbers) {
            // The drawables are added in character order, so index i here matches rectList index i
            // in onDraw.
            numberDrawables.add(getResources().getDrawable(number2ResId(aChar)));
        }
    }

    /**
     * 每个数字的矩形区域
     */
    private void computeEveryNumberRect(float viewHeight) {
        // Each slot is 16/40 of the height: a 40 px height gives a 16 px slot.
        float wrDivision = viewHeight / 40f;
        //每个图片的宽
        int itemWidth = (int) (wrDivision * 16f);
        rectList.clear();
        Rect rect;
        String language = SharedPreferencesUtils.getInstance(getContext()).getLanguage();
        // 阿语从右向左排列
        for (int i = 0; i < numbers.length; i++) {
            rect = new Rect();
            if (language.equals("ar")) {
                // For "ar" the i == 0 branch gives the same value as the general formula, so the
                // characters stay in reading order but end at the right edge. With 3 characters, a
                // width of W and a slot of 16, the rectangles are W-48..W-32, W-32..W-16 and
                // W-16..W.
                rect.right = getMeasuredWidth() - ((i == 0 ? numbers.length : numbers.length - i) - 1) * itemWidth;
                rect.left = rect.right - itemWidth;
            } else {
                // Both branches reduce to i * itemWidth, so character i spans i*16 to i*16+16 when
                // the slot is 16.
                rect.left = i == 0 ? 0 : (i - 1) * itemWidth + itemWidth;
                rect.right = i == 0 ? itemWidth : rect.left + itemWidth;
            }
            rect.top = 0;
            rect.bottom = (int) viewHeight;
            rectList.add(rect);
        }

        if (rectList.size() > 0 && endUnitRes != 0) {
            // 单位图片的左边就是最后一个数字的右边
            unitRect = new Rect();
            // Always measured from the left edge, whatever the language. With 3 characters and a
            // slot of 16, the unit spans 48 to 74 (16 plus 10 extra pixels).
            unitRect.left = (rectList.size() - 1) * itemWidth + itemWidth;
            unitRect.right = unitRect.left + itemWidth + 10;
            unitRect.top = 0;
            unitRect.bottom = (int) viewHeight;
        }
    }

    private int number2ResId(char aChar) {
        switch (aChar) {
            case '1':
                return R.mipmap.chat_gift_number_1;
            case '2':
                return R.mipmap.chat_gift_number_2;
            case '3':
                return R.mipmap.chat_gift_number_3;
            case '4':
                return R.mipmap.chat_gift_number_4;
            case '5':
                return R.mipmap.chat_gift_number_5;
            case '6':
                return R.mipmap.chat_gift_number_6;
            case '7':
                return R.mipmap.chat_gift_number_7;
            case '8':
                return R.mipmap.chat_gift_number_8;
            case '9':
                return R.mipmap.chat_gift_number_9;
            case '0':
                return R.mipmap.chat_gift_number_0;
            default:
                // The "x" prefix takes this branch, and so would the minus sign of a negative
                // number.
                return R.mipmap.chat_gift_number_x;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rectangles only exist after a size is known or setNumber has run, so drawing is skipped
        // until then.
        if (numbers == null || rectList.isEmpty()) {
            return;
        }
        for (int i = 0; i < numbers.length; i++) {
            Drawable drawable = numberDrawables.get(i);
            // 设置每个数字的矩形区域
            drawable.setBounds(rectList.get(i));
            drawable.draw(canvas);
        }
        if (unitRect != null && endUnitRes != 0) {
            Drawable drawable = getResources().getDrawable(endUnitRes);
            drawable.setBounds(unitRect);
            drawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (numbers != null) {
            // Height is fixed at 40dp, and both values are then reconciled with the parent's
            // constraints by resolveSize.
            width = computerWidth(heightMeasureSpec);
            height = SizeUtils.dp2px(40);
        }

        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (numbers == null) {
            return;
        }
        computeEveryNumberRect(h);
    }

    private int computerWidth(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under AT_MOST every character gets 16dp, plus 10 px for a unit image: "x12" needs 48dp,
        // or 48dp + 10 with a unit.
        if (heightMode == MeasureSpec.AT_MOST) {
            int width = SizeUtils.dp2px(16);
            if (endUnitRes != 0) {
                width += 10;
            }
            return width + (numbers.length - 1) * SizeUtils.dp2px(16);
        } else {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // 28:40  22:40 这是每个部分长宽比例
            float wr = heightSize / 40f;//比列划分 40
            // Every character but the last uses 28/40 of the height and the last uses 22/40, plus
            // 10 px. At a height of 80 with 3 characters, that is 56*2 + 44 + 10 = 166.
            int width = (int) (wr * 28);
            width = width * (numbers.length - 1) + (int) (wr * 22) + 10;

            return Math.max(getMinimumWidth(), width);
        }
    }

    public void setNumber(int number) {
        // number starts at 0, so setNumber(0) on a new view returns here and leaves numbers null,
        // which means nothing is drawn.
        if (this.number == number) {
            return;
        }
        int oldLength = 0;
        if (numbers != null) {
            oldLength = numbers.length;
        }
        this.number = number;
        numbers = splitNumber(number);
        computeLevel(number);
        initDrawables();
        invalidate();
        if (oldLength != numbers.length || rectList.isEmpty()) {
            requestLayout();
            // Uses the current measured height so that rectangles exist before the requested
            // layout completes; onSizeChanged recomputes them if the size then changes.
            computeEveryNumberRect(getMeasuredHeight());
        }
        if (isInEditMode()) {
            return;
        }
        // Shrinks from 1.5x to normal size over 300 ms, pivoting on the bottom-left corner.
        Animation scaleAnimation = new ScaleAnimation(1.5f, 1, 1.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 1);
        scaleAnimation.setDuration(300);
        startAnimation(scaleAnimation);
    }

    private char[] splitNumber(int number) {
        // With addX, 12 becomes the characters 'x', '1', '2'.
        return addX ? ("x" + number).toCharArray() : (number + "").toCharArray();
    }


    public static void showImgNum(GiftDoubleHitNumberView view, String num) {
        if (!TextUtils.isEmpty(num)) {
            // A null or empty string is ignored; a non-numeric string makes Integer.valueOf throw
            // NumberFormatException.
            view.setNumber(Integer.valueOf(num));
        }
    }
}

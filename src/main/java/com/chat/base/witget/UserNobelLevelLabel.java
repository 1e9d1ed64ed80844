/*
 * Noble level badge that inflates view_user_nobel_level into itself. It shows either a remote icon
 * loaded through GlideUtils or a local drawable picked by level, with the level number drawn in a
 * custom font. The static show method forwards to showLabel.
 */
package com.chat.base.witget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.base.R;
import com.chat.base.util.FontCache;
import com.chat.base.util.GlideUtils;
import com.chat.base.util.LevelUtils;

/**
 * 用户贵族徽章
 */
public class UserNobelLevelLabel extends RelativeLayout {

    ImageView iv_bg;
    TextView tv_user_nobel_level;
    public UserNobelLevelLabel(Context context) {
        this(context, null);
    }

    private void init() {
        // Inflated without attaching, then added explicitly, so the layout's root becomes this
        // view's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_nobel_level, this, false);
        addView(view);
        iv_bg = view.findViewById(R.id.iv_bg);
        tv_user_nobel_level = view.findViewById(R.id.tv_user_nobel_level);
    }

    public UserNobelLevelLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserNobelLevelLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 显示用户标签
     *
     * @param level
     * @param icon
     */

    public void showLabel(int level, String icon) {
        // Loads the icon into iv_bg and leaves the level text unchanged.
        GlideUtils.loadWith(iv_bg,icon);

    }

    /**
     * Note the argument order: the icon comes before the level here but after it in showLabel.
     */
    public static void show(UserNobelLevelLabel label, String icon,int level) {
        label.showLabel(level,icon);
    }


    /**
     * 显示用户标签
     *
     * @param level
     */

    public void showLabelByLoc(int level) {
        // The drawable becomes iv_bg's background, not its image, so an image set by showLabel
        // still draws on top of it.
        int drawableID = LevelUtils.getNobleLevelIcon(level);
        iv_bg.setBackgroundResource(drawableID);

        // If the font fails to load, the exception is swallowed and the text keeps its current
        // typeface.
        try {
            Typeface typeface = FontCache.getTypeface(getContext(), "nobellevel.ttf");
            tv_user_nobel_level.setTypeface(typeface);
        } catch (Exception e) {
            // 字体加载失败时使用默认字体
        }

        tv_user_nobel_level.setText(String.valueOf(level));

    }

}

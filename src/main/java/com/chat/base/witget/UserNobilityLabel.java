/*
 * Nobility badge that inflates view_user_nobility into itself and shows one icon in iv_bg. The
 * icon is either loaded from a string through GlideUtils or picked as a local drawable by level.
 */
package com.chat.base.witget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chat.base.R;
import com.chat.base.util.GlideUtils;
import com.chat.base.util.LevelUtils;

/**
 * 用户贵族徽章
 */
public class UserNobilityLabel extends ConstraintLayout {

    ImageView iv_bg;

    public UserNobilityLabel(Context context) {
        this(context, null);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_nobility, this, false);
        addView(view);
        iv_bg = view.findViewById(R.id.iv_bg);
    }

    public UserNobilityLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserNobilityLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 显示用户标签
     *
     * @param bgLevel
     */

    public void showLabel(String bgLevel,int level) {
        // Loads bgLevel into iv_bg through GlideUtils.
        GlideUtils.loadWith(iv_bg,bgLevel);

    }

    public static void show(UserNobilityLabel label, String bgLevel, String level) {
        // An empty or null level skips the update; a non-numeric level makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(level))
            return;
        label.showLabel(bgLevel,Integer.valueOf(level));
    }



    /**
     * 显示用户标签
     *
     * @param level
     */

    public void showLabel(int level) {
        // Unlike the badge above, this sets iv_bg's image rather than its background, replacing
        // whatever image was shown.
        int drawableID = LevelUtils.getNobilityIconId(level);
        iv_bg.setImageResource(drawableID);
    }
}

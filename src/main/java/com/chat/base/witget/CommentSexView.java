/*
 * Compound badge view showing a user's gender/age tag and wealth and charm level badges, inflated
 * from view_comment_sex. Each setter shows its badge or hides it when given an empty sex or a
 * level of zero or less. The two level setters share the same logic: they bucket the level into
 * one of ten image names, load it from assets as the badge background, and fall back to a drawable
 * resource looked up by name if the asset cannot be opened.
 */
package com.chat.base.witget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.R;

import java.io.IOException;
import java.io.InputStream;

public class CommentSexView extends LinearLayout {
    private Context mContext;

    private LinearLayout llAge;
    private ImageView ivAge;
    private TextView tvAge;

    private FrameLayout flWealth;
    private TextView tvWealth;

    private FrameLayout flCharm;
    private TextView tvCharm;


    public CommentSexView(Context context) {
        super(context);
        initView(context);
    }

    public CommentSexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentSexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. Inflating with this as the root attaches the layout to this
     * view, so the lookups find its children.
     */
    private void initView(Context context) {
        this.mContext = context;
        View view = View.inflate(context, R.layout.view_comment_sex, this);
        llAge = view.findViewById(R.id.ll_age);
        ivAge = view.findViewById(R.id.iv_age);
        tvAge = view.findViewById(R.id.tv_age);
        flWealth = view.findViewById(R.id.fl_wealth);
        tvWealth = view.findViewById(R.id.tv_wealth);
        flCharm = view.findViewById(R.id.fl_charm);
        tvCharm = view.findViewById(R.id.tv_charm);

    }

    /**
     * 设置 财富等级
     */
    public void setWealthLevel(int level) {
        // A level of zero or below hides the whole wealth badge, and the background is not
        // touched.
        if (level > 0) {
            flWealth.setVisibility(View.VISIBLE);
            tvWealth.setText("" + level);
            // Levels above 99, which have three or more digits, use text size 8 instead of 9.
            if (level > 99) {
                tvWealth.setTextSize(8);
            } else {
                tvWealth.setTextSize(9);
            }
            try {
                String name = "";
                // Bucket mapping: levels 1–10 give 1; 11 gives (10/10)+1=2; 25 gives (24/10)+1=3;
                // 99 gives (98/10)+1=10; 100 and above are capped at 10. Only images 1 to 10 are
                // ever requested.
                if (level >= 100) {
                    name = "wealth_lv_10.png";
                } else if (level <= 10) {
                    name = "wealth_lv_1.png";
                } else {
                    int n = (level - 1) / 10 + 1;
                    name = "wealth_lv_" + n + ".png";
                }
                // The full path, including the "assets/" prefix, is what is passed to
                // AssetManager.open.
                name = "assets/mine/level/wealth/" + name;
                AssetManager assetManager = getContext().getAssets();
                Bitmap bitmap;
                try {
                    InputStream ims = assetManager.open(name);
                    bitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    flWealth.setBackground(new BitmapDrawable(getResources(), bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    int rid = getResources().getIdentifier("wealth_lv_1", "drawable", getContext().getPackageName());
                    if (rid > 0) {
                        flWealth.setBackgroundResource(rid);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            flWealth.setVisibility(View.GONE);
        }
    }


    /**
     * 设置 魅力等级
     */
    public void setCharmLevel(int level) {
        // Same flow as setWealthLevel, but using the charm asset folder and the charm_lv_1
        // fallback drawable. The bucket rule is identical: 1–10 gives 1, 11–99 gives
        // (level-1)/10+1, and 100 or more gives 10.
        if (level > 0) {
            flCharm.setVisibility(View.VISIBLE);
            tvCharm.setText("" + level);
            if (level > 99) {
                tvCharm.setTextSize(8);
            } else {
                tvCharm.setTextSize(9);
            }
            try {
                String name = "";
                if (level >= 100) {
                    name = "charm_lv_10.png";
                } else if (level <= 10) {
                    name = "charm_lv_1.png";
                } else {
                    int n = (level - 1) / 10 + 1;
                    name = "charm_lv_" + n + ".png";
                }
                name = "assets/mine/level/charm/" + name;
                AssetManager assetManager = getContext().getAssets();
                Bitmap bitmap;
                try {
                    InputStream ims = assetManager.open(name);
                    bitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    flCharm.setBackground(new BitmapDrawable(getResources(), bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    int rid = getResources().getIdentifier("charm_lv_1", "drawable", getContext().getPackageName());
                    if (rid > 0) {
                        flCharm.setBackgroundResource(rid);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            flCharm.setVisibility(View.GONE);
        }
    }


    /**
     * "男" or "1" selects the male background and icon. Any other non-empty value selects the
     * female style. An empty or null sex hides the tag. The age is shown exactly as passed,
     * including 0.
     */
    public void setSex(String sex, int age) {
        if (!TextUtils.isEmpty(sex)) {
            llAge.setVisibility(VISIBLE);
            if ("男".equals(sex) || "1".equals(sex)) {
                llAge.setBackgroundResource(R.drawable.pw_male_bg);
                tvAge.setText(age + "");
                ivAge.setImageResource(R.mipmap.label_sex_boy);
            } else {
                llAge.setBackgroundResource(R.drawable.pw_famale_bg);
                tvAge.setText(age + "");
                ivAge.setImageResource(R.mipmap.label_girl);
            }
        } else {
            llAge.setVisibility(GONE);
        }
    }

    /**
     * Behaves exactly like setSex: same sex test, same backgrounds, icons and hiding rule.
     */
    public void setSexPwHome(String sex, int age) {
        if (!TextUtils.isEmpty(sex)) {
            llAge.setVisibility(VISIBLE);
            if ("男".equals(sex) || "1".equals(sex)) {
                llAge.setBackgroundResource(R.drawable.pw_male_bg);
                tvAge.setText(age + "");
                ivAge.setImageResource(R.mipmap.label_sex_boy);
            } else {
                llAge.setBackgroundResource(R.drawable.pw_famale_bg);
                tvAge.setText(age + "");
                ivAge.setImageResource(R.mipmap.label_girl);
            }
        } else {
            llAge.setVisibility(GONE);
        }
    }


}

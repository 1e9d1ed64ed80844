/*
 * Frame layout that stacks two images: a cp image at the top-left and a level icon anchored
 * bottom-right over it. Their pixel sizes come from the Cp_view XML attributes and default to 16dp
 * each. setCpInfo rebuilds both children on every call and loads the URLs through DFImage.
 */
package com.chat.base.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.R;
import com.chat.base.imageload.DFImage;

public class CpTagImageView extends FrameLayout {
    /**
     * Sizes in pixels, read once in the constructor. Changing them later does not resize images
     * already added.
     */
    private float widthCp;
    private float heightCp;
    private float widthLevel;
    private float heightLevel;

    public CpTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Cp_view);
        widthCp = typedArray.getDimension(R.styleable.Cp_view_item_cp_width, SizeUtils.dp2px(16));
        heightCp = typedArray.getDimension(R.styleable.Cp_view_item_cp_height, SizeUtils.dp2px(16));
        widthLevel = typedArray.getDimension(R.styleable.Cp_view_item_level_width, SizeUtils.dp2px(16));
        heightLevel = typedArray.getDimension(R.styleable.Cp_view_item_level_height, SizeUtils.dp2px(16));
        typedArray.recycle();

    }

    public void setCpInfo(String iconUrl, String cpUrl) {
        // Clearing the children first makes repeated calls replace the two images instead of
        // stacking more.
        removeAllViews();
        ImageView ivLevel = new ImageView(getContext());
        ImageView ivCp = new ImageView(getContext());
        LayoutParams layoutParamsCp = new LayoutParams(0, 0);
        layoutParamsCp.width = (int) widthCp;
        layoutParamsCp.height = (int) heightCp;
        ivCp.setLayoutParams(layoutParamsCp);
        LayoutParams layoutParamsLevel = new LayoutParams(0, 0);
        layoutParamsLevel.width = (int) widthLevel;
        layoutParamsLevel.height = (int) heightLevel;
        layoutParamsLevel.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ivLevel.setLayoutParams(layoutParamsLevel);

        DFImage.INSTANCE.displayImage(ivCp,cpUrl);
        DFImage.INSTANCE.displayImage(ivLevel,iconUrl);
        // ivCp is added before ivLevel, so the level icon is drawn on top of the cp image.
        addView(ivCp);
        addView(ivLevel);
    }

}

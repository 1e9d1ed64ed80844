/*
 * Stacks a row of circular images inside a FrameLayout, shifting each one right by the configured
 * step so that neighbours overlap whenever the step is smaller than the image width. Each public
 * setter first removes every existing child and then rebuilds the row from its list. setPhotoImgs
 * shows plain avatar URLs. The gift, manual and medal setters show icons in greyscale unless that
 * entry's count or flag is above zero. The two-argument setPhotoImgs stores the isPwHome flag, and
 * that flag stays in effect for later one-argument calls.
 */
package com.chat.base.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.R;
import com.chat.base.bean.app.PWHomeInfoBean;
import com.chat.base.imageload.DFImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ImgPicTeamView extends FrameLayout {

    /**
     * Size of every image in pixels, read from the styled attributes with a 16dp fallback, and
     * truncated to int when each child is sized.
     */
    private float width, height;
    private float margin;
    /**
     * Only setPhotoImgs reads this flag; when true it uses the white circle shape as placeholder
     * and error image instead of the avatar placeholder.
     */
    private boolean isPwHome = false; // 是否是pw首页

    public ImgPicTeamView(Context context) {
        this(context, null);
    }

    public ImgPicTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Img_pic_Team_view);
        width = typedArray.getDimension(R.styleable.Img_pic_Team_view_item_pic_width, SizeUtils.dp2px(16));
        height = typedArray.getDimension(R.styleable.Img_pic_Team_view_item_pic_height, SizeUtils.dp2px(16));
        // The step is read in pixels, like width and height, with a 14dp fallback.
        margin = typedArray.getDimension(R.styleable.Img_pic_Team_view_item_pic_margin, SizeUtils.dp2px(14));
        // The TypedArray is recycled only after all three dimensions have been read from it.
        typedArray.recycle();
    }

    public void setPhotoImgs(List<String> photos) {
        // Clearing the children first means repeated calls replace the row rather than add to it;
        // a null list leaves the view empty.
        this.removeAllViews();
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                CircleImageView photo = new CircleImageView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
                // The cast applies to margin before the multiply, so the fraction is dropped once,
                // not per item: margin 42.7f gives 42 * 3 = 126 for i = 3.
                layoutParams.leftMargin = (int) margin * i;
                photo.setLayoutParams(layoutParams);
                photo.requestLayout();
                // The 2px padding over the white circle background leaves a thin white ring around
                // each avatar, which separates overlapping neighbours.
                photo.setPadding(2,2,2,2);
                photo.setBackgroundResource(R.drawable.shape_circle_white);
                if (isPwHome)
                    DFImage.INSTANCE.displayUrlWithPlaceholder(photo, photos.get(i),R.drawable.shape_circle_white,R.drawable.shape_circle_white);
                else
                    DFImage.INSTANCE.displayUrlWithPlaceholder(photo, photos.get(i), R.drawable.img_avatar_placeholder,R.drawable.img_avatar_placeholder);
                // Because the row was cleared, index i appends in list order, and a FrameLayout
                // draws later children on top, so each image covers part of the one to its left.
                this.addView(photo, i);
            }
        }
    }

    public void setPwHomeGift(List<PWHomeInfoBean.GiftWall> photos) {
        this.removeAllViews();
        // Unlike setPhotoImgs, an empty or null list returns right after clearing, and no white
        // background is set on these icons.
        if(photos == null || photos.size() == 0) return;
        for (int i = 0; i < photos.size(); i++) {
            CircleImageView photo = new CircleImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            layoutParams.leftMargin = (int) margin * i;
            photo.setLayoutParams(layoutParams);
            photo.requestLayout();
            photo.setPadding(2,2,2,2);
            DFImage.INSTANCE.displayUrlWithPlaceholder(photo, photos.get(i).icon_path, R.drawable.img_avatar_placeholder,R.drawable.img_avatar_placeholder);
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns the icon grey. The filter is built for every entry and then
            // dropped where the entry counts as received.
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            // received_num goes through Integer.valueOf before the comparison, and a value of 0
            // keeps the greyscale filter.
            if (Integer.valueOf(photos.get(i).received_num) > 0) filter = null;
            photo.setColorFilter(filter);
            this.addView(photo, i);
        }
    }

    public void setPwHomeManual(List<PWHomeInfoBean.GiftManual> photos) {
        this.removeAllViews();
        if(photos == null || photos.size() == 0) return;
        for (int i = 0; i < photos.size(); i++) {
            CircleImageView photo = new CircleImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            layoutParams.leftMargin = (int) margin * i;
            photo.setLayoutParams(layoutParams);
            photo.requestLayout();
            photo.setPadding(2,2,2,2);
            DFImage.INSTANCE.displayUrlWithPlaceholder(photo, photos.get(i).icon_path, R.drawable.img_avatar_placeholder,R.drawable.img_avatar_placeholder);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            // Same rule as the gift wall, but it tests send_num directly; a null filter shows the
            // icon in full colour.
            if (photos.get(i).send_num > 0) {
                filter = null;
            }
            photo.setColorFilter(filter);
            this.addView(photo, i);
        }
    }

    public void setPwHomeMedal(List<PWHomeInfoBean.MedalWall> photos) {
        this.removeAllViews();
        if(photos == null || photos.size() == 0) return;
        for (int i = 0; i < photos.size(); i++) {
            CircleImageView photo = new CircleImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            layoutParams.leftMargin = (int) margin * i;
            photo.setLayoutParams(layoutParams);
            photo.requestLayout();
            photo.setPadding(2,2,2,2);
            DFImage.INSTANCE.displayUrlWithPlaceholder(photo, photos.get(i).path, R.drawable.img_avatar_placeholder,R.drawable.img_avatar_placeholder);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            // Medals are shown in colour when is_have is above zero and in grey otherwise.
            if (photos.get(i).is_have > 0) {
                filter = null;
            }
            photo.setColorFilter(filter);
            this.addView(photo, i);
        }
    }

    /**
     * The flag is stored before delegating, so it must be set here for the placeholder choice in
     * setPhotoImgs to apply.
     */
    public void setPhotoImgs(List<String> photos, boolean isPwHome) {
        this.isPwHome = isPwHome;
        setPhotoImgs(photos);
    }
}

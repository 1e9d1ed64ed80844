/*
 * Stacks four children in one box: a circular avatar, a static or GIF frame image, an SVGA
 * animated frame and a medal image. They are added in that order, so the avatar is drawn
 * underneath and the medal on top. onMeasure sizes the frame, SVGA and medal views to the full box
 * and the avatar to defaultScale of it, and onLayout centres the avatar. The setters load images
 * through Glide or SVGAUtils and record the last URL in avatarUrl, frameUrl or medal_url. setMedal
 * and two of the URL avatar setters compare against that record to skip repeat loads, so the
 * resource-based setters clear it.
 */
package com.chat.base.witget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chat.base.R;
import com.chat.base.util.SVGAUtils;
import com.chat.base.witget.rclayout.RCImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 头像框
 */
public class AvatarFrameView extends ViewGroup {
    /**
     * Last avatar URL requested; the deduplicating setAvatar overloads compare against it, and
     * setAvatar(String) may store null here, which getAvatarUrl maps to "".
     */
    private String avatarUrl = "";
    private String frameUrl = "";
    private String medal_url = "";
    private RCImageView ivAvatar;
    /**
     * Avatar side as a fraction of the view side, read in onMeasure; with an 80dp view the avatar
     * measures about 57dp.
     */
    private float defaultScale = 5f / 7f;
    private ImageView ivFrame;
    private ImageView ivMedal;
    private SVGAImageView svgaFrame;
    /**
     * Only used to drop pending callbacks when the view leaves the window.
     */
    private Handler handler = new Handler();

    public AvatarFrameView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, null);
    }

    public AvatarFrameView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, attrs, 0);
    }

    public AvatarFrameView(Context context, AttributeSet attrs, int defStyleAttr) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs, defStyleAttr);
        ivMedal = new ImageView(context);
        ivFrame = new ImageView(context);
        svgaFrame = new SVGAImageView(context);
        ivAvatar = new RCImageView(context);
        ivAvatar.setStrokeWidth(0);
        ivAvatar.setRoundAsCircle(true);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Add order fixes drawing order: the avatar first, then the frame, the SVGA frame and the
        // medal over it.
        this.addView(ivAvatar);
        this.addView(ivFrame);
        this.addView(svgaFrame);
        this.addView(ivMedal);
        // Gives the layout editor preview a sample frame and a red avatar, since no URLs are set
        // there.
        if (this.isInEditMode()) {
            ivFrame.setImageResource(R.drawable.round_bt_fram);
            ivAvatar.setImageResource(R.color.red);
        }
    }


    public void setFrame(int resId) {
        // Clearing the URL keeps getFrameUrl from reporting a remote frame that this resource has
        // replaced.
        frameUrl = "";
        ivFrame.setImageResource(resId);
    }

    public RCImageView getIvAvatar() {
        return ivAvatar;
    }

    public float getRuleAvatar() {
        return defaultScale;
    }


    /**
     * 头像比例
     *
     * @param defaultScale 头像比例大小
     */
    public void ruleAvatar(float defaultScale) {
        // Read only in onMeasure, so the new ratio shows after the next measure pass; this method
        // does not request one.
        this.defaultScale = defaultScale;
    }

    public String getAvatarUrl() {
        if (avatarUrl == null) {
            return "";
        }
        return avatarUrl;
    }

    public String getFrameUrl() {
        if (frameUrl == null) {
            return "";
        }
        return frameUrl;
    }
    public void setMedal(String url){
        // A non-empty URL equal to the current medal returns early; a null or empty URL always
        // passes, so clearing runs on every such call.
        if(!TextUtils.isEmpty(url)&&url.equals(medal_url)){
            return;
        }
        this.medal_url=url;
        try {
            if (url == null || "".equals(url)) {
                // Resource 0 clears the medal image.
                ivMedal.setImageResource(0);
            } else {
                Glide.with(this).load(url).into(ivMedal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setAvatar(int res) {
        // Resets the recorded URL so that a later deduplicating setAvatar call with the previous
        // URL is not skipped.
        avatarUrl = "";
        ivAvatar.setStrokeWidth(0);
        ivAvatar.setImageResource(res);
    }

    public void setAvatar(String url) {
        // Unlike the other URL overloads, this one reloads on every call and leaves the stroke as
        // it is.
        this.avatarUrl = url;
        Glide.with(this).load(url).placeholder(R.drawable.img_avatar_placeholder).error(R.drawable.img_avatar_placeholder).into(ivAvatar);
    }

    public void setAvatar(String url, int placeholder, int error) {
        // An unchanged non-empty URL returns before anything else, including the stroke reset.
        if(!TextUtils.isEmpty(url)&&url.equals(avatarUrl)){
            return;
        }
        avatarUrl = url;
        ivAvatar.setStrokeWidth(0);
        try {

            // A null or empty URL shows the placeholder resource directly instead of going through
            // Glide.
            if (url == null || url.equals("")) {
                ivAvatar.setImageResource(placeholder);
            } else {
                Glide.with(this).load(url).placeholder(placeholder).error(error).into(ivAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAvatar(String url, int color, float width) {
        // The early return also skips the stroke update, so a colour or width passed with the same
        // URL is not applied.
        if(!TextUtils.isEmpty(url)&&url.equals(avatarUrl)){
            return;
        }
        avatarUrl = url;
        ivAvatar.setStrokeColor(color);
        // Width is in dp, and 0 selects 2dp, so setAvatar(url, color, 0f) draws a 2dp ring
        // converted to pixels by SizeUtils.dp2px.
        if (0 == width) {
            width = 2;
        }
        ivAvatar.setStrokeWidth(SizeUtils.dp2px(width));
        try {

            if (url == null || url.equals("")) {
                ivAvatar.setImageResource(R.drawable.img_avatar_placeholder);
            } else {
                Glide.with(this).load(url).placeholder(R.drawable.img_avatar_placeholder).error(R.drawable.img_avatar_placeholder).into(ivAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFrame(String url) {
        frameUrl = url;
        try {
            // An empty URL clears both frame layers: the static image and any running SVGA
            // animation.
            if (url == null || "".equals(url)) {
                ivFrame.setImageResource(0);
                svgaFrame.stopAnimation(true);
            } else {
                // The SVGA test ignores case. Everything after the first ".svga" is dropped, so
                // trailing query text is not passed to the loader.
                Matcher svgaMatcher = Pattern.compile("\\.svga", Pattern.CASE_INSENSITIVE).matcher(url);
                if (svgaMatcher.find()) {
                    // Cancels any Glide request or image on the static frame so it does not show
                    // under the SVGA animation.
                    Glide.with(this).clear(ivFrame);
                    SVGAUtils.load(getContext(), svgaFrame, url.substring(0, svgaMatcher.end()), 0, 0);
                } else if (url.endsWith("gif")) {
                    // Stopping with clear set to true removes the previous SVGA frame, so only the
                    // Glide image shows.
                    svgaFrame.stopAnimation(true);
                    Glide.with(this).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivFrame);
                } else {
                    svgaFrame.stopAnimation(true);
                    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivFrame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFrameVisible(int visible) {
        // Hiding or showing either frame layer also forgets the frame URL.
        frameUrl = "";
        ivFrame.setVisibility(visible);
    }

    public void setSvgaFrameVisible(int visible) {
        frameUrl = "";
        svgaFrame.setVisibility(visible);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending callback and message, so none runs after
            // detachment.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The frame, SVGA and medal layers cover the whole view.
        ivFrame.layout(0, 0, width, height);
        svgaFrame.layout(0, 0, width, height);
        ivMedal.layout(0,  0, width, height);
        int imgWidth = ivAvatar.getMeasuredWidth();
        int imgHeight = ivAvatar.getMeasuredHeight();
        // Centres the avatar; with a 140px view and a 100px avatar, both offsets are 20px.
        int imgX = (width - imgWidth) / 2;
        int imgY = (height - imgHeight) / 2;
        ivAvatar.layout(imgX, imgY, imgX + imgWidth, imgY + imgHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the 80dp fallback. resolveSize takes the exact size under EXACTLY, the smaller
        // of 80dp and the limit under AT_MOST, and 80dp under UNSPECIFIED.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        int widthSize = resolveSize(defaultSize, widthMeasureSpec);
        int heightSize = resolveSize(defaultSize, heightMeasureSpec);
        //设置自身宽高
        setMeasuredDimension(widthSize, heightSize);
        //约束子View宽高
        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        // The overlay children are forced to the view's own size.
        ivFrame.measure(widthSpec, heightSpec);
        svgaFrame.measure(widthSpec, heightSpec);
        ivMedal.measure(widthSpec, heightSpec);
        //设置子View size
        int avatarWidth = (int) (widthSize * defaultScale);
        int avatarHeight = (int) (heightSize * defaultScale);
        int avatarWidthSpec = MeasureSpec.makeMeasureSpec(avatarWidth, MeasureSpec.EXACTLY);
        int avatarHeightSpec = MeasureSpec.makeMeasureSpec(avatarHeight, MeasureSpec.EXACTLY);
        ivAvatar.measure(avatarWidthSpec, avatarHeightSpec);
    }

    public void setSizeByAvatarSize(int avatarSize) {
        // 1.4 is 7/5, the inverse of the default scale. With the default scale, avatarSize = 100 gives
        // a 140px view and a measured avatar of 140 × 5/7 = 100.
        int size = (int) (avatarSize * 1.4f);
        // The view must already have layout params, for example from its parent, or this line and
        // the next throw a NullPointerException.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = size;
        params.height = size;
        ViewGroup.LayoutParams avatarParams = ivAvatar.getLayoutParams();
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        ivAvatar.setLayoutParams(avatarParams);
        this.requestLayout();
    }
}

/*
 * Builds the activity's root layout and status bar in one of two modes chosen by isSkin().
 * initContentView empties the system content frame and installs a vertical LinearLayout as
 * parentLinearLayout. When isHeader() holds, it puts a TitleBar on top, and in skinned mode it
 * first wraps that bar in a container padded by the status-bar height. setStatusBar makes the bar
 * transparent in skinned mode and white otherwise. Both methods read isSkin(), so an override
 * should return the same value each time to keep layout and bar in step.
 */
package com.chat.base.base.im;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.util.statusbar.StatusBarCompat;
import com.chat.base.witget.TitleBar;

public abstract class SkinBaseMvpActivity<V extends ViewDataBinding, P extends IBasePresenter>extends BaseMvpActivity<V,P> {

    /**
     * Wrapper that holds mTitleBar in skinned mode; it stays null when isSkin() or isHeader() is
     * false.
     */
    LinearLayout linearLayout;
    @Override
    public  void initContentView(){
        if(!isSkin()){
            ViewGroup contentFrameLayout = findViewById(android.R.id.content);
            // Clears any earlier views so the new parent layout is the frame's only child.
            contentFrameLayout.removeAllViews();
            parentLinearLayout = new LinearLayout(this);
            parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            contentFrameLayout.addView(parentLinearLayout);
            if (isHeader()) {
                mTitleBar = new TitleBar(mContext,null);
                parentLinearLayout.addView(mTitleBar);
            }
        }else {
            ViewGroup contentFrameLayout = findViewById(android.R.id.content);
            contentFrameLayout.removeAllViews();
            parentLinearLayout = new LinearLayout(this);
            parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            contentFrameLayout.addView(parentLinearLayout);
            if (isHeader()) {
                mTitleBar = new TitleBar(mContext,null);
                // Wrap the title bar so it sits below the status bar
                linearLayout=new LinearLayout(mContext);
                // Height is 50dp plus the status bar: with 50dp = 150px and a 72px bar, the
                // wrapper is 222px tall, and the top padding of 72px leaves 150px for the title
                // bar.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , SizeUtils.dp2px(50)+ BarUtils.getStatusBarHeight());
                linearLayout.setLayoutParams(params);
                linearLayout.setPadding(0,BarUtils.getStatusBarHeight(),0,0);
                linearLayout.addView(mTitleBar);
                parentLinearLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Defaults to plain mode; because the result is a boxed Boolean, an override returning null
     * throws when it is unboxed in the if checks.
     */
    public Boolean isSkin() {
        return false;
    }

    @Override
    public void setStatusBar() {
        if (isSkin()){
            StatusBarCompat.setStatusBarTransparent(this);
        }else {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        }

    }



}

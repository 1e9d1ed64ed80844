/*
 * Supplies ViewPager pages, one per service card, from the items list. instantiateItem inflates a
 * card, fills in the name, icon, score line, state button and price, and adds it to the container;
 * destroyItem removes it again. The online flag and mode field are read each time a page is built,
 * and getItemPosition makes every page rebuild on notifyDataSetChanged, so callers change items,
 * online or mode and then notify. Taps on the card body or the state button both go to the one
 * OnCheckOrderClickListener with the bound PwService.
 */
package com.chat.im.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.bean.message.PwService;
import com.chat.base.imageload.DFImage;
import com.chat.base.listener.NoDoubleClickListener;
import com.chat.base.util.DrawableUtils;
import com.chat.im.R;

import java.util.ArrayList;
import java.util.List;

public class ChatOrderServiceAdapter extends PagerAdapter {

    public boolean online;//在线接单：true,离线接单：false
    public OnCheckOrderClickListener checkOrderClickListener;
    public Context context;
    public int mode = 0;//正常模式免费模式
    /**
     * Raw list: every non-null entry is cast to PwService in instantiateItem, so any other element
     * type fails there with a ClassCastException.
     */
    public List items=new ArrayList();

    public ChatOrderServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the ViewPager that no existing page keeps its place, so after
        // notifyDataSetChanged all pages are destroyed and rebuilt from the current items, online
        // and mode values.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, which isViewFromObject matches by
        // identity.
        View view = (View) object;

        ((ViewPager) container).removeView(view);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_order_service_item_adapter, null);
        // With an empty list or a null entry, the blank layout is returned without binding it or
        // adding it to the container.
        if (items.size()==0||items.get(position)==null){
            return view;
        }
        PwService item = (PwService) items.get(position);
        View item_content = view.findViewById(R.id.item_content);
        TextView tvState = view.findViewById(R.id.state_tv);
        ImageView ivHead = view.findViewById(R.id.service_item_iv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        TextView tvName = view.findViewById(R.id.service_name);
        TextView tvComment = view.findViewById(R.id.score_msg_tv);
        ImageView iv_flag = view.findViewById(R.id.iv_user_enjoy);
        TextView tvflag = view.findViewById(R.id.tv_user_enjoy);
        TextView originalPriceTv = view.findViewById(R.id.original_price_tv);

        originalPriceTv.setVisibility(View.GONE);
        iv_flag.setVisibility(View.GONE);
        tvflag.setVisibility(View.GONE);

        // The body and the state button report the same item, and the listener tells them apart by
        // the View passed in. While no listener is set, taps do nothing.
        item_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (checkOrderClickListener != null) {
                    checkOrderClickListener.onCheckOrderClick(item, v);
                }
            }
        });
        tvState.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (checkOrderClickListener != null) {
                    checkOrderClickListener.onCheckOrderClick(item, v);
                }
            }
        });
        if (online) {
            tvState.setTextColor(Color.parseColor("#FF1F1F1F"));
            tvState.setBackgroundResource(R.drawable.bg_btn_sure_msg);
            tvState.setText(R.string.message_team_up_immediately);
        } else {
            tvState.setTextColor(Color.parseColor("#999999"));
            tvState.setBackgroundResource(R.drawable.pw_offline_button);
            tvState.setText(R.string.message_temporarily_leave);
        }

        // The score is shown only when it is non-empty and not exactly "0.0" or "0". For example,
        // "4.8" with 12 orders gives "4.8" followed by the formatted order-count text and the
        // score icon, while "0" gives the order-count text alone.
        if (!TextUtils.isEmpty(item.getAppraise_score_avg()) && !item.getAppraise_score_avg().equals("0.0") && !item.getAppraise_score_avg().equals("0")) {
            Drawable drawable = DrawableUtils.getDrawable(context, R.mipmap.im_chat_score);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvComment.setText(item.getAppraise_score_avg() + String.format(StringUtils.getString(R.string.message_team_up_times), item.getOrder_num()));
            tvComment.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvComment.setText(String.format(StringUtils.getString(R.string.message_team_up_times), item.getOrder_num()));
        }

        String dw_name = context.getString(R.string.message_ticket);
        DFImage.INSTANCE.displayUrlPlain(ivHead, item.getIcon_path());
        // The branch order sets precedence: the mode-1 price wins over the new-user price when
        // both apply. Each price reads value, ticket text, "/", unit, so price 10 with unit "hour"
        // gives "10" + ticket text + "/hour", and the regular price is shown struck through beside
        // the discounted one.
        if (mode == 1 && item.getYiyuan_condition() == 1) {//一元限制
            tvflag.setVisibility(View.VISIBLE);
            priceTv.setText(item.getYiyuan_price() + dw_name + "/" + item.getUnit());
            originalPriceTv.setText(item.getPrice() + dw_name + "/" + item.getUnit());
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceTv.setVisibility(View.VISIBLE);
        } else if (item.getNew_user_status() == 1) {//新人限制
            tvflag.setVisibility(View.GONE);
            iv_flag.setVisibility(View.VISIBLE);
            iv_flag.setImageResource(com.chat.base.R.mipmap.ic_splash);
            priceTv.setText(item.getNew_user_price() + dw_name + "/" + item.getUnit());
            originalPriceTv.setVisibility(View.VISIBLE);
            originalPriceTv.setText(item.getPrice() + dw_name + "/" + item.getUnit());
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceTv.setText(item.getPrice() + dw_name + "/" + item.getUnit());
        }

        tvName.setText(item.getService_name());
        // The page is added here and the same View is returned, because destroyItem and
        // isViewFromObject later work on that exact object.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public void setOnCheckOrderClickListener(OnCheckOrderClickListener checkOrderClickListener) {
        this.checkOrderClickListener = checkOrderClickListener;
    }

    public interface OnCheckOrderClickListener {
        void onCheckOrderClick(PwService tai, View v);
    }
}

/*
 * Binds a player's service offers into rows. The invite button's colour, background and label
 * follow the adapter-wide online flag. The level and its divider show only when the service has a
 * grade. A summary line joins the order count with the good-rating rate. The price area picks a
 * discounted price, a new-user price or the plain price. Screens pass the online state, price mode
 * and benefit type through updateData together with the list, and taps on the button or the row go
 * to the child-click listener.
 */
package com.chat.im.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.PwService;
import com.chat.base.imageload.DFImage;
import com.chat.im.R;

import java.util.List;

public class PwServiceAdapter extends BaseQuickAdapter<PwService, BaseViewHolder> {

    /**
     * online, benefitType and priceMode apply to every row alike; assigning them directly changes
     * nothing on screen until the rows are bound again.
     */
    public boolean online;
    public int benefitType;
    public int priceMode = 0;

    public PwServiceAdapter() {
        super(R.layout.service_item_adapter);
    }

    /**
     * The three flags are stored before setNewData replaces the list, so the rows it rebinds read
     * the new values.
     */
    public void updateData(boolean online, List<PwService> pwServices, int priceMode, int benefitType ) {
        this.online = online;
        this.priceMode = priceMode;
        this.benefitType = benefitType;
        setNewData(pwServices);

    }

    @Override
    public void convert(BaseViewHolder holder, PwService pwService) {
        holder.addOnClickListener(R.id.service_invitation_tv, R.id.content_rl);
        TextView serviceInvitationTv = holder.getView(R.id.service_invitation_tv);
        ImageView ivGame = holder.getView(R.id.iv_game);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvLevel = holder.getView(R.id.tv_level);
        TextView tvDivider = holder.getView(R.id.tv_divider);
        TextView tvGame = holder.getView(R.id.tv_game);
        TextView serviceNumTv = holder.getView(R.id.service_num_tv);
        ImageView ivUserEnjoy = holder.getView(R.id.iv_user_enjoy);
        TextView tvUserEnjoy = holder.getView(R.id.tv_user_enjoy);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        // The original price, the badge icon and the badge text are hidden on every bind, because
        // only the branches below turn them on and a recycled holder keeps the previous row's
        // state.
        tvOriginalPrice.setVisibility(View.GONE);
        ivUserEnjoy.setVisibility(View.GONE);
        tvUserEnjoy.setVisibility(View.GONE);
        if (online){
            serviceInvitationTv.setTextColor(Color.parseColor("#FF0BCEBA"));
            serviceInvitationTv.setBackgroundResource(R.drawable.bg_btn_service);
            serviceInvitationTv.setText(StringUtils.getString(R.string.find_ta_play_with));
        }
        else{
            serviceInvitationTv.setTextColor(Color.parseColor("#999999"));
            serviceInvitationTv.setBackgroundResource(R.drawable.pw_offline_button);
            serviceInvitationTv.setText(R.string.message_temporarily_leave);
        }
        if (!TextUtils.isEmpty(pwService.getGrade())){
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(pwService.getGrade());
            tvDivider.setVisibility(View.VISIBLE);
        } else {
            tvLevel.setVisibility(View.GONE);
            tvDivider.setVisibility(View.GONE);
        }
        // Example: order count 12 and rate "98%" give the literal prefix, then 12, then the times
        // string, then the rate clause. An empty rate drops the clause.
        StringBuilder builder = new StringBuilder("开黑");
        builder.append(pwService.getOrder_num()).append(StringUtils.getString(R.string.times));

        if (!TextUtils.isEmpty(pwService.getGood_appraise_rate())){
            builder.append("，有").append(pwService.getGood_appraise_rate()).append("的队友给了好评");
        }
        serviceNumTv.setText(builder.toString());
        String ticket = StringUtils.getString(R.string.message_ticket);

        DFImage.INSTANCE.displayUrlPlain(ivGame, pwService.getIcon_path());
        // The discount applies only when the adapter's price mode is 1 and this service's
        // condition flag is 1. Otherwise a new-user status of 1 shows the new-user price, and if
        // neither holds, the plain price stands alone. In both special cases the plain price is
        // also shown struck through as the original.
        if (priceMode == 1 && pwService.getYiyuan_condition() == 1){
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvUserEnjoy.setVisibility(View.VISIBLE);
            // 判断是首次还是新员工福利
            if(benefitType ==1){
                tvUserEnjoy.setText(R.string.first_ticket);
            }else if(benefitType ==2){
                tvUserEnjoy.setText(R.string.new_employee_benefits);
            }else{
                tvUserEnjoy.setVisibility(View.GONE);
            }
            // Each price reads as value, ticket string, slash and unit, so price 1 with unit u
            // gives "1" + ticket + "/u".
            tvPrice.setText(pwService.getYiyuan_price()+ticket+"/" +pwService.getUnit());
            tvOriginalPrice.setText(pwService.getPrice()+ticket+"/" +pwService.getUnit());
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        }else {
            if (pwService.getNew_user_status() == 1){
                ivUserEnjoy.setVisibility(View.VISIBLE);
                tvOriginalPrice.setVisibility(View.VISIBLE);
                ivUserEnjoy.setImageResource(com.chat.base.R.mipmap.ic_splash);
                tvPrice.setText(pwService.getNew_user_price()+ticket+"/" +pwService.getUnit());
                tvOriginalPrice.setText(pwService.getPrice()+ticket+"/" +pwService.getUnit());
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            }else {
                tvPrice.setText(pwService.getPrice()+ticket+"/" +pwService.getUnit());
            }
        }
        tvGame.setText(pwService.getService_name());
    }
}

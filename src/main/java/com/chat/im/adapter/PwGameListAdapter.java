/*
 * Fills a game-service card from a list bean: the icon with an avatar placeholder, the platform
 * nickname, the service name, and up to three detail entries. The first detail entry becomes the
 * area, and the second and third entries form the level line.
 */
package com.chat.im.adapter;

import android.widget.ImageView;

import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.PwGameCardListBean;
import com.chat.base.bean.message.PwServiceDetail;
import com.chat.base.imageload.DFImage;
import com.chat.im.R;

import java.util.List;

public class PwGameListAdapter extends BaseQuickAdapter<PwGameCardListBean, BaseViewHolder> {

    public PwGameListAdapter() {
        super(R.layout.item_pw_game_card_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, PwGameCardListBean item) {
        DFImage.INSTANCE.displayUrl((ImageView)helper.getView(R.id.iv_game_head), item.getService_icon(), com.chat.base.R.drawable.img_avatar_placeholder, com.chat.base.R.drawable.img_avatar_placeholder);
        helper.setText(R.id.tv_game_platform, item.getService_nickname());
        helper.setText(R.id.tv_game_name, item.getService_name());
        // With a null or empty detail list, the area and level texts stay empty.
        helper.setText(R.id.tv_service_area, "");
        helper.setText(R.id.tv_game_level, "");
        List<PwServiceDetail> pwServiceDetails = item.getService_detail();
        if (pwServiceDetails != null) {
            int size = pwServiceDetails.size();
            if (size > 0){
                PwServiceDetail pwServiceDetail = pwServiceDetails.get(0);
                helper.setText(R.id.tv_service_area, pwServiceDetail.getName());
                // Example: details [A, B] show level "B", and [A, B, C] show "B ｜ C" with a
                // full-width bar. Entries past the third are ignored.
                if (size > 1){
                    PwServiceDetail pwServiceDetail2 = pwServiceDetails.get(1);
                    if (pwServiceDetail2 != null){
                        helper.setText(R.id.tv_game_level, pwServiceDetail2.getName());
                    }
                    if (size > 2){
                        PwServiceDetail pwServiceDetail3 = pwServiceDetails.get(2);
                        // A null second or third entry leaves the level as the earlier steps set
                        // it, so [A, B, null] still shows "B".
                        if (pwServiceDetail3 != null && pwServiceDetail2 != null){
                            helper.setText(R.id.tv_game_level, pwServiceDetail2.getName()+" ｜ "+pwServiceDetail3.getName());
                        }
                    }
                }
            }
        }
    }
}

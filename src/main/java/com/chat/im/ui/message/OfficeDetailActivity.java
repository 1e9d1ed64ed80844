/*
 * Shows a paged list of official announcements. initData sets up the title bar, posts the unread
 * count from the intent on EventBus, attaches an OfficeDetailAdapter and asks the presenter for
 * page 1. showOfficeDetail replaces the list, while showOfficeInfo appends a later page and is the
 * only place the page counter advances. A load-more request asks for page + 1, and the error
 * callbacks only change the footer or the empty view. Tapping an item child opens the item's
 * notice_url through handleUrlJump.
 */
package com.chat.im.ui.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.base.base.im.SkinBaseMvpActivity;
import com.chat.base.bean.message.OfficeDetailBean;
import com.chat.base.chatsocket.event.NotifyUnreadNumEvent;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.ktx.BannerClickHelperKt;
import com.chat.base.listener.NoDoubleClickListener;
import com.chat.base.util.Global;
import com.chat.im.R;
import com.chat.im.adapter.OfficeDetailAdapter;
import com.chat.im.contract.OfficeDetailCotract;
import com.chat.im.databinding.ActivityNoticeMessageBinding;
import com.chat.im.presenter.OfficeDetailPresenter;

import org.greenrobot.eventbus.EventBus;

public class OfficeDetailActivity extends SkinBaseMvpActivity<ActivityNoticeMessageBinding, OfficeDetailPresenter>  implements OfficeDetailCotract.OfficeDatailView {

    public RecyclerView recyclerView;
    public OfficeDetailAdapter adapter;
    public RelativeLayout bgLayout;
    /**
     * Last page shown in the list: it starts at 1 for the first load and only showOfficeInfo
     * increments it, so a failed load-more leaves it unchanged and the retry asks for the same
     * page.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @Override
    public void initData() {
        recyclerView = getmBinding().recyclerView;
        bgLayout = (RelativeLayout) findViewById(R.id.rl_Bg);
        mTitleBar.setTitle(getString(R.string.official_announcement));
        mTitleBar.getTitleTextView().getPaint().setFakeBoldText(true);
        mTitleBar.getLeftImage().setImageDrawable(getDrawable(com.chat.base.R.drawable.ic_back_black));


        // Defaults to 0 when the intent carries no "unread" extra; the value is broadcast on the
        // default EventBus as a NotifyUnreadNumEvent.
        int unread= getIntent().getIntExtra("unread",0);
        EventBus.getDefault().post(new NotifyUnreadNumEvent(unread));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setScrollbarFadingEnabled(false);
        bgLayout.setBackgroundColor(Color.parseColor("#F5F5F7"));
        adapter = new OfficeDetailAdapter();
        recyclerView.setAdapter(adapter);
        GroWingIoChattingUtil.reportMassageModule(4600,"01" ,"", "", "");

        // Must come after the adapter is created, because the result callbacks call methods on the
        // adapter.
        mPresenter.refreshPage(page);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no presenter there is nothing to load, so load-more is ended with true
                // passed to loadMoreEnd.
                if (mPresenter == null) {
                    adapter.loadMoreEnd(true);
                    return;
                }
                // The next page is requested; the page number advances once it arrives.
                mPresenter.loadPage(page + 1);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a repeated tap on the same view that arrives in quick succession.
                if (NoDoubleClickListener.isDoubleClick(view)) {
                    return;
                }
                OfficeDetailBean.ListBean listBean = OfficeDetailActivity.this.adapter.getItem(position);
                if (listBean != null) {
                    // When the author is empty the literal "活动" is passed as the label instead.
                    BannerClickHelperKt.handleUrlJump(
                            mContext,
                            listBean.getNotice_url(),
                            TextUtils.isEmpty(listBean.getAuthor()) ? "活动" : listBean.getAuthor()
                    );
                }
            }
        });
    }

    @Override
    public void showOfficeError(String msg) {
        adapter.loadMoreFail();
    }

    @Override
    public OfficeDetailPresenter createPresenter() {
        return new OfficeDetailPresenter(this);
    }

    @Override
    public void showOfficeDetail(OfficeDetailBean officeDetailBean) {
        adapter.loadMoreComplete();
        // A null result, a null list or an empty list all fall to the empty view; setNewData is
        // not called then, so rows already in the adapter stay.
        if (officeDetailBean != null && officeDetailBean.getList() != null && officeDetailBean.getList().size() > 0) {
            adapter.setNewData(officeDetailBean.getList());
            // fewer than a full page means there is nothing more to load
            if (officeDetailBean.getList().size() < 10) {
                adapter.loadMoreEnd(true);
            }
        } else {
            adapter.setEmptyView(Global.createEmptyView(StringUtils.getString(R.string.oh_this_empty), com.chat.base.R.mipmap.icon_empty_play));
        }
    }

    @Override
    public void showOfficeInfo(OfficeDetailBean officeDetailBean) {
        // Incremented before the result is checked, so an empty page still counts: after page 1,
        // loadPage(2) lands here, page becomes 2 and the next request asks for 3.
        page++;
        adapter.loadMoreComplete();
        if (officeDetailBean != null && officeDetailBean.getList() != null && officeDetailBean.getList().size() > 0) {
            adapter.addData(officeDetailBean.getList());
            if (officeDetailBean.getList().size() < 10) {
                adapter.loadMoreEnd(true);
            }
        } else {
            // An empty later page ends load-more without touching the rows already shown.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showOfficeTips(String msg) {
        // Swaps the empty view for an error view and also marks any pending load-more as failed.
        adapter.setEmptyView(Global.createErrorView());
        adapter.loadMoreFail();
    }
}

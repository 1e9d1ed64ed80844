/*
 * Shows a paged, pull-to-refresh list of family notices. initView sets up the status bar, the list
 * and the observers, and initData loads the first page through getNoticeList(false). Reaching the
 * end of the list calls getNoticeList(true) and appends the returned page. The first-page response
 * also decides whether the publish button is shown; that button opens FamilySetNoticeActivity.
 */
package com.chat.im.ui.message

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.chat.base.base.im.mvvmbase.BaseKTActivity
import com.chat.base.util.Global
import com.chat.base.util.NoDoubleClickUtil
import com.chat.im.R
import com.chat.im.databinding.ActivityFamilyNoticeListBinding
import com.chat.im.ui.vm.FamilyNoticeListViewModel

class FamilyNoticeListActivity : BaseKTActivity<FamilyNoticeListViewModel, ActivityFamilyNoticeListBinding>() {

    companion object

    val adapter = FamilyNoticeListAdapter()

    override fun isHeader(): Boolean {
        return false
    }

    override fun initData() {
        loadNoticeList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(window, true)
        BarUtils.setStatusBarColor(window, Color.WHITE)
        BarUtils.addMarginTopEqualStatusBarHeight(parentLinearLayout)
        initRecycler()
        initListener()
        // Pulling down reloads from the first page and replaces the adapter's data.
        mBinding?.swipeContainer?.setOnRefreshListener {
            loadNoticeList()
        }
    }

    private fun initListener() {
        // The view model can stop the refresh spinner and mark the end of paging through these
        // streams, separately from the per-request observers below.
        viewModel.refreshFinish.observe(this) {
            mBinding?.swipeContainer?.finishRefresh()
        }
        viewModel.loadMoreEnd.observe(this) {
            adapter.loadMoreEnd()
        }

        mBinding?.ivBack?.setOnClickListener {
            finish()
        }
        mBinding?.tvSend?.setOnClickListener {
            // Rapid repeated taps are ignored, so the publish screen opens only once.
            if(NoDoubleClickUtil.isDoubleClick()){
                return@setOnClickListener
            }
            FamilySetNoticeActivity.start(this)
        }
    }

    fun initRecycler() {
        mBinding?.recycler?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(this)
            adapter.setEmptyView(Global.createEmptyView(getString(R.string.currently_no_family_announcement), com.chat.base.R.mipmap.icon_empty_play))
            adapter.bindToRecyclerView(recycler)
            recycler.adapter = adapter
            // Scrolling to the end of the recycler triggers loadMoreNotices.
            adapter.setOnLoadMoreListener({ loadMoreNotices() }, recycler)
        }
    }

    /**
     * 加载通知列表
     */
    fun loadNoticeList() {
        // Each call observes the LiveData returned by the view model. The spinner is stopped
        // before the null check, so a null response still ends the refresh.
        viewModel.getNoticeList(false).observe(this) {
            mBinding?.swipeContainer?.finishRefresh()
            if (it == null) return@observe
            adapter.setNewData(it.data)
            // The publish button shows only when notice_publish is 1; any other value hides it.
            mBinding?.tvSend?.visibility = if (it.notice_publish == 1) View.VISIBLE else View.GONE
        }
    }

    private fun loadMoreNotices() {
        viewModel.getNoticeList(true).observe(this) {
            // loadMoreComplete runs before the null check, so the footer leaves its loading state
            // even when the page is null.
            adapter.loadMoreComplete()
            if (it == null) return@observe
            adapter.addData(it.data)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_family_notice_list
    }
}

/*
 * Shows a paged list of users for one relationship type: type 2 loads through requestFans and
 * every other type through requestFollows, with the type read from the fragment arguments.
 * onViewCreated connects the pull-to-refresh and load-more gestures to loadData, which asks the
 * view model for the current page. Results come back through mResultLiveData into handleResult,
 * which treats page 1 as a full replacement and any higher page as an append. Tapping the
 * follow-state control either follows at once or asks before unfollowing, and the view model's
 * followLiveData reply is applied by onFollowChanged. Count changes are broadcast on EventBus as
 * CONTACT_TOTAL_NUM and CONTACT_CHANGE_NUM.
 */
package com.chat.im.ui.fragment.contactList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.base.BaseFragment
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.my.AttenBaseBean
import com.chat.base.bean.my.MyAttenBean
import com.chat.base.event.EventBusEntity
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.ScreenUtils
import com.chat.base.util.SizeUtils
import com.chat.base.widget.ConfirmDialog
import com.chat.base.witget.EmptyView
import com.chat.im.R
import com.chat.im.databinding.FragmentContactListBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus

class ContactListFragment : BaseFragment<FragmentContactListBinding>() {
    val viewModel: ContactListVM by viewModels()
    private val uid: String by lazy { readUid() }
    /**
     * A Bundle without the "type" key gives 0, not 1, so the fallback of 1 applies only when there
     * are no arguments at all; a type of 0 loads follows like type 1 but gets an empty view with
     * no text.
     */
    private val type: Int by lazy { arguments?.getInt("type") ?: 1 }
    val adapter: ContactListAdapter by lazy { createAdapter() }
    /**
     * This is the 1-based page shared by loadData and handleResult: onRefresh resets it to 1 and
     * onLoadMore raises it before the request goes out.
     */
    var page = 1
    /**
     * Holds the last successful first-page response; onFollowChanged lowers its total when a type
     * 1 row is removed.
     */
    var attenBean: AttenBaseBean? = null

    private fun readUid(): String = arguments?.getString("uid") ?: LoginUtils.getUid().orEmpty()

    private fun createAdapter(): ContactListAdapter {
        return ContactListAdapter(type).apply {
            addOnItemChildClickListener(R.id.tvFollowState) { adapter, view, position ->
                onFollowClick(adapter, view, position)
            }
            setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            // Needed so the view that showEmptyView assigns is displayed once the item list is
            // empty.
            isEmptyViewEnable = true
        }
    }

    private fun handleResult(resp: BaseResponse<AttenBaseBean>) {
        // The branch is chosen by page when the response arrives, so a refresh that has reset page
        // to 1 is handled as a full reload.
        if (page > 1) appendPage(resp) else handleFirstPage(resp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.contactList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.contactList.adapter = adapter
        mBinding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // Both observers are tied to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered.
        viewModel.mResultLiveData.observe(viewLifecycleOwner) { resp -> handleResult(resp) }
        viewModel.followLiveData.observe(viewLifecycleOwner) { pair -> onFollowChanged(pair) }
        loadData()
    }

    fun handleFirstPage(resp: BaseResponse<AttenBaseBean>) {
        val countBean = resp.data as AttenBaseBean?
        EventBus.getDefault()
            .post(EventBusEntity("CONTACT_TOTAL_NUM", type to (countBean?.total ?: 0)))
        // The list is cleared before the success check, so a failed reload leaves it empty and
        // shows the empty view.
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
        if (resp.isSuccess) {
            attenBean = resp.data as AttenBaseBean?
            val list = attenBean?.data ?: emptyList()
            if (list.isNotEmpty()) {
                adapter.addAll(list)
                adapter.notifyDataSetChanged()
                val cur = attenBean?.current_page ?: 0
                val last = attenBean?.last_page ?: 0
                // Load more stays on only while current_page < last_page: page 1 of 3 enables it,
                // 3 of 3 disables it, and missing values both count as 0, which disables it.
                if (cur < last) mBinding.refreshLayout.setEnableLoadMore(true)
                else mBinding.refreshLayout.setEnableLoadMore(false)
            } else {
                mBinding.refreshLayout.setEnableLoadMore(false)
                showEmptyView()
            }
        } else {
            showEmptyView()
            mBinding.refreshLayout.setEnableLoadMore(false)
        }
        // Every branch reaches this call, so the refresh animation always ends.
        mBinding.refreshLayout.finishRefresh()
    }

    fun showEmptyView() {
        val empty = EmptyView(requireContext())
        // Types other than 1 and 2 get an EmptyView with no text or image set.
        if (type == 1) {
            empty.setText(getString(R.string.message_no_focus))
            empty.setImage(com.chat.base.R.mipmap.icon_empty_play)
        } else if (type == 2) {
            empty.setImage(com.chat.base.R.mipmap.icon_empty_play)
            empty.setText(getString(R.string.message_no_one_attention))
        }
        adapter.emptyView = empty
    }

    fun appendPage(resp: BaseResponse<AttenBaseBean>) {
        if (resp.isSuccess) {
            val atten = resp.data as AttenBaseBean?
            val list = atten?.data
            // A failed, null or empty page ends loading with the no-more-data state; page keeps
            // its raised value.
            if (atten != null && list != null && list.isNotEmpty()) {
                adapter.addAll(list)
                // For example, page 2 of 3 ends this load but keeps load more available, while
                // page 3 of 3 marks the list as complete.
                if (atten.current_page < atten.last_page) {
                    mBinding.refreshLayout.finishLoadMore()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentContactListBinding = FragmentContactListBinding.inflate(inflater, container, false)

    private fun onFollowClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps on rows whose item is not a MyAttenBean are ignored.
        val item = adapter.getItem(position) as? MyAttenBean ?: return
        showUnfollowConfirm(item, position)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val atten = adapter.getItem(position) as? MyAttenBean
        // A row without a MyAttenBean or followuid still opens the homepage, but with an empty
        // uid.
        val targetUid = atten?.followuid ?: ""
        ProviderUtil.getFlutterProvider().jumpFlutterPage(
            "userhomepage",
            mutableMapOf("uid" to targetUid, "isChat" to false, "isSkill" to false)
        )
    }

    fun showUnfollowConfirm(item: MyAttenBean, position: Int) {
        // A status of 1 counts as currently followed.
        val isCurrentFollowed = (item.status == 1)
        val targetUid = item.followuid ?: ""
        // In the fans list, an unfollowed user is followed at once with no dialog; every other
        // tap, including every tap in the type 1 list, first asks to confirm an unfollow.
        if (type == 2 && isCurrentFollowed.not()) {
            viewModel.addFollowConstant(
                mutableMapOf(
                    "token" to LoginUtils.getToken(),
                    "followuid" to targetUid,
                    "is_return_mutual" to "1", "position" to "3"
                ), position
            )
        } else {
            XPopup.Builder(requireContext()).isDestroyOnDismiss(true)
                .maxWidth(ScreenUtils.getScreenWidth() - SizeUtils.dpToPx(80f))
                .borderRadius(SizeUtils.dpToPx(12f))
                .asCustom(
                    ConfirmDialog(
                        requireContext(),
                        StringUtils.getString(R.string.confirm_no_longer_follow),
                        confirmListener = OnConfirmListener { cancelFollow(targetUid, position) })
                ).show()
        }
    }

    /**
     * The position is passed along so the followLiveData reply can locate the row to update.
     */
    private fun cancelFollow(uid: String, position: Int) {
        viewModel.cancelFollowContact(
            hashMapOf("token" to LoginUtils.getToken(), "followuid" to uid),
            position
        )
    }

    private fun onFollowChanged(followInfo: Pair<Int, Int>) {
        // followInfo carries the new status first and the row position second; status 0 in the
        // type 1 list means the user was unfollowed, so the row is removed.
        if (type == 1 && followInfo.first == 0) {
            // 分类1：取关后台后，移出列表
            adapter.removeAt(followInfo.second)
            val countBean = attenBean
            if (countBean != null) {
                // total is lowered in place, and the posted value is clamped at 0: a total of 0
                // becomes -1, but 0 is posted.
                countBean.total--
                EventBus.getDefault()
                    .post(
                        EventBusEntity(
                            "CONTACT_TOTAL_NUM",
                            type to Math.max(countBean.total, 0)
                        )
                    )
            }
            // Removing the last row leaves the list empty, so the empty view is rebuilt.
            if (adapter.items.isEmpty()) {
                showEmptyView()
            }
        } else {
            // 更新列表item状态
            EventBus.getDefault()
                .post(
                    EventBusEntity(
                        "CONTACT_CHANGE_NUM",
                        type to 1
                    )
                )
            // In every other case the new status is written into the row and only that position is
            // redrawn.
            adapter.getItem(followInfo.second)?.apply { status = followInfo.first }
            adapter.notifyItemChanged(followInfo.second)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    fun loadData() {
        if (type == 2) viewModel.requestFans(page) else viewModel.requestFollows(page)
    }

    companion object
}

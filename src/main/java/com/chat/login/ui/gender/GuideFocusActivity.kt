/*
 * Shows recommended users fetched with the login token, binding up to ten of them into fixed item
 * views, and lets the user pick which ones to follow. Each loaded user starts selected. Tapping an
 * item toggles its uid in selectedUids and refreshes the count on the focus button. The focus
 * button sends the selected uids as one comma-joined list and then reuses the skip button's click
 * to open the main screen.
 */
package com.chat.login.ui.gender

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.UserInfoEntity
import com.chat.base.net.RetrofitEngine
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.GlideUtils
import com.chat.base.util.LoginUtils
import com.chat.login.R
import com.chat.login.api.LoginService
import com.chat.login.databinding.ActivityGuideFocusBinding
import com.chat.login.databinding.ItemGuideFocusBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GuideFocusActivity : BaseViewBindingActivity<ActivityGuideFocusBinding>() {

    /**
     * Created on first access through the loginService getter.
     */
    private val serviceLazy: Lazy<LoginService> = lazy { RetrofitEngine.createService(LoginService::class.java) }

    private val users = ArrayList<UserInfoEntity>()

    /**
     * Uids are kept as strings in insertion order, which is the order followUsers sends them.
     */
    private val selectedUids = ArrayList<String>()


    override fun hasHeader(): Boolean = false
    override fun initView() {
        mBinding.skipButton.setOnClickListener {
            ProviderUtil.getAppProvider().toMainActivity()
        }
        mBinding.focusButton.setOnClickListener {
            if (selectedUids.isEmpty()) {
                // With nothing selected, focusing does the same as skipping, and no request is
                // sent.
                mBinding.skipButton.callOnClick()
            } else {
                // followUsers only launches a coroutine and returns, so navigation starts before
                // the follow request finishes.
                followUsers()
                mBinding.skipButton.callOnClick()
            }
        }

        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch {
            val params = mutableMapOf<String, String>("token" to LoginUtils.getToken())
            val result = loginService.getRecommendUsers(params)
            // A null data list is treated as empty, so nothing is bound and the button label is
            // left unchanged.
            users.addAll(result.data ?: ArrayList())
            // Every recommended user starts out selected; at most ten item slots are filled
            result.data?.forEachIndexed { index, userInfo ->
                selectedUids.add(userInfo.uid.toString())
                // Users past index 9 still add their uid to selectedUids and the count, but they
                // get no item view.
                when (index) {
                    0 -> bindUserItem(mBinding.firstUser, userInfo)
                    1 -> bindUserItem(mBinding.secondUser, userInfo)
                    2 -> bindUserItem(mBinding.thirdUser, userInfo)
                    3 -> bindUserItem(mBinding.forthUser, userInfo)
                    4 -> bindUserItem(mBinding.fifthUser, userInfo)
                    5 -> bindUserItem(mBinding.sixthUser, userInfo)
                    6 -> bindUserItem(mBinding.seventhUser, userInfo)
                    7 -> bindUserItem(mBinding.eighthUser, userInfo)
                    8 -> bindUserItem(mBinding.ninthUser, userInfo)
                    9 -> bindUserItem(mBinding.tenthUser, userInfo)
                }
                // For example, three users give the label message_focus followed by "(3)".
                mBinding.focusButton.text =
                    "${getString(R.string.message_focus)}(${selectedUids.size})"
            }
        }
    }

    private fun bindUserItem(itemBinding: ItemGuideFocusBinding, userInfo: UserInfoEntity) {
        itemBinding.root.visibility = View.VISIBLE
        itemBinding.tvUserName.text = userInfo.nickname
        itemBinding.ivUserSex.setImageResource(
            if (userInfo.sex == "1") {
                R.mipmap.icon_share_boy
            } else {
                R.mipmap.icon_share_girl
            }
        )
        GlideUtils.loadAvatar(this, userInfo.avatar, itemBinding.ivUserAvatar)
        // loadData adds the uid before binding, so the check marker is visible when the item first
        // appears.
        itemBinding.selectView.visibility =
            if (selectedUids.contains(userInfo.uid.toString())) View.VISIBLE else View.GONE
        itemBinding.root.setOnClickListener {
            // This toggles selection, and the label below is recounted after each tap.
            if (selectedUids.contains(userInfo.uid.toString())) {
                selectedUids.remove(userInfo.uid.toString())
                itemBinding.selectView.visibility = View.GONE
            } else {
                selectedUids.add(userInfo.uid.toString())
                itemBinding.selectView.visibility = View.VISIBLE
            }
            mBinding.focusButton.text =
                "${getString(R.string.message_focus)}(${selectedUids.size})"
        }
    }


    private val loginService: LoginService
        get() = serviceLazy.value

    private fun followUsers() {
        // The request is launched in MainScope rather than lifecycleScope, so it is not cancelled
        // when this activity is destroyed after navigation.
        MainScope().launch {
            val builder = StringBuilder()
            selectedUids.forEach {
                // A comma goes before every uid except the first, so ["12","34"] becomes "12,34".
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(it)
            }
            val params = mutableMapOf<String, String>("followuids" to builder.toString())
            loginService.followUsers(params)
        }
    }

    override fun generateViewBinding(): ActivityGuideFocusBinding {
        return ActivityGuideFocusBinding.inflate(layoutInflater)
    }


}

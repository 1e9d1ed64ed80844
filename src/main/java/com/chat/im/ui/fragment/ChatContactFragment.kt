/*
 * Shows a follows page and a fans page, both supplied by the Flutter provider, inside a pager that
 * only code can move. Two buttons and a tab layout take their labels from tabData, whose order
 * matches focusFragments, so index 0 means follows and index 1 means fans throughout. Tapping a
 * button restyles both buttons and scrolls the pager. Selecting a tab scrolls the pager but leaves
 * the button styles as they were. After onViewCreated returns, a posted click selects the follows
 * button by default.
 */
package com.chat.im.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.chat.base.adapter.MainTabApt
import com.chat.base.base.BaseFragment
import com.chat.base.bean.chatroom.TabEntity
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.im.R
import com.chat.im.databinding.FragmentChatContactBinding
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hjq.shape.drawable.ShapeGradientOrientation

class ChatContactFragment : BaseFragment<FragmentChatContactBinding>() {
    private val loginUid: String by lazy {
        LoginUtils.getUid()
    }

    // 关注和粉丝fragment
    private val focusFragments: List<Fragment> by lazy {
        // Built once on first use, and its order must match tabData because the buttons and tabs
        // address pages by index.
        mutableListOf(
            ProviderUtil.getFlutterProvider().providerFocusFragment(),
            ProviderUtil.getFlutterProvider().providerFansFragment(),
        )
    }

    // 关注和粉丝标签
    private val tabData: ArrayList<TabEntity> by lazy {
        // getString needs an attached context, so first access must come after attach; here that
        // first access is in onViewCreated.
        arrayListOf(
            TabEntity(getString(R.string.message_focus)),
            TabEntity(getString(R.string.message_fans)),
        )
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentChatContactBinding {
        return FragmentChatContactBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置关注和粉丝按钮
        mBinding.followButton.text = tabData[0].title
        mBinding.fansButton.text = tabData[1].title

        // Both select methods restyle both buttons. The default click is posted, so it runs after
        // this method, once the pager adapter is set.
        mBinding.followButton.setOnClickListener { selectFocusTab(it) }
        mBinding.fansButton.setOnClickListener { selectFansTab(it) }
        // 默认选中关注
        mBinding.followButton.post { clickFocusTab() }

        // The cast changes only the static element type; the layout receives the same list of
        // TabEntity items.
        @Suppress("UNCHECKED_CAST")
        mBinding.contactTabLayout.setTabData(tabData as ArrayList<CustomTabEntity>)
        // Tab selection smooth-scrolls the pager to the same index but does not change which
        // button looks selected.
        mBinding.contactTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mBinding.contactViewPager.setCurrentItem(position, true)
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselect(position: Int) {}
        })

        // Without a parent fragment the pager gets no adapter and the settings below are skipped,
        // while the buttons and tabs keep their listeners.
        parentFragment ?: return

        // The pages are children of this fragment, which holds the pager.
        mBinding.contactViewPager.adapter = MainTabApt(
            this,
            focusFragments,
            tabData.map { it.tabTitle },
        )
        // Swiping is disabled, so the page changes only through the buttons or the tab layout.
        mBinding.contactViewPager.isUserInputEnabled = false
        // With only two pages, a limit of one keeps both pages alive once either is shown.
        mBinding.contactViewPager.offscreenPageLimit = 1
    }

    /**
     * performClick sends the default selection through the same listener as a user tap, which
     * reaches selectFocusTab.
     */
    private fun clickFocusTab() {
        mBinding.followButton.performClick()
    }

    /**
     * Gives the follow button a rounded left-to-right gradient of color_4E3D00, white and
     * color_4E3D00, and makes the fans button transparent, then scrolls to page 0.
     */
    private fun selectFocusTab(view: View) {
        mBinding.followButton.isSelected = true
        mBinding.fansButton.isSelected = false
        mBinding.followButton.shapeDrawableBuilder.apply {
            setRadius(5)
            setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
            setSolidGradientColors(
                ContextCompat.getColor(requireContext(), com.chat.base.R.color.color_4E3D00),
                ContextCompat.getColor(requireContext(), com.chat.base.R.color.white),
                ContextCompat.getColor(requireContext(), com.chat.base.R.color.color_4E3D00),
            )
            // The builder changes above take effect only when intoBackground applies them to the
            // button.
            intoBackground()
        }
        mBinding.fansButton.shapeDrawableBuilder.apply {
            setRadius(5)
            setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
            setSolidGradientColors(
                ContextCompat.getColor(requireContext(), R.color.TRANSPARENT),
                ContextCompat.getColor(requireContext(), R.color.TRANSPARENT),
                ContextCompat.getColor(requireContext(), R.color.TRANSPARENT),
            )
            intoBackground()
        }

        mBinding.contactViewPager.setCurrentItem(0, true)
    }

    /**
     * This mirrors selectFocusTab with the styles swapped, so exactly one button shows the
     * gradient after either call.
     */
    private fun selectFansTab(view: View) {
        mBinding.followButton.isSelected = false
        mBinding.fansButton.isSelected = true
        mBinding.followButton.shapeDrawableBuilder.apply {
            setRadius(5)
            setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
            setSolidGradientColors(
                ContextCompat.getColor(requireContext(), R.color.TRANSPARENT),
                ContextCompat.getColor(requireContext(), R.color.TRANSPARENT),
                ContextCompat.getColor(requireContext(), R.color.TRANSPARENT),
            )
            intoBackground()
        }
        mBinding.fansButton.shapeDrawableBuilder.apply {
            setRadius(5)
            setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
            setSolidGradientColors(
                ContextCompat.getColor(requireContext(), com.chat.base.R.color.color_4E3D00),
                ContextCompat.getColor(requireContext(), com.chat.base.R.color.white),
                ContextCompat.getColor(requireContext(), com.chat.base.R.color.color_4E3D00),
            )
            intoBackground()
        }

        // Page 1 is the fans fragment, the second entry in focusFragments.
        mBinding.contactViewPager.setCurrentItem(1, true)
    }
}

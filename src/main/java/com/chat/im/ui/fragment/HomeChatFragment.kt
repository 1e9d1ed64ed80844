/*
 * Shows a two-page chat screen with the message list and the contact list in a ViewPager2, driven
 * by a TabLayout whose tabs carry custom views with a gradient title and an indicator background.
 * Once the view exists, initView does the setup in order: it pushes the top area below the status
 * bar, sets the pager adapter, links tabs and pager with TabLayoutMediator, swaps each tab for a
 * custom view, and then adds listeners that keep the pager, the tab styling and the clean icon in
 * step. The clean icon shows only on page 0. It opens a reusable confirmation dialog whose right
 * button stores a per-user flag and posts a ClearMsgEvent. Tab colours differ between debug and
 * release builds.
 */
package com.chat.im.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.adapter.MainTabApt
import com.chat.base.base.BaseFragment
import com.chat.base.bean.chatroom.TabEntity
import com.chat.base.chatsocket.event.ClearMsgEvent
import com.chat.base.dialog.ImCommentDialog
import com.chat.base.ktx.GlobalFun
import com.chat.base.util.CommonUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.im.databinding.FragmentHomeChatListBinding
import com.chat.im.ui.ChatListFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.shape.drawable.ShapeGradientOrientation
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import me.jessyan.autosize.AutoSize
import org.greenrobot.eventbus.EventBus

class HomeChatFragment : BaseFragment<FragmentHomeChatListBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Adjusts density to a 375-wide design (true means width-based) before the base class
        // inflates the layout, so the inflated sizes use the adapted density; calling it after
        // super would leave this inflation unscaled.
        AutoSize.autoConvertDensity(requireActivity(), 375f, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the binding and views already exist when initView touches them.
        initView()
    }

    override fun generateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentHomeChatListBinding.inflate(inflater, container, false)

    private fun initView() {
        // Called first, so the top area has its margin before the tabs are built.
        applyStatusBarMargin()

        mBinding.reachLayout.setOnClickListener {
            // 空点击，拦截点击事件，防止穿透到底层View
        }

        // The icon is only visible on page 0, so the dialog can only be opened from the message
        // list.
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivClean) {
            // 清理图标
            showClearDialog()
        }

        // 设置 ViewPager2
        mBinding.chatViewPager.adapter = MainTabApt(
            this@HomeChatFragment,
            fragments,
            tabEntities.map { it.tabTitle }
        )

        // 禁用 ViewPager2 的滑动功能
        mBinding.chatViewPager.isUserInputEnabled = false

        // 注册页面切换监听器
        mBinding.chatViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // TabLayoutMediator already follows the pager; selecting the tab that is already
            // selected only reaches onTabReselected, which is empty, so this does not loop back
            // into setCurrentItem.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 当 ViewPager2 页面切换时，同步更新 TabLayout 的选中状态
                mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(position))
                // Example: switching to page 1 (contacts) hides the icon; returning to page 0
                // shows it again.
                mBinding.ivClean.visibility = if (position == 0) View.VISIBLE else View.GONE
            }
        })

        // Index order must match the fragments list: 0 is the message list and 1 is the contacts
        // page. The mediator reads tabTitles[position], so a shorter array would throw for the
        // extra pages.
        val tabTitles = arrayOf(
            StringUtils.getString(com.chat.im.R.string.information),
            StringUtils.getString(com.chat.im.R.string.contact_person)
        )

        // 使用 TabLayoutMediator 连接 TabLayout 和 ViewPager2
        TabLayoutMediator(mBinding.tabLayout, mBinding.chatViewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // Runs after attach(), when the mediator has created one tab per page. The bound of 2 has
        // to match the page count, or later tabs keep the default view.
        for (i in 0 until 2) {
            val tab = mBinding.tabLayout.getTabAt(i)
            // The custom view also shows the title, which replaces the plain text the mediator
            // set.
            if (tab != null) {
                // 设置自定义布局
                tab.customView = createTabView(i)
            }
        }
        // 监听 TabLayout 的选中状态变化，同步 ViewPager2
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Restyles the newly selected tab and moves the pager; works together with
            // onTabUnselected, which undoes this styling on the previous tab.
            override fun onTabSelected(tab: TabLayout.Tab) {
                mBinding.ivClean.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
                // isUserInputEnabled=false blocks only swipes, so this programmatic change still
                // animates to the page.
                mBinding.chatViewPager.setCurrentItem(
                    tab.position,
                    true
                ) // 切换到对应的页面
                val customView = tab.customView
                if (customView != null) {
                    val tabTitleView = customView.findViewById<ShapeTextView>(com.chat.im.R.id.tv_chat_tab_title)
                    val tabIcon = customView.findViewById<ShapeFrameLayout>(com.chat.im.R.id.indicator_chat_tab)
                    val tabTitleViewBuilder = tabTitleView.textColorBuilder
                    tabTitleView.textColorBuilder.setTextGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
                    // The debug default. Release builds switch it to color_FFEBB754 below, so the
                    // indicator is filled white in debug and in that colour in release.
                    var bgColor = R.color.global_neutral_fill_white_1000
                    if (CommonUtil.isDebugBuild())
                        tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.global_neutral_fill_white_1000), ColorUtils.getColor(R.color.global_neutral_fill_white_1000), ColorUtils.getColor(R.color.global_neutral_fill_white_1000))
                    else {
                        tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.color_B09D00), ColorUtils.getColor(R.color.white), ColorUtils.getColor(R.color.color_B09D00))
                        bgColor = R.color.color_FFEBB754
                    }
                    // The gradient settings take effect only when they are applied here; the same
                    // holds for intoBackground below.
                    tabTitleViewBuilder.intoTextColor()

                    // 设置背景
                    val tabIconDrawableBuilder = tabIcon.shapeDrawableBuilder
                    tabIconDrawableBuilder.setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
                    tabIconDrawableBuilder.setSolidGradientColors(ColorUtils.getColor(bgColor), ColorUtils.getColor(bgColor), ColorUtils.getColor(bgColor))
                    tabIconDrawableBuilder.intoBackground()
                }
            }

            // The !! relies on the loop above having given every tab a custom view; a tab without
            // one would throw here.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabTitleView = tab.customView!!.findViewById<ShapeTextView>(com.chat.im.R.id.tv_chat_tab_title)
                val tabIcon = tab.customView!!.findViewById<ShapeFrameLayout>(com.chat.im.R.id.indicator_chat_tab)
                val tabTitleViewBuilder = tabTitleView.textColorBuilder
                tabTitleViewBuilder.setTextGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
                if (CommonUtil.isDebugBuild())
                    tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.global_neutral_light_60), ColorUtils.getColor(R.color.global_neutral_light_60), ColorUtils.getColor(R.color.global_neutral_light_60))
                else
                    tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.white60), ColorUtils.getColor(R.color.white60), ColorUtils.getColor(R.color.white60))
                tabTitleViewBuilder.intoTextColor()

                // 设置背景
                val tabIconDrawableBuilder = tabIcon.shapeDrawableBuilder
                tabIconDrawableBuilder.setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
                // A transparent fill hides the indicator on tabs that are not selected.
                tabIconDrawableBuilder.setSolidGradientColors(ColorUtils.getColor(R.color.TRANSPARENT), ColorUtils.getColor(R.color.TRANSPARENT), ColorUtils.getColor(R.color.TRANSPARENT))
                tabIconDrawableBuilder.intoBackground()
            }

            // Empty, so tapping the current tab neither restyles it nor moves the pager.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

    }

    /**
     * Overwrites all four margins: left, right and bottom become 0 and top becomes the status bar
     * height in pixels.
     */
    fun applyStatusBarMargin() {
        // 获取状态栏高度，并应用为顶部 margin
        val params = mBinding.homeTopArea?.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        // The layout params are assigned back so that the view takes the new margin on its next
        // layout pass.
        mBinding.homeTopArea?.layoutParams = params
    }

    // 自定义 Tab View 创建
    fun createTabView(position: Int): View {
        // Same titles in the same order as in initView; both lists must change together.
        val tabTitles = arrayOf(
            StringUtils.getString(com.chat.im.R.string.information),
            StringUtils.getString(com.chat.im.R.string.contact_person)
        )
        // With a null parent, the root's layout_* attributes are ignored, and TabLayout supplies
        // its own params when the view is set as customView.
        val tabView = LayoutInflater.from(requireContext()).inflate(com.chat.im.R.layout.tab_view_main, null)
        val tabTitleView = tabView.findViewById<ShapeTextView>(com.chat.im.R.id.tv_chat_tab_title)
        val tabIcon = tabView.findViewById<ShapeFrameLayout>(com.chat.im.R.id.indicator_chat_tab)
        tabTitleView.text = tabTitles[position]
        val tabTitleViewBuilder = tabTitleView.textColorBuilder
        tabTitleViewBuilder.setTextGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)

        // 设置背景
        val tabIconDrawableBuilder = tabIcon.shapeDrawableBuilder
        var bgColor = R.color.global_neutral_fill_white_1000
        // Tab 0 gets the selected style because it is the tab selected first. This mirrors
        // onTabSelected, and the else branch mirrors onTabUnselected.
        if (position == 0) {
            if (CommonUtil.isDebugBuild())
                tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.global_neutral_fill_white_1000), ColorUtils.getColor(R.color.global_neutral_fill_white_1000), ColorUtils.getColor(R.color.global_neutral_fill_white_1000))
            else {
                tabTitleViewBuilder.setTextGradientColors(ContextCompat.getColor(requireContext(), R.color.color_B09D00), ContextCompat.getColor(requireContext(), R.color.white), ContextCompat.getColor(requireContext(), R.color.color_B09D00))
                bgColor = R.color.color_FFEBB754
            }
        }
        else {
            if (CommonUtil.isDebugBuild()) {
                tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.global_neutral_light_60), ColorUtils.getColor(R.color.global_neutral_light_60), ColorUtils.getColor(R.color.global_neutral_light_60))
                bgColor = R.color.TRANSPARENT
            }
            else {
                tabTitleViewBuilder.setTextGradientColors(ColorUtils.getColor(R.color.white60), ColorUtils.getColor(R.color.white60), ColorUtils.getColor(R.color.white60))
                bgColor = R.color.TRANSPARENT
            }
        }
        tabTitleViewBuilder.intoTextColor()
        tabIconDrawableBuilder.setSolidGradientOrientation(ShapeGradientOrientation.LEFT_TO_RIGHT)
        tabIconDrawableBuilder.setSolidGradientColors(ColorUtils.getColor(bgColor), ColorUtils.getColor(bgColor), ColorUtils.getColor(bgColor))
        tabIconDrawableBuilder.intoBackground()

        return tabView
    }


    // 初始化 TabLayout 的 tab 数据
    val tabEntities by lazy {
        // Titles handed to MainTabApt in initView. Being lazy, getString runs on first access,
        // after the fragment is attached.
        arrayListOf<CustomTabEntity>(
            TabEntity(getString(com.chat.im.R.string.information)),
            TabEntity(getString(com.chat.im.R.string.contact_person))
        )
    }

    // 消息列表 和 联系人列表
    private val fragments by lazy {
        // Created once for each instance of this fragment. The list order defines the page order
        // that tabTitles, the position checks and createTabView assume.
        mutableListOf<Fragment>(
            ChatListFragment.newInstance(false),
            ChatContactFragment()
        )
    }


    /**
     * Created lazily on the first click and then kept, so the same dialog instance and listener
     * serve every later show.
     */
    val clearDialog by lazy {
        ImCommentDialog(
            requireContext(),
            getString(R.string.ignore_message),
            getString(R.string.clear_message_note),
            "",
            ""
        ).apply {
            setOnItemClickListener(object : ImCommentDialog.OnItemClickListener {
                // Does nothing in this code beyond what the dialog itself does on this button.
                override fun leftClick() {
                }

                override fun rightClick() {
                    // The key is the uid text followed by the suffix; for example, uid 1001 gives
                    // "1001all_msg_read", so each account has its own flag.
                    SPUtils.getDefaultInstance()
                        .putBoolean(LoginUtils.getUid().toString() + "all_msg_read", true)
                    // Posted after the flag is stored, so any subscriber that reads the preference
                    // sees true.
                    EventBus.getDefault().post(ClearMsgEvent(true))
                }
            })
        }
    }

    /**
     * Outside touches do not close the popup, so only the dialog's own buttons dismiss it.
     * isDestroyOnDismiss(false) keeps the cached clearDialog usable for the next asCustom call.
     */
    fun showClearDialog() {
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(false)
            .asCustom(clearDialog)
            .show()
    }


}

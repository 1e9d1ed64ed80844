/*
 * A bottom popup for choosing a gift and a count and sending it to the user `uid`, while showing
 * diamond and bean balances. The popup is its own ViewModelStoreOwner, so ChatGiftVM lives only as
 * long as the popup does. onCreate registers with EventBus, wires the views, starts the observers
 * and loads the hot gift list; onDestroy unregisters and clears the store. Gift taps move
 * selectedPos, and the count lists and the custom-number popup update number and
 * localNumberSelected. The send button builds a parameter map and a price from these, and the
 * sendSuccess observer then subtracts that price from the shown balance.
 */
package com.chat.base.gift

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.R
import com.chat.base.databinding.GiftNumberItemLayoutBinding
import com.chat.base.databinding.LayoutChatGiftDialogBinding
import com.chat.base.event.EventBusEntity
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.getColorCompat
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * afterShow runs after the popup has finished showing and dismissBlock runs before it dismisses.
 * source_module is sent under the key "source_model" when it is not blank.
 */
class ChatGiftDialog constructor(
    val mContext: Context,
    private val uid: String,
    private val nick: String = "",
    private val sns_id: String = "",
    private val source_module: String = "chat_one",
    private val afterShow: () -> Unit = {},
    private val dismissBlock: () -> Unit = {},
) : BottomPopupView(mContext), ViewModelStoreOwner {

    // Index into the order used by switchTabContent. Only the tab listener changes it, and that
    // listener is attached only in debug builds.
    private var currentTabIndex = 0
    // Pairs of count and label for numSelectList. The -1 entry marks the custom choice, which
    // opens the number input popup instead of setting a count.
    private val mNumList = lazy {
        arrayListOf(
            Pair(1, StringUtils.getString(R.string.message_gift_1)),
            Pair(10, StringUtils.getString(R.string.message_gift_10)),
            Pair(66, StringUtils.getString(R.string.message_gift_66)),
            Pair(99, StringUtils.getString(R.string.message_gift_99)),
            Pair(520, StringUtils.getString(R.string.message_gift_520)),
            Pair(1314, StringUtils.getString(R.string.message_gift_1314)),
            Pair(-1, StringUtils.getString(R.string.message_gift_custom)),
        )
    }
    // Counts shown in rvNumberList. Debug builds list them from largest to smallest and other
    // builds from smallest. A row tap parses the entry with toInt, so every entry must be numeric.
    private val localNumberList= lazy {
        if (CommonUtil.isDebugBuild()) {
             arrayListOf("777", "77", "17", "7", "1")
        } else {
            arrayListOf("1", "7", "17", "77", "777")
        }
    }
    // Compared with each rvNumberList row to decide which row is highlighted. A tap on tvOthers
    // sets it to "" so that no row matches.
    var localNumberSelected: String = "1"
    // Inflated against bottomPopupContainer without being attached; addInnerContent attaches it.
    private val mBinding = lazy {
        LayoutChatGiftDialogBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    }

    private val mViewModelStore = lazy {
        ViewModelStore()
    }

    // ViewModelProvider(this) uses this popup's own store, so the VM is released when onDestroy
    // clears mViewModelStore.
    private val viewModel = lazy {
        ViewModelProvider(this).get(ChatGiftVM::class.java)
    }

    // View holder for the rows of rvNumberList.
    class GiftNumberVH(val mBinding: GiftNumberItemLayoutBinding) : RecyclerView.ViewHolder(mBinding.root) {
        val tvGiftNumber: TextView = mBinding.tvGiftNumber
    }
    private val mNumAdapter = lazy {
        ChatGiftNumAdapter(mNumList.value)
    }
    // changeGiftNum and a tap in the quick-pick list update this.
    var number: Int = 1
    // Index the send button uses to read the selected gift. A tap on the same index returns early,
    // so no rows are rebound.
    private var selectedPos = 0

    private val chatGiftAdapter = lazy {
        ChatGiftAdapter()
    }

    // Keeps number, localNumberSelected and the tvOthers label in step. For example, custom input
    // 30 sets number to 30, localNumberSelected to "30" and tvOthers to "30". Because "30" is not
    // in localNumberList, no rvNumberList row is highlighted after a refresh.
    private fun changeGiftNum(num: Int) {
        number = num
        localNumberSelected = num.toString()
        mBinding.value.tvOthers.text = localNumberSelected
    }

    private val tabTypes: List<String> = listOf(
        "hot",
        "privilege",
        "lucky",
        "country",
        "relator"
    )

    // Built once and reused: every builder that shows it passes isDestroyOnDismiss(false). Its
    // number callback feeds changeGiftNum, and its dismiss callback makes the dialog root visible
    // again.
    private val inputNumTextDialog = lazy {
        NewGiftSetNumDialog(mContext, onNumChanged = {
            changeGiftNum(it)
        }, onDismiss = {
            mBinding.value.root.visibility = View.VISIBLE
        })
    }

    // The store is read eagerly when the popup is constructed, so the lazy viewModel lookup finds
    // this same store.
    override val viewModelStore: ViewModelStore = mViewModelStore.value

    private fun initObserve() {
        viewModel.value.diamond.observe(this) { diamond ->
            mBinding.value.tvDiamondCount.text = diamond
        }
        viewModel.value.beanNum.observe(this) { beanNum ->
            mBinding.value.tvBeanCount.text = beanNum
        }
        // The recharge link is shown only when the app is not under review and hasRecharge is
        // exactly false; a null value hides it.
        viewModel.value.hasRecharge.observe(this) { hasRecharge ->
            mBinding.value.tvRecharge.visibility = if (!LoginUtils.isUnderReview() && hasRecharge == false) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // A null gift list empties the grid, and every emission rebinds the whole grid.
        viewModel.value.gifts.observe(this) { gifts ->
            chatGiftAdapter.value.items = gifts ?: emptyList()
            chatGiftAdapter.value.notifyDataSetChanged()
        }
        // The emitted value is ignored, so any emission, including false, opens the recharge page.
        viewModel.value.showRechargeDialog.observe(this) { show ->
            showRechargeDialog()
        }
        // Receives a map describing the sent gift. Backpack gifts (is_rucksack "1") leave the
        // balances unchanged. Otherwise price is subtracted from the balance text matching g_type.
        // For example, g_type "6" with bean text "500" and price "120" shows "380"; other types
        // subtract from the diamond text. Both the balance text and the price must parse as whole
        // numbers.
        viewModel.value.sendSuccess.observe(this) {
            if (it != null) {
                if (it["is_rucksack"] == "1") {
                    return@observe
                }
                val price = it["price"]
                if ("6" == it["g_type"]) {
                    mBinding.value.tvBeanCount.text = (mBinding.value.tvBeanCount.text.toString().toLong() - price.toString().toLong()).toString()
                } else {
                    mBinding.value.tvDiamondCount.text = (mBinding.value.tvDiamondCount.text.toString().toLong() - price.toString().toLong()).toString()
                }
            }
        }
    }

    private fun initView() {
        val navBarHeight = ScreenUtils.getNavBarHeight(mContext)
        LogUtils.d("ChatGiftDialognavBarHeight", navBarHeight)
        // Pads the bottom by the navigation bar height so the content sits above the bar.
        if (navBarHeight > 0) {
            mBinding.value.root.setPadding(0, 0, 0, navBarHeight)
        }

        mBinding.value.tvRecharge.setOnClickListener {
            showRechargeDialog()
        }

        mBinding.value.rvGiftList.adapter = chatGiftAdapter.value
        mBinding.value.numSelectList.adapter = mNumAdapter.value

        // Tab switching is wired only in debug builds. In other builds the grid keeps the list
        // loaded in onCreate.
        if (CommonUtil.isDebugBuild()) {
            mBinding.value.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val tabIndex = tab?.position ?: 0
                    // Reselecting the current index does not reload the list.
                    if (currentTabIndex != tabIndex) {
                        currentTabIndex = tabIndex
                        switchTabContent(currentTabIndex)
                    }
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }


        // A gift tap while layoutNumSelect is visible is consumed without changing the selection.
        chatGiftAdapter.value.setOnItemClickListener { adapter, view, position ->
            if (mBinding.value.layoutNumSelect.visibility == View.VISIBLE) {
                showOrHideNumSelect()
                return@setOnItemClickListener
            }
            if (selectedPos == position) {
                return@setOnItemClickListener
            }
            // Rebinds only the old and new positions, using a payload, instead of refreshing the
            // whole grid.
            chatGiftAdapter.value.selected = position
            chatGiftAdapter.value.notifyItemChanged(selectedPos, "payload")
            chatGiftAdapter.value.notifyItemChanged(position, "payload")
            selectedPos = position
        }

        // A negative count (the -1 custom entry) opens the input popup and leaves number unchanged
        // until the popup reports a value. Any other entry goes through changeGiftNum, so 520 sets
        // number to 520.
        mNumAdapter.value.setOnItemClickListener { adapter, view, position ->
            val numBean = mNumAdapter.value.getItem(position)
            if (numBean != null) {
                showOrHideNumSelect()
                if (numBean.first < 0) {
                    val pop: BasePopupView = XPopup.Builder(mContext)
                        .isDestroyOnDismiss(false)
                        .autoOpenSoftInput(true)
                        .hasShadowBg(false)
                        .isViewMode(true)
                        .asCustom(inputNumTextDialog.value)
                    pop.show()
                    return@setOnItemClickListener
                }
                changeGiftNum(numBean.first)
            }
        }

        // 钻石
        GlobalFun.setOnNoDoubleClickListener(mBinding.value.diamondLayout) {
            showRechargeDialog()
        }
        // 豆
        GlobalFun.setOnNoDoubleClickListener(mBinding.value.beanLayout) {
            showRechargeDialog(false)
        }
        // Hidden right after its listener is set, so the bean recharge path cannot be reached from
        // this view while it stays hidden.
        mBinding.value.beanLayout.visibility = View.GONE


        // Mirrors the send button horizontally when the stored language is Arabic.
        if (SharedPreferencesUtils.getInstance(mContext).language == "ar") {
            mBinding.value.tvSendGift.scaleX = -1f
        }
        // 发送按钮

        GlobalFun.setOnNoDoubleClickListener(mBinding.value.tvSendGift) {
            // Stops an empty or shrunk gift list from reaching the !! read below.
            if (selectedPos >= chatGiftAdapter.value.items.size) {
                return@setOnNoDoubleClickListener
            }
            val giftOne = chatGiftAdapter.value.getItem(selectedPos)!!
            // is_rucksack, sns_id and source_model are added only when they apply; the rest of the
            // keys are always sent.
            val giftSendMap = mutableMapOf<String, String>().apply {
                put("pw_uid", uid)
                put("nick", nick)
                put("token", LoginUtils.getToken())
                put("number", number.toString())
                put("gift_id", giftOne.id)
                put("gift_name", giftOne.name)
                put("g_type", giftOne.g_type.toString())
                put("gift_path", giftOne.icon_path)
                if (giftOne.sign_in_gift) {
                    put("is_rucksack", "1")
                }
                if (sns_id.isNotBlank()) {
                    put("sns_id", sns_id)
                }
                if (source_module.isNotBlank()) {
                    put("source_model", source_module)
                }
            }
            // Gifts with g_type 6 are priced in gold_bean and all others in price. For example,
            // price 10 with number 66 gives 660, which is passed to sendGift as a string.
            val price = if (giftOne.g_type == 6) {
                giftOne.gold_bean * number
            } else {
                giftOne.price * number
            }
            viewModel.value.sendGift(giftSendMap, price.toString())
        }


        // Adapter over localNumberList. It highlights the row equal to localNumberSelected with
        // white text and a rounded background; other rows get dimmed text and no background.
        mBinding.value.rvNumberList.adapter = object : BaseQuickAdapter<String, GiftNumberVH>(getLocalNumberList()) {
            override fun onBindViewHolder(holder: GiftNumberVH, position: Int, item: String?) {
                if (item != null) {
                    holder.tvGiftNumber.text = item
                    val selected = item == localNumberSelected
                    holder.tvGiftNumber.setTextColor(if (selected) Color.WHITE else getColorCompat(R.color.white60))
                    holder.tvGiftNumber.setBackgroundResource(if (selected) R.drawable.bg_262626_all_radius_9 else 0)
                }
            }

            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): GiftNumberVH {
                val binding = GiftNumberItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                return GiftNumberVH(binding)
            }
        }.also {
            // A row tap takes that count, removes the highlight from tvOthers and refreshes every
            // row so that only the tapped row is highlighted.
            it.setOnItemClickListener { adapter, view, position ->
                localNumberSelected = getLocalNumberList()[position]
                number = localNumberSelected.toInt()
                mBinding.value.tvOthers.setTextColor(getColorCompat(R.color.white60))
                mBinding.value.tvOthers.setBackgroundResource(0)
                adapter.notifyDataSetChanged()
            }
        }

        // Highlights tvOthers, clears localNumberSelected so that no list row matches, then opens
        // the reused number input popup.
        mBinding.value.tvOthers.setOnClickListener {
            mBinding.value.tvOthers.setTextColor(Color.WHITE)
            mBinding.value.tvOthers.setBackgroundResource(R.drawable.bg_262626_all_radius_9)
            localNumberSelected = ""
            mBinding.value.rvNumberList.adapter?.notifyDataSetChanged()
            val pop: BasePopupView = XPopup.Builder(mContext)
                .isDestroyOnDismiss(false)
                .autoOpenSoftInput(true)
                .hasShadowBg(false)
                .isViewMode(true)
                .asCustom(inputNumTextDialog.value)
            pop.show()
        }
    }

    private fun getLocalNumberList() = localNumberList.value

    private fun showOrHideNumSelect() {
    }

    // Opens the Flutter money page; isGold chooses between "gold" and "bean" recharge.
    private fun showRechargeDialog(isGold: Boolean = true) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC", mutableMapOf("type" to "2", "position" to "2", "isPresent" to true, "recharge" to if (isGold) "gold" else "bean"), false)
    }

    // Indices follow the tab order; any other index does nothing.
    private fun switchTabContent(index: Int) {
        when (index) {
            0 -> {
                viewModel.value.getGiftList()
            }
            1 -> {
                viewModel.value.getPrivilegeGifts()
            }
            2 -> {
                viewModel.value.getLuckyGifts()
            }
            3 -> {
                viewModel.value.getCountryGifts()
            }
            4 -> {
                viewModel.value.getRelatorGifts()
            }
        }
    }

    // Attaches the lazily inflated binding root to the popup container.
    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.value.root)
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        dismissBlock()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        afterShow()
    }

    // Registers for events first. initView runs before initObserve so that the adapters exist
    // before data arrives. Finally it loads the hot gift list.
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        initView()
        initObserve()
        viewModel.value.getGiftList()
    }

    // Unregisters from EventBus and clears the VM store before the base teardown runs.
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mViewModelStore.value.clear()
        super.onDestroy()
    }

    // Handles only RECHARGE_RESULT, on the main thread. It shows the root again and, when the data
    // is not blank, overwrites the diamond text; the bean count is left unchanged.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeResult(event: EventBusEntity<String>) {
        if (event.action == "RECHARGE_RESULT") {
            mBinding.value.root.visibility = View.VISIBLE
            val gold = event.data
            if (!gold.isNullOrBlank()) {
                mBinding.value.tvDiamondCount.text = gold
            }
        }
    }
}

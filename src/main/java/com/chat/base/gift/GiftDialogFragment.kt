/*
 * Shows gifts or "guaming" entries in a paged grid with a slider indicator, using a view model
 * from BaseKtFragment. initView reads the "type" argument, observes the matching LiveData and asks
 * the view model to load that list. Each new list goes into giftAdapter and clears isCanclScroll.
 * The page listener keeps pageIndex and pageSize and sets isCanclScroll when the user reaches a
 * boundary page. A click stores the chosen item in the view model and highlights it.
 */
package com.chat.base.gift

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.R
import com.chat.base.bean.GiftBean
import com.chat.base.base.im.mvvmbase.BaseKtFragment
import com.chat.base.databinding.FragmentGiftDialogBinding
import com.chat.base.util.GridSpacingItemDecoration
import com.chat.base.widget.gcssloop.PagerGridLayoutManager
import com.chat.base.widget.gcssloop.PagerGridSnapHelper
import kotlinx.coroutines.delay

class GiftDialogFragment : BaseKtFragment<NewGiftVM, FragmentGiftDialogBinding>() {
    val giftAdapter by lazy { GiftDialogAdapter() }

    var pageIndex = 0
    var pageSize = 0

    // 1 shows the gift list, any other value the guaming list
    var giftType = 1
    override fun isShareVM() = true
    override fun initView(savedInstanceState: Bundle?) {

        initList()
        // Falls back to 1 when there are no arguments or no "type" key. Because of this, the
        // default mode is the gift list.
        giftType = arguments?.getInt("type", 1) ?: 1
        if (giftType == 1) {
            viewModel?.gifts?.observe(this@GiftDialogFragment) { onGiftsChanged(it) }
            viewModel?.getGiftList()
        } else {
            viewModel?.guamings?.observe(this@GiftDialogFragment) { onGuamingsChanged(it) }
            viewModel?.getGuamingList()
        }
    }

    private fun onGuamingsChanged(it: List<GiftBean>?) {
        giftAdapter.setNewData(it)
        // A new list clears the scroll flag. The page listener sets it again once a boundary page
        // is selected.
        viewModel?.isCanclScroll?.value = false
    }

    private fun onGiftsChanged(gifts: List<GiftBean>?) {
        giftAdapter.setNewData(gifts)
        viewModel?.isCanclScroll?.value = false

    }


    override fun layoutId(): Int {
        return R.layout.fragment_gift_dialog
    }

    fun initList() {
        mBinding?.rvList?.addItemDecoration(GridSpacingItemDecoration(4, SizeUtils.dp2px(1f), false))
        mBinding?.indexView?.setIndicatorStyle(4)?.run {
            this.setSliderGap(SizeUtils.dp2px(4f))
                ?.setSliderHeight(SizeUtils.dp2px(4f))
                ?.setSliderWidth(SizeUtils.dp2px(4f), SizeUtils.dp2px(12f))
                ?.setSliderColor(
                    ContextCompat.getColor(requireContext(), R.color.black_transparent_60),
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
        }

        // The pager layout manager sends page count and page changes back to this fragment through
        // the listener below.
        mBinding?.rvList?.layoutManager = PagerGridLayoutManager(2, 4, 1).apply {
            setAllowContinuousScroll(false)
            setPageListener(object :
                PagerGridLayoutManager.PageListener {
                override fun onPageSizeChanged(size: Int) {
                    // The block runs only while the fragment is resumed. It is suspended
                    // otherwise, so indicator updates never happen while the fragment is hidden.
                    lifecycleScope.launchWhenResumed {
                        if (size <= 0) {
                            return@launchWhenResumed

                        }
                        // If the indicator has no page count yet, it waits 200 ms before getting
                        // its first one.
                        if (mBinding?.indexView?.mIndicatorOptions?.getPageSize() == 0) {
                            delay(200)
                        }
                        mBinding?.indexView?.mIndicatorOptions?.setPageSize(size)
                        mBinding?.indexView?.notifyDataChanged()
                        // pageSize is stored so that onPageSelect can tell when the last page is
                        // reached.
                        pageSize = size
                    }
                }

                override fun onPageSelect(pageIndex: Int) {
                    mBinding?.indexView?.onPageSelected(pageIndex)
                    this@GiftDialogFragment.pageIndex = pageIndex
                    // For gifts the flag is true only on the last page: with pageSize 3, selecting
                    // page 2 sets true and page 1 sets false. For other types it is true only on
                    // page 0.
                    viewModel?.isCanclScroll?.value =
                        if (giftType == 1) this@GiftDialogFragment.pageIndex == pageSize - 1 else this@GiftDialogFragment.pageIndex == 0
                }
            })
        }

        PagerGridSnapHelper().apply {
            attachToRecyclerView(mBinding?.rvList)
        }
        mBinding?.rvList?.adapter = giftAdapter
        mBinding?.indexView?.setIndicatorStyle(4)?.run {
            this.setSliderGap(SizeUtils.dp2px(4f))
                ?.setSliderHeight(SizeUtils.dp2px(4f))
                ?.setSliderWidth(SizeUtils.dp2px(4f), SizeUtils.dp2px(10f))
                ?.setSliderColor(
                    ContextCompat.getColor(requireContext(), R.color.gift_viewpager_index_color_unsel),
                    ContextCompat.getColor(requireContext(), R.color.gift_viewpager_index_color_sel)
                )
        }
        giftAdapter.setOnItemClickListener { _, _, position ->
            if (giftType == 1) {
                // The non-null assertion throws if viewModel is null. The choice goes to
                // giftBean() for gifts and to guanMingGift otherwise.
                viewModel!!.giftBean().value = giftAdapter.getItem(position)
            } else {
                viewModel!!.guanMingGift.value = giftAdapter.getItem(position)
            }
            giftAdapter.selectPosition(position)
        }
    }

    companion object

}

/*
 * A full-screen translucent dialog that lets the user pick a country dialing code, then passes the
 * chosen CountryCodeBean to onCountrySelected and dismisses itself. onCreate inflates the binding
 * and calls setupViews. setupViews picks a header layout or a search layout depending on
 * CommonUtil.isDebugBuild(), wires the adapter and the search filter, and finally starts
 * loadCountryCodes. The network result fills countryList, which the text watcher filters and the
 * grid span lookup reads. searchShown and searchResultEmpty carry state between the search toggle,
 * the filter and the span sizing.
 */
package com.chat.login.ui.areacode

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import com.chat.base.ktx.applyLinearLayout
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.CommonUtil
import com.chat.base.util.ToastUtils
import com.chat.login.R
import com.chat.login.api.LoginService
import com.chat.login.bean.CountryCodeBean
import com.chat.login.databinding.ActivityAreaCodeDialogBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  选择区号界面
 */

class AreaCodeDialogActivity(
    context: Context,
    private val onCountrySelected: (CountryCodeBean) -> Unit
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    private lateinit var mBinding: ActivityAreaCodeDialogBinding
    var adapter: AreaCodeAdapter? = null
        private set
    /**
     * Only openSearch sets this, to true, and no shown code resets it, so the header-to-search
     * switch runs at most once per dialog.
     */
    private var searchShown = false
    var countryList = mutableListOf<CountryCodeBean>()
        private set
    var searchKeyword = ""
    /**
     * Written by the search watcher and read by the span lookup, so an empty search result is laid
     * out full-width.
     */
    var searchResultEmpty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAreaCodeDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupViews()
    }

    fun setupViews() {
        mBinding.outsideView.setOnClickListener { dismiss() }
        mBinding.cancelText.setOnClickListener { dismiss() }
        mBinding.clearTextIcon.setOnClickListener { mBinding.etSearchContent.text.clear() }

        if (!CommonUtil.isDebugBuild()) {
            // 正式版
            mBinding.headerLayout.visibility = View.VISIBLE
            mBinding.reachLayout.visibility = View.GONE
            mBinding.backIcon.setOnClickListener { dismiss() }
            mBinding.searchIcon.setOnClickListener { openSearch() }
            applySearchLayout(searchShown = false)
        } else {
            // 测试版
            mBinding.headerLayout.visibility = View.GONE
            mBinding.reachLayout.visibility = View.VISIBLE
        }

        // The click handler runs the callback before dismiss. The item comes from the same adapter
        // instance that is assigned to the field just below.
        adapter = AreaCodeAdapter().apply { selectedCode = searchKeyword }.also { areaCodeAdapter ->
            areaCodeAdapter.setOnItemClickListener { _, _, position ->
                adapter?.getItem(position)?.let {
                    onCountrySelected(it)
                }
                dismiss()
            }

            areaCodeAdapter.isEmptyViewEnable = true
        }

        // Because isEmptyViewEnable is true, this layout replaces the list whenever the submitted
        // list is empty.
        adapter?.setStateViewLayout(context, com.chat.base.R.layout.layout_empty)

        mBinding.pickList.apply {
            // In non-debug builds the linear layout is immediately replaced by the two-column grid
            // below.
            applyLinearLayout()
            adapter = this@AreaCodeDialogActivity.adapter
            if (!CommonUtil.isDebugBuild()) {
                // 正式版 列表需要显示成2列
                layoutManager = GridLayoutManager(context, 2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Items take one span, so two fit per row, while data exists and the
                            // last search matched something. Otherwise they take both spans. For
                            // example, after a search for "zz" that matches nothing,
                            // searchResultEmpty is true and the empty view fills the whole row.
                            return if (countryList.isNotEmpty() && !searchResultEmpty) {
                                1
                            } else {
                                2
                            }
                        }
                    }
                }

            }
        }

        mBinding.etSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                val sequence = text.toString()
                mBinding.clearTextIcon.visibility = if (sequence.isNotEmpty()) View.VISIBLE else View.GONE
                val filteredList = mutableListOf<CountryCodeBean>()
                if (countryList.isNotEmpty()) {
                    for (item in countryList) {
                        // An empty query matches every item, because contains("") is true, so
                        // clearing the field restores the full list. Items whose code_name and
                        // area_code are both null never match.
                        if ((item.code_name?.contains(sequence, ignoreCase = true) == true)
                            || (item.area_code?.contains(sequence, ignoreCase = true) == true)
                        ) {
                            filteredList.add(item)
                        }
                    }
                }
                searchResultEmpty = filteredList.isEmpty()
                // The filtered list is a new list, so countryList itself is never narrowed by
                // searching.
                adapter?.submitList(filteredList)
            }
        })

        loadCountryCodes()
    }

    fun applySearchLayout(searchShown: Boolean) {
        val set = ConstraintSet()
        // Cloning first keeps the container's other constraints; only the list's top anchor is
        // moved.
        set.clone(mBinding.bottomContainer)
        set.connect(R.id.rv_pick, ConstraintSet.TOP, if (searchShown) R.id.ll_reach else R.id.ll_header, ConstraintSet.BOTTOM)
        set.applyTo(mBinding.bottomContainer)
    }

    fun loadCountryCodes() {
        //1.请求所有的区号列表并解析到数组中
        val service = RetrofitEngine.createService(LoginService::class.java)
        service.countryCodeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelSubscriber<List<CountryCodeBean>>() {
                override fun onSuccess(model: List<CountryCodeBean>) {
                    countryList.clear()
                    if (CommonUtil.isDebugBuild()) {
                        val topData = listOf("IN", "BD", "PK", "SA","AE","KW","OM")
                        // sortedBy is stable. Codes in topData come first in their listed order:
                        // PK gets key 2. Every other code gets key 7 and keeps the server order
                        // after them.
                        countryList.addAll(model.sortedBy { data -> if (topData.indexOf(data.code) == -1) topData.size else topData.indexOf(data.code) })
                    } else {
                        countryList.addAll(model)
                    }
                    adapter?.submitList(countryList)
                }

                // Failures only show a toast, and countryList stays cleared or unchanged.
                override fun onHttpError(error: ApiException?) {
                    ToastUtils.showShort(error?.message)
                }

                override fun onCodeError(code: Int, msg: String?) {
                    ToastUtils.showShort(msg)
                }
            })
    }

    fun openSearch() {
        // Makes repeated taps on the search icon do nothing once the search bar is visible.
        if (searchShown) return
        searchShown = true
        mBinding.headerLayout.visibility = View.GONE
        mBinding.reachLayout.visibility = View.VISIBLE
        applySearchLayout(searchShown = true)
        mBinding.etSearchContent.requestFocus()
    }
}

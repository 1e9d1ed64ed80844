/*
 * Shows a searchable list of country area codes fetched from the server and returns the tapped
 * entry to the caller. initView wires the title bar, adapter, empty view and search box, then
 * starts loadCountryCodes. Its result fills countryCodes, the full list that every search filters.
 * Tapping a row sets RESULT_OK with the item's fields and closes the screen.
 */
package com.chat.login.ui.areacode

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.constant.Constants
import com.chat.base.ktx.applyLinearLayout
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.Global
import com.chat.base.util.ToastUtils
import com.chat.base.util.statusbar.StatusBarCompat
import com.chat.login.R
import com.chat.login.api.LoginService
import com.chat.login.bean.CountryCodeBean
import com.chat.login.databinding.ActivityAreaCodeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AreaCodeActivity : BaseViewBindingActivity<ActivityAreaCodeBinding>() {
    /**
     * Created in initView; the click handler, the text watcher and the load callback all read it.
     */
    var adapter: AreaCodeAdapter? = null
    /**
     * Unfiltered source for searching; stays empty until the server responds, so searches typed
     * before then show no rows.
     */
    var countryCodes = mutableListOf<CountryCodeBean>()

    override fun initView() {
        StatusBarCompat.setLightStatusBar(window, true)
        window.statusBarColor = Color.TRANSPARENT
        mTitleBar.setTitle(getString(R.string.login_sign_country), ContextCompat.getColor(this, com.chat.base.R.color.white))
        mTitleBar.setBgColor(Color.TRANSPARENT)
        mTitleBar.setBackListener(com.chat.base.R.mipmap.ic_back_area_code) { finish() }
        mBinding.cancelText.setOnClickListener { finish() }
        mBinding.clearTextIcon.setOnClickListener { mBinding.etSearchContent.text.clear() }

        adapter = AreaCodeAdapter()
        // The lambda's own adapter parameter hides the field, so the field is reached through
        // this@AreaCodeActivity; the caller reads the four AREA_CODE* extras from the result.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val item = this@AreaCodeActivity.adapter?.getItem(position)
            val tvCountry = Intent()
            tvCountry.putExtra("AREA_CODE", item?.code)
            tvCountry.putExtra("AREA_CODE_NAME", item?.code_name)
            tvCountry.putExtra("AREA_CODE_CODE", item?.area_code)
            tvCountry.putExtra("AREA_CODE_FLAG", item?.flag)
            setResult(RESULT_OK, tvCountry)
            finish()
        }
        adapter!!.isEmptyViewEnable = true
        val emptyView = Global.createEmptyView(Constants.noResultMessage, 0)
        // Zero height collapses the empty-state image so only the no-result message shows.
        emptyView.ivEmpty.layoutParams.height = 0
        adapter?.emptyView = emptyView
        mBinding.pickList.applyLinearLayout()
        mBinding.pickList.setAdapter(adapter)

        mBinding.etSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Rebuilds the list on every edit. For example, "ch" matches a code_name of "China"
            // because case is ignored. Empty text matches every item whose name or code is
            // non-null.
            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString()
                mBinding.clearTextIcon.visibility = if (searchText.isNotEmpty()) View.VISIBLE else View.GONE
                // 搜索过滤
                val filteredList = mutableListOf<CountryCodeBean>()
                if (countryCodes.isNotEmpty()) {
                    countryCodes.forEach {
                        // A null field counts as no match.
                        if (it.code_name?.contains(searchText, ignoreCase = true) == true ||
                            it.area_code?.contains(searchText, ignoreCase = true) == true) {
                            filteredList.add(it)
                        }
                    }
                }
                adapter?.submitList(filteredList)
            }
        })

        // 加载地区代码数据
        loadCountryCodes()
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, where the
     * adapter is updated.
     */
    fun loadCountryCodes() {
        RetrofitEngine.createService(LoginService::class.java)
            .countryCodeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelSubscriber<List<CountryCodeBean>>(){
                override fun onSuccess(model: List<CountryCodeBean>) {
                    // Clearing first makes a reload replace the list rather than append to it.
                    countryCodes.clear()
                    countryCodes.addAll(model)
                    adapter?.submitList(countryCodes)
                }

                // On either kind of failure only a toast is shown and the current list stays as it
                // is.
                override fun onHttpError(e: ApiException?) {
                    ToastUtils.showShort(e?.message)
                }

                override fun onCodeError(code: Int, msg: String?) {
                    ToastUtils.showShort(msg)
                }

            })
    }

    override fun generateViewBinding(): ActivityAreaCodeBinding {
        return ActivityAreaCodeBinding.inflate(layoutInflater)
    }

    companion object
}

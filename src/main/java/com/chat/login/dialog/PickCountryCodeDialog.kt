/*
 * Shows a bottom sheet that lists country codes fetched from the server and reports the tapped
 * entry to a listener. onCreate wires the back button, builds CAdapter over the shared
 * allCountries list and then starts the request. onSuccess refills that same list and notifies the
 * adapter, so no new adapter is ever created. The listener is copied into the adapter once, during
 * onCreate, so it has to be assigned before the dialog is shown or taps go nowhere.
 */
package com.chat.login.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.SizeUtils
import com.chat.base.util.ToastUtils
import com.chat.login.R
import com.chat.login.api.LoginService
import com.chat.login.bean.CountryCodeBean
import com.chat.login.databinding.DialogFragmentPickBinding
import com.lxj.xpopup.core.BottomPopupView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 国家区号pick
 */
class PickCountryCodeDialog(val mContext: Context) :
    BottomPopupView(mContext) {
    /**
     * Inflated lazily against bottomPopupContainer for layout params but not attached;
     * addInnerContent adds the root to the container itself.
     */
    private val mBinding: DialogFragmentPickBinding by lazy {
        DialogFragmentPickBinding.inflate(LayoutInflater.from(mContext), bottomPopupContainer, false)
    }
    var listener: OnIPickFragmentDialogListener? = null
    var adapter: CAdapter? = null
    /**
     * The adapter holds this exact list by reference, so clear and addAll here change what it
     * shows. The list stays empty, and so does the view, until the request succeeds.
     */
    val allCountries = ArrayList<CountryCodeBean>()
    private fun getCountryCodeList() {
        RetrofitEngine.createService(LoginService::class.java)
            .countryCodeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelSubscriber<List<CountryCodeBean>>() {
                override fun onSuccess(list: List<CountryCodeBean>) {
                    // Clearing before adding means a repeated fetch replaces the entries instead
                    // of duplicating them.
                    allCountries.clear()
                    allCountries.addAll(list)
                    adapter?.notifyDataSetChanged()
                }

                override fun onHttpError(error: ApiException?) {
                    // Uses the exception's message when present and otherwise its toString; a null
                    // error shows the text "null".
                    ToastUtils.showShort(error?.message ?: error.toString())
                }

                override fun onCodeError(code: Int, msg: String?) {
                    // When the server sends no message, the numeric code is shown instead.
                    ToastUtils.showShort(msg ?: code.toString())
                }
            })
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.root)
    }

    override fun getMaxHeight(): Int {
        // Caps the sheet at 520 dp, converted to pixels for the device's density.
        return SizeUtils.dpToPx(520.0f)
    }

    interface OnIPickFragmentDialogListener {
        fun onCountrySelected(country: CountryCodeBean)

    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val imageView: TextView = itemView.findViewById(R.id.tv_image)

    }

    class CAdapter(
        val items: List<CountryCodeBean>,
        var context: Context,
        var listener: OnIPickFragmentDialogListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast below holds because onCreateViewHolder only ever returns VH.
            val item = items[position]
            (holder as VH).nameView.text = item.code_name
            holder.imageView.text = item.flag
            // The click only forwards the bean; nothing in this handler closes the dialog.
            holder.itemView.setOnClickListener {
                listener?.onCountrySelected(item)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_country_area_pick, parent, false)

            return VH(itemView)
        }

    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            ivBack.setOnClickListener {
                dismiss()
            }
        }
        // Passes the listener as it is at this moment; assigning listener later does not reach the
        // adapter.
        adapter = CAdapter(allCountries, mContext, listener)
        val layoutManager = LinearLayoutManager(activity)
        mBinding.rvPick.also {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
        // Runs on every onCreate, after the adapter exists, so onSuccess can always notify it.
        getCountryCodeList()
    }


}

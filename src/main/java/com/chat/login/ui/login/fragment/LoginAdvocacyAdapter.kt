/*
 * Binds ResModule items to the pages of a banner carousel. onCreateHolder inflates one page layout
 * and wraps it in a BannerHolder, which looks up its image and text views once. onBindView then
 * fills those views from the item at each position. The data list passed to the base constructor
 * is null.
 */
package com.chat.login.ui.login.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chat.base.imageload.DFImage
import com.chat.login.R
import com.chat.login.bean.ResModule
import com.youth.banner.adapter.BannerAdapter

class LoginAdvocacyAdapter protected constructor() :
    BannerAdapter<ResModule, LoginAdvocacyAdapter.BannerHolder>(null) {


    override fun onBindView(
        holder: BannerHolder,
        data: ResModule,
        position: Int,
        size: Int
    ) {
        val res = data.resInt
        // When resInt is null no image call is made, so the page only gets its description text.
        if (res != null) {
            val resId = res.toInt()
            DFImage.display(holder.imageView, resId, true)
        }
        holder.desText.setText(data.des)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        val inflate = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_login_advocacy, parent, false)
        return BannerHolder(inflate)
    }

    /**
     * findViewById runs once per inflated page here, so each later bind reuses the stored views.
     */
    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView

        val desText: TextView

        init {
            imageView = itemView.findViewById(R.id.iv_login_Advocacy)
            desText = itemView.findViewById(R.id.tv_login_Advocacy)
        }
    }
}

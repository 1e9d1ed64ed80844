/*
 * Banner adapter in which each page shows a text and a drawable taken from a Pair<String, Int>.
 * The part of the text from the opening curly quote through the following closing quote is drawn
 * in a fixed colour.
 */
package com.chat.app.dialog.regist

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chat.app.databinding.DialogReceivedGuideBannerItemBinding
import com.youth.banner.adapter.BannerAdapter

//guide banner
class GuideBannerAdapter(list: List<Pair<String, Int>>) :
    BannerAdapter<Pair<String, Int>, GuideBannerAdapter.GuideBannerVH>(list) {
    override fun onBindView(
        holder: GuideBannerVH?,
        data: Pair<String, Int>?,
        position: Int,
        size: Int
    ) {
        // A null holder or null data skips binding, leaving whatever the recycled view last
        // showed.
        if (data == null || holder == null) {
            return
        }
        holder.setData(data)

    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): GuideBannerVH {
        val mBinding: DialogReceivedGuideBannerItemBinding = DialogReceivedGuideBannerItemBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )
        return GuideBannerVH(mBinding)
    }

    class GuideBannerVH(val mBinding: DialogReceivedGuideBannerItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun setData(data: Pair<String, Int>) {
            // The text must contain a left curly quote, or list[1] throws. For example, "A“BC”"
            // splits to ["A", "BC”"], so the span covers [1, 5), which is "“BC”". The highlight
            // starts at the opening quote and ends after the closing quote.
            val list = data.first.split("“")
            val builder = SpannableStringBuilder()
            builder.append(data.first)
            // With no opening quote, list[0] is the whole text, so start and end both equal its
            // length. The span is then empty and nothing is coloured. This is allowed because the
            // span is inclusive rather than exclusive-exclusive.
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6E6C7A")),
                list[0].length,
                data.first.indexOf('”', list[0].length).let { if (it < 0) data.first.length else it + 1 },
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The text is frozen into an immutable SpannedString, so the span's inclusive edges
            // never pick up later edits.
            val string = SpannedString(builder)
            mBinding.tvText.text = string
            // data.second is used as a drawable resource id.
            mBinding.ivImg.setImageResource(data.second)
        }
    }

}

/*
 * Binds a list of strings to rows inflated from item_commemt_bottom, each row showing its string
 * in the tv_text view. CommentBottomDialog feeds its items here and handles row clicks itself
 * through the adapter's item click listener.
 */
package com.chat.base.dialog.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.base.R

class CommentBottomAdapter(items:List<String>) : BaseQuickAdapter<String, CommentBottomAdapter.CommentDialogVH>(items) {

  override fun onBindViewHolder(holder: CommentDialogVH, position: Int, item: String?) {
      holder.setItemData(item)
  }

  override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): CommentDialogVH {
      val view = LayoutInflater.from(context).inflate(R.layout.item_commemt_bottom, parent, false)
      return CommentDialogVH(view)
  }
    class CommentDialogVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once on first use, then reused each time the holder is rebound to another
         * item.
         */
        private val mTextView: TextView by lazy {
            itemView.findViewById(R.id.tv_text)
        }

        fun setItemData(data: String?) {
            mTextView.text = data
        }
    }
}

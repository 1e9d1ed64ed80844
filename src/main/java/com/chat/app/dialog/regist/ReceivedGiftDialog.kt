/*
 * Shows the rooms as a vertical list centred in a popup. addInnerContent configures the list that
 * was created with the view and adds it wrapping its content. onDismiss calls the listener after
 * the base class's own handling.
 */
package com.chat.app.dialog.regist

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.app.bean.RoomRecommendEntity
import com.lxj.xpopup.core.CenterPopupView

/**
 * Shown once the new-user gift is received: the rooms recommended with it (RecommendAdapter).
 * dismissListener runs after every way of closing it.
 */
class ReceivedGiftDialog(
    context: Context,
    private val rooms: List<RoomRecommendEntity>,
    private val dismissListener: () -> Unit
) : CenterPopupView(context) {

    /**
     * Created together with the popup, so addInnerContent only configures and attaches it; an
     * empty rooms list shows an empty list.
     */
    val listContent = RecyclerView(context)

    override fun addInnerContent() {
        listContent.layoutManager = LinearLayoutManager(context)
        listContent.adapter = RecommendAdapter(rooms)
        centerPopupContainer.addView(
            listContent,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissListener.invoke()
    }
}

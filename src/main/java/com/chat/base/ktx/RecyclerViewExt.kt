/*
 * Replaces the layout manager with a vertical LinearLayoutManager and returns the same
 * RecyclerView for chaining.
 */
package com.chat.base.ktx

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.applyLinearLayout(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

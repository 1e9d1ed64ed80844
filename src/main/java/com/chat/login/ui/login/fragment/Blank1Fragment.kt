/*
 * Shows a single string passed in the fragment's arguments under the key "param1". onCreate copies
 * it into a field, and onCreateView, which runs later, writes it into the inflated layout's
 * TextView.
 */
package com.chat.login.ui.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.chat.login.R

/**
 * A simple [Fragment] subclass.
 */
class Blank1Fragment : Fragment() {
    private var param1: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, param1 stays null.
        arguments?.let {
            param1 = it.getString("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_blank1, container, false)
        // A null param1 leaves the TextView showing no text.
        rootView.findViewById<TextView>(R.id.tv_test).text = param1
        return rootView
    }

    companion object
}

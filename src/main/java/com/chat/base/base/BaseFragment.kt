/*
 * Lets a fragment work through a ViewBinding: the subclass inflates it in generateViewBinding, and
 * onCreateView stores it in mBinding and returns its root as the fragment's view.
 */
package com.chat.base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose view is the ViewBinding made by [generateViewBinding]; [mBinding] is set in
 * onCreateView.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Reading it before onCreateView throws, because the lateinit is not yet set; only
     * onCreateView assigns it.
     */
    lateinit var mBinding: VB
        private set

    abstract fun generateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = generateViewBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    fun hideSoftInput(view: View) {
        // requireContext throws if the fragment is not attached.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/*
 * Dialog base on FixNiceDialog that adds the same ViewModel and loading plumbing as the fragment
 * base. onAttach prepares a LoadingDecorate, and onCreateView inflates with data binding or as a
 * plain view. onViewCreated creates and observes the ViewModel, routes defUI events to the loading
 * overlay, short toasts and handleEvent, then runs beforeInitView and initView and sets a 0.4 dim.
 * Type arguments are read only from the direct superclass, and a subclass can name its ViewModel
 * class through getViewModelCls.
 */
package com.chat.base.base.im.mvvmbase

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chat.base.R
import com.chat.base.base.im.LoadingDecorate
import com.chat.base.dialog.FixNiceDialog
import com.chat.base.util.ToastUtils
import com.othershe.nicedialog.ViewHolder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 封装了ViewModel的 NiceDialog基类
 */
abstract class BaseVMNiceDialog<VM : BaseViewModel, VDB : ViewDataBinding> :
    FixNiceDialog() {

    open fun isTransparentBackground(): Boolean {
        return false
    }
    /**
     *  可由子类指定ViewModel的类型
     */
    open fun getViewModelCls(): Class<VM>? {
        return null
    }

    lateinit var viewModel: VM

    /**
     * Never reset here, so lazyLoadData runs at most once per dialog instance.
     */
    private var isFirst = true

    /**
     * When true, data binding is used without inspecting the type arguments.
     */
    open fun isUseViewBinding(): Boolean {
        return false
    }

    var mBinding: VDB? = null

    open fun beforeInitView(){}

    /**
     * Initialized with the context in onAttach, before any defUI event can show or hide loading.
     */
    var loadingDecorate =  LoadingDecorate()

    open fun isShareVM(): Boolean = false

    fun createViewModel() {
        val viewModelCls = getViewModelCls()
        if (viewModelCls != null) {
            viewModel = ViewModelProvider(viewModelStore, ViewModelFactory())[viewModelCls]
        } else {
            // Only the immediate superclass is inspected, so this branch assigns viewModel only
            // when the concrete dialog directly extends this class with type arguments.
            var type: Type? = this.javaClass.genericSuperclass
            if (type is ParameterizedType) {
                var tp = type.actualTypeArguments[0]
                if (tp !is Class<*>) {
                    tp = BaseViewModel::class.java
                }
                val modelClass: Class<BaseViewModel> = tp as Class<BaseViewModel>
                val vm: ViewModel

                vm = if (isShareVM()) {
                    ViewModelProvider(
                        requireActivity().viewModelStore,
                        ViewModelFactory()
                    ).get(modelClass)
                } else {
                    ViewModelProvider(viewModelStore, ViewModelFactory()).get(modelClass)
                }
                viewModel = vm as VM
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTransparentBackground()){
            // Applied in onCreate so the style is in place before the dialog window is created.
            setStyle(STYLE_NO_TITLE, R.style.theme_not_dark_dialog)
        }
    }


    open fun initView(savedInstanceState: Bundle?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadingDecorate.init(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isUseViewBinding()) {
            mBinding = DataBindingUtil.inflate<VDB>(inflater, layoutId, container, false)
            return mBinding?.root
        }
        val type = javaClass.genericSuperclass
        // Argument index 1 is the binding type; a concrete ViewDataBinding subclass is inflated
        // through DataBindingUtil, and anything else becomes a plain view passed to convertView.
        val entityClass = (type as ParameterizedType).actualTypeArguments[1] as Class<*>
        return if (ViewDataBinding::class.java != entityClass && ViewDataBinding::class.java.isAssignableFrom(
                entityClass
            )
        ) {
            mBinding = DataBindingUtil.inflate<VDB>(inflater, layoutId, container, false)
            mBinding?.root
        } else {
            val view = inflater.inflate(layoutId, container, false)
            convertView(ViewHolder.create(view), this)
            view
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    /**
     * Same ordering as the fragment base, with beforeInitView as a hook just before initView; the
     * dim amount is set last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onVisible()
        createViewModel()
        lifecycle.addObserver(viewModel)
        registorDefUIChange()
        beforeInitView()
        initView(savedInstanceState)
        setDimAmount(0.4f)
    }

    /**
     * 懒加载
     */
    open fun lazyLoadData() {}

    private fun onVisible() {
        if (lifecycle.currentState === Lifecycle.State.STARTED && isFirst) { //STARTED并且是第一次
            lazyLoadData()
            isFirst = false
        }
    }

    /**
     * Observers follow viewLifecycleOwner and are removed when the dialog's view is destroyed.
     */
    private fun registorDefUIChange() {
        viewModel.defUI.showDialog.observe(viewLifecycleOwner, {
            showLoading()
        })
        viewModel.defUI.dismissDialog.observe(viewLifecycleOwner, {
            dismissLoading()
        })
        viewModel.defUI.toastEvent.observe(viewLifecycleOwner, {
            ToastUtils.showShort(it)
        })
        viewModel.defUI.msgEvent.observe(viewLifecycleOwner, {
            handleEvent(it)
        })
    }

    open fun handleEvent(msg: Message) {

    }

    private fun showLoading() {
        loadingDecorate.showLoading()
    }

    private fun dismissLoading() {
        loadingDecorate.hideLoading()
    }

}

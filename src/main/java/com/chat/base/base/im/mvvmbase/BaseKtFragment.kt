/*
 * Base fragment that inflates its layout, using data binding when the second type argument is a
 * concrete binding class. In onViewCreated it obtains the ViewModel named by the first type
 * argument, adds it as a lifecycle observer, and routes its defUI events to a loading dialog,
 * toasts and handleEvent before calling initView. Both type arguments are read by reflection from
 * the first parameterized superclass found by walking up from the runtime class. lazyLoadData runs
 * once per view, gated by isFirst.
 */
package com.chat.base.base.im.mvvmbase

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chat.base.util.ToastUtils
import com.chat.base.witget.LoadingProgressBar
import java.lang.reflect.ParameterizedType

/**
 *
 * @description fragment基类
 */
abstract class BaseKtFragment<VM : BaseViewModel,VDB : ViewDataBinding> : Fragment() {

    /**
     * Assigned in onViewCreated by createViewModel, and reading it earlier throws, so
     * isViewModelInitialized lets callers check first.
     */
    lateinit var viewModel: VM

    /**
     * Non-null only when onCreateView chose data binding; it stays null after plain inflation.
     */
    var mBinding: VDB? = null

    /**
     * True until lazyLoadData has fired for the current view; onDestroyView resets it so a
     * recreated view loads again.
     */
    private var isFirst = true

    private var dialog: LoadingProgressBar? = null

    abstract fun layoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        run {
            var type: Class<*> = javaClass
            var cls: Class<*>? = null
            // 沿父类向上查找带有泛型参数的父类
            while (cls == null) {
                try {
                    cls = (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
                }catch (e:ClassCastException){
                    type = type.superclass!!
                }
            }
            // Binding is used only for a concrete subclass of ViewDataBinding; the bare
            // ViewDataBinding type takes the plain inflate branch.
            if (ViewDataBinding::class.java != cls && ViewDataBinding::class.java.isAssignableFrom(cls)) {
                mBinding = DataBindingUtil.inflate<VDB>(inflater,layoutId(),container,false)
                mBinding?.root
            } else {
                inflater.inflate(layoutId(),container,false)
            }
        }


    fun isViewModelInitialized(): Boolean = ::viewModel.isInitialized

    open fun isShareVM(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirst = true
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    /**
     * Order matters: viewModel must exist before it is added as an observer and before its
     * LiveData are observed, and both happen before initView so subclasses can use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onVisible()
        createViewModel()
        lifecycle.addObserver(viewModel)
        registorDefUIChange()
        initView(savedInstanceState)
    }

    private fun createViewModel() {
        var cls: Class<*> = javaClass
        // Same search as in onCreateView, here for the first type argument; an argument that is
        // not a plain Class falls back to BaseViewModel.
        while (cls.genericSuperclass !is ParameterizedType){
            cls = cls.superclass!!
        }

        val type = cls.genericSuperclass

        if (type is ParameterizedType) {
            var tp = type.actualTypeArguments[0]
            if (tp !is Class<*>) {
                tp = BaseViewModel::class.java
            }
            val modelClass: Class<BaseViewModel> = tp as Class<BaseViewModel>
            val vm: ViewModel
            // Sharing uses the activity's store, so fragments of one activity that ask for the
            // same class get one instance; otherwise the instance is scoped to this fragment.
            vm = if (isShareVM()) {
                ViewModelProvider(requireActivity().viewModelStore, ViewModelFactory()).get(modelClass)
            } else {
                ViewModelProvider(viewModelStore, ViewModelFactory()).get(modelClass)
            }
            viewModel = vm as VM
        }
    }

    /**
     * 懒加载
     */
    open fun lazyLoadData() {}

    /**
     * Called from both onViewCreated and onResume; whichever call first sees the lifecycle at
     * STARTED triggers the load, and isFirst blocks repeats.
     */
    private fun onVisible() {
        if (lifecycle.currentState === Lifecycle.State.STARTED && isFirst) { //STARTED并且是第一次
            lazyLoadData()
            isFirst = false
        }
    }

    private fun registorDefUIChange() {
        // Observers are tied to viewLifecycleOwner so they detach with the view; any exception
        // during registration is caught, and the remaining registrations are skipped.
        try {
            viewModel.defUI?.showDialog?.observe(viewLifecycleOwner, {
                showLoading()
            })
            viewModel.defUI?.dismissDialog?.observe(viewLifecycleOwner, {
                dismissLoading()
            })
            viewModel.defUI?.toastEvent?.observe(viewLifecycleOwner, {
                ToastUtils.show(it)
            })
            viewModel.defUI?.msgEvent?.observe(viewLifecycleOwner, {
                handleEvent(it)
            })
        }catch (e:Exception){}

    }

    open fun handleEvent(msg: Message) {

    }

    private fun showLoading() {
        // The dialog is built on first show and then reused; it needs the host activity, so this
        // must run while the fragment is attached.
        if (dialog == null) {
            dialog = LoadingProgressBar(activity!!)
        }
        dialog?.loadingShow()
    }

    private fun dismissLoading() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

}

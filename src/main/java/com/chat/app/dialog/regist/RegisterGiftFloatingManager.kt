/*
 * Keeps one process-wide holder for a single floating view and the container it should live in,
 * and moves the view between activity content roots as screens attach and detach. add records the
 * view and places it at once if attaching is allowed. attach points at a new container and moves
 * the held view there, while detach removes it and blocks later adds until the next attach. The
 * container is held weakly, and every call reads the shared state in shouldAttach and attachView.
 */
package com.chat.app.dialog.regist

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.welritra.floatingview.IFloating
import java.lang.ref.WeakReference

class RegisterGiftFloatingManager private constructor() :
    IFloating {

    companion object {
        @Volatile
        private var mInstance: RegisterGiftFloatingManager? = null

        fun get(): RegisterGiftFloatingManager {
            if (mInstance == null) {
                synchronized(RegisterGiftFloatingManager::class.java) {
                    if (mInstance == null) {
                        mInstance =
                            RegisterGiftFloatingManager()
                    }
                }
            }
            return mInstance!!
        }

    }

    private var mContainer: WeakReference<FrameLayout>? = null
    private var attachView: View? = null
    private var shouldAttach = true


    /**
     * The three shorter overloads forward to IFloating's default implementations.
     */
    override fun add(view: View) {
        super<IFloating>.add(view)
    }

    override fun add(view: View, level: Int) {
        super<IFloating>.add(view, level)
    }

    override fun add(view: View, params: FrameLayout.LayoutParams) {
        super<IFloating>.add(view, params)
    }

    override fun add(
        view: View,
        layoutParams: FrameLayout.LayoutParams?,
        level: Int
    ) {
        // level is ignored. Only one view is held, and a new add replaces attachView. With
        // shouldAttach false, the view waits for the next attach(container).
        view.layoutParams = layoutParams ?: getDefaultParams()
        attachView = view
        if (shouldAttach) {
            addViewToWindow()
        }
    }

    override fun remove(view: View) {
        // Acts only while the container is still referenced and the view is attached to a window.
        // Otherwise nothing changes and attachView still holds the view, so a later attach adds it
        // back.
        mContainer?.get()?.run {
            val attachedToWindow =
                ViewCompat.isAttachedToWindow(view)
            if (attachedToWindow) {
                removeView(view)
                if (attachView == view) {
                    attachView = null
                }
            }
        }
    }


    private fun getDefaultParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        )
        // These margins are raw pixels, not dp: 13 on the left and 500 at the bottom. Top and
        // right come from the fresh params and are 0.
        params.setMargins(13, params.topMargin, params.rightMargin, 500)
        return params
    }

    /**
     * attach to activity decor view
     */
    override fun attach(activity: Activity) {
        val rootView = getActivityRoot(activity)
        if (rootView != null) {
            attach(rootView)
        }
    }

    private fun getActivityRoot(activity: Activity?): FrameLayout? {
        if (activity == null) {
            return null
        }
        // android.R.id.content is looked up and cast to FrameLayout. A failed cast is caught and
        // returns null, so attach and detach then do nothing.
        val rootView: FrameLayout? = try {
            activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return rootView
    }

    /**
     * attach to container
     *
     * @param container FrameLayout object
     */
    fun attach(container: FrameLayout) {
        shouldAttach = true
        // The container is held weakly, so the manager does not keep a finished activity's views
        // alive.
        mContainer = WeakReference<FrameLayout>(container)
        attachView?.run {
            if (parent !== container) {
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                // addView without params keeps the layout params set in add, so gravity and
                // margins carry over to the new container.
                mContainer?.get()?.addView(this)
            }
        }
    }

    /**
     * detach from target activity
     *
     * @param activity
     */
    override fun detach(activity: Activity) {
        val rootView: FrameLayout? = getActivityRoot(activity)
        if (rootView != null) {
            detach(rootView)
        }
    }

    /**
     * detach from target container
     *
     * @param container FrameLayout object
     */
    fun detach(container: FrameLayout) {
        shouldAttach = false
        attachView?.run {
            if (ViewCompat.isAttachedToWindow(this)) {
                // Removes the view from the given container and clears mContainer only when it
                // matches. Both steps run only while a view is held.
                container.removeView(this)
            }
            val currentContainer: FrameLayout? = mContainer?.get()
            if (currentContainer === container) {
                mContainer = null
            }
        }
    }

    /**
     * destroy view
     */
    fun destroyView() {
        // Drops the view from any parent and forgets it, leaving mContainer and shouldAttach as
        // they are.
        attachView?.run {
            if (this.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }
            attachView = null
        }
    }


    /**
     * add the attached view to the container
     */
    private fun addViewToWindow() {
        attachView?.run {
            if (this.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }

            // With no live container, the view stays detached until attach(container) supplies
            // one.
            if (mContainer?.get() != null) {
                mContainer?.get()?.addView(this)
            }
        }
    }

}

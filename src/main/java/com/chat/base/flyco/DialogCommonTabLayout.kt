/*
 * Extends the Flyco CommonTabLayout so that its fragment switching can use any FragmentManager,
 * not only an activity's. The activity overload hands its support manager to the FragmentManager
 * overload. That overload swaps in the base class's fragment change manager by reflection and then
 * builds the tabs.
 */
package com.chat.base.flyco

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.utils.FragmentChangeManager

class DialogCommonTabLayout :CommonTabLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setTabData(
        tabEntitys: java.util.ArrayList<CustomTabEntity>,
        fa: FragmentActivity?,
        containerViewId: Int,
        fragments: java.util.ArrayList<Fragment>
    ) {
        // A null activity passes a null manager through to the overload below.
        setTabData(tabEntitys, fa?.supportFragmentManager, containerViewId, fragments)
    }

    fun setTabData(
        tabEntitys: java.util.ArrayList<CustomTabEntity>,
        fragmentManager: FragmentManager?,
        containerViewId: Int,
        fragments: java.util.ArrayList<Fragment>
    ) {
        try {
            // The field is declared on CommonTabLayout, the direct superclass, so it is looked up
            // there and opened with isAccessible.
            val clazz: Class<*>? = DialogCommonTabLayout::class.java.superclass

            clazz?.getDeclaredField("mFragmentChangeManager")?.run {
                isAccessible = true
                set(this@DialogCommonTabLayout, FragmentChangeManager(fragmentManager, containerViewId, fragments))
            }
            // Builds the tabs only after the replacement manager is in place.
            setTabData(tabEntitys)
        } catch (e: Exception) {
            // If the field lookup fails, tab setup is skipped entirely and the trace is only
            // logged.
            e.printStackTrace()
        }
    }
}

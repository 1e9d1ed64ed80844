/*
 * Creates ViewModels by reflection through their no-argument constructor; a class without one
 * fails at creation.
 */
package com.chat.base.base.im.mvvmbase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory :
    ViewModelProvider.NewInstanceFactory() {
    @Override
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}

/*
 * Reads and saves the love-bell base settings through MiaoPadRepository. After a save, the
 * settings are read again so that info shows what was stored.
 */
package com.chat.im.ui.vm

import androidx.lifecycle.MutableLiveData

import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.bean.LoveBellBaseInfo
import com.chat.base.net.repository.MiaoPadRepository
import com.chat.base.net.repository.RepositoryInjectorUtil

class OrderGrabbingSettingVm : BaseViewModel() {
    val miaoPadRepository: MiaoPadRepository by lazy {
        RepositoryInjectorUtil.getMiaoPadRepository()
    }
    val info: MutableLiveData<LoveBellBaseInfo?> = MutableLiveData()

    fun settingBellInfo(map: Map<String, String>) {
        launchGo({
            // The save response is not checked here. The reload runs from the last block passed to
            // launchGo, and the dialog flag is true.
            miaoPadRepository.setBaseInfo(map.toMutableMap())
        }, {}, {
            getLoveBellInfo()
        }, true)
    }

    /**
     * Returns the same shared info LiveData on every call. The request is sent with an empty map,
     * and info changes only on a successful response that has data.
     */
    fun getLoveBellInfo(): MutableLiveData<LoveBellBaseInfo?> {
        launchGo(
            {
                val map = HashMap<String, String>()
                with(miaoPadRepository.loveBellBaseInfo(map)) {
                    if (isSuccess) {
                        data?.let {
                            info.value = it as LoveBellBaseInfo
                        }
                    }
                }
            }, {}, {}, false
        )
        return info
    }

}

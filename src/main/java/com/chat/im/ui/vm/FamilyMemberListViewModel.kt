/*
 * Loads guild members page by page and drives leaving the guild: a quit check, then a payment
 * request. Each call builds a token-keyed parameter map and runs the request through launchGo.
 * Results reach the screen through LiveData fields, and errors reach it through defUI.toastEvent.
 * The page counter is shared state across member-list calls, so refresh and load-more must go
 * through getMemberList to keep it in step.
 */
package com.chat.im.ui.vm

import androidx.lifecycle.MutableLiveData
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.LoginUtils
import com.chat.im.api.ImApiService
import com.chat.im.bean.FamilyMemberListResultBean
import com.chat.im.bean.FamilyQuitCheckBean

open class FamilyMemberListViewModel : BaseViewModel(){
    private val personalRepository: ImApiService by lazy {
        RetrofitEngine.createService(ImApiService::class.java)
    }
    val refreshFinish = MutableLiveData<String>()
    val loadMoreEnd = MutableLiveData<String>()
    val quitData = MutableLiveData<FamilyQuitCheckBean>()
    val payTypeData = MutableLiveData<String>()
    val payData = MutableLiveData<String>()//支付结果
    val quitSuccess = MutableLiveData<Boolean>()
    /**
     * Last requested member page, starting at 1.
     */
    var page = 1
    //获取公会成員
    fun getMemberList(isLoadMore:Boolean) : MutableLiveData<FamilyMemberListResultBean>{
        // Load-more asks for the next page and refresh goes back to the first. For example, after
        // page 3 a load-more requests 4, and a refresh requests 1.
        page = if(isLoadMore) page +1 else 1
        // A new LiveData is returned on every call, so callers must observe the instance they get
        // back.
        val  resultData = MutableLiveData<FamilyMemberListResultBean>()
        val  map = HashMap<String,String>()
        map["token"] = LoginUtils.getToken()
        map["page"] = page.toString()
        launchGo({
            val resultBean = personalRepository.getFamilyMemberList(map)
            if (resultBean.isSuccess){
                resultBean.data?.let {
                    resultData.value = it
                    // An empty page is still posted to resultData, and loadMoreEnd then signals
                    // that the list has no more pages.
                    if (it.data.isNullOrEmpty()){
                        loadMoreEnd.value = System.currentTimeMillis().toString()
                    }
                }
            }else{
                // A failed response also ends paging, carrying a timestamp string like the other
                // paging signals.
                loadMoreEnd.value = System.currentTimeMillis().toString()
                defUI.toastEvent.value = resultBean.msg
            }

        },{ error ->
            defUI.toastEvent.value = error.errMsg
            loadMoreEnd.value = System.currentTimeMillis().toString()
        },{
            // The third block passed to launchGo posts refreshFinish with the current time.
            refreshFinish.value = System.currentTimeMillis().toString()
        }, false)
        return  resultData
    }
    /**
     * 脱离公会支付
     */
    fun goQuitPay(payType:String) {
        // The chosen pay type is posted before the request, so observers get it even if the
        // payment fails.
        payTypeData.value = payType
        val params = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "pay_type" to payType,
            "source" to "301"
        )
        launchGo(
            {
                val resultBean = personalRepository.quitUnion(params)
                if (resultBean.isSuccess){
                    resultBean.data?.let {
                        payData.value =  it
                    }
                }else{
                    defUI.toastEvent.value = resultBean.msg
                }

            },{ error ->
                defUI.toastEvent.value = error.errMsg
            },{},true)
    }
    /**
     * 脱离公会返回数据
     */
    fun loadQuitData(){
        val params = mutableMapOf(
            "token" to LoginUtils.getToken(),
        )
        launchGo(
            {
                val resultBean = personalRepository.getQuitMoney(params)
                val reslultData =  resultBean.data
                // The quit flag comes from the response status. A failed response that still
                // carries data is posted with isCanQuti false, and null data posts nothing.
                reslultData?.isCanQuti = resultBean.isSuccess
                reslultData?.let {
                    quitData.value = it
                }
            },{ error ->
                defUI.toastEvent.value = error.errMsg
            },{},true)
    }

}

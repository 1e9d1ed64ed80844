/*
 * Runs the contact-list network calls through launchRequest and publishes their results as
 * LiveData for the screen to observe. Follow and unfollow both post a (status, position) pair to
 * one LiveData, so the list can update the row at that position. The fans and follows list loads
 * share a second LiveData, so an observer gets only the latest response, whichever list it came
 * from. If a list load fails, a response with code -1 and a network-error message is posted.
 * Follow actions only show the server message on failure.
 */
package com.chat.im.ui.fragment.contactList

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.chat.base.api.ApiInterface
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.my.AttenBaseBean
import com.chat.base.ktx.launchRequest
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.JsonUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import org.json.JSONObject

class ContactListVM: ViewModel() {
    /**
     * The service is built lazily on the first request.
     */
    private val apiInterface by lazy { RetrofitEngine.createService(ApiInterface::class.java) }

    private val _mResultLiveData = MutableLiveData<BaseResponse<AttenBaseBean>>()
    /**
     * The first value is the follow status and the second is the list position of the row.
     */
    private val _followLiveData = MutableLiveData<Pair<Int, Int>>() //status
    val followLiveData: LiveData<Pair<Int, Int>> = _followLiveData
    val mResultLiveData: LiveData<BaseResponse<AttenBaseBean>> = _mResultLiveData

    //关注常用联系人
    fun addFollowConstant(params: Map<String, String>, position: Int) {
        launchRequest({
            // The body is read as a raw string so that the code and data can be parsed by hand.
            val result = apiInterface.addFollowContact(params).string()
            if (!TextUtils.isEmpty(result)) {
                val code = JsonUtil.parseCode(result)
                ToastUtils.showShort(JsonUtil.parseMsg(result))
                // Only code "1" updates the row; any other code just shows the message as a toast.
                if (code == "1") {
                    val data = JSONObject(result).getJSONObject("data")
                    data?.let {
                        // optInt gives 0 when the status field is absent.
                        val status = data.optInt("status")
                        _followLiveData.postValue(Pair(status, position))
                    }
                }
            }
        }, {})
    }

    //取消关注
    fun cancelFollowContact(params: Map<String, String>, position: Int) {
        launchRequest({
            val result = apiInterface.cancelFollowContact(params)
            ToastUtils.showShort(result.msg)
            if (result.isSuccess) {
                // Unfollowing always reports status 0 for the row.
                _followLiveData.postValue(Pair(0, position))
            }
        }, {})
    }

    //我的粉丝
    fun requestFans(page: Int) {
        launchRequest({
            val requestMap = mutableMapOf<String, String>()
            requestMap["token"] = LoginUtils.getToken()
            requestMap["page"] = page.toString()
            val result = apiInterface.myFansContacts(requestMap)
            _mResultLiveData.postValue(result)
        }, {
            LogUtils.log("ContactListVM", it.errMsg)
            // Posting a response here lets the observer stop loading and show the error.
            _mResultLiveData.postValue(BaseResponse(-1, StringUtils.getString(R.string.message_net_error), false, null))
        })
    }

    //我的关注
    fun requestFollows(page: Int) {
        launchRequest({
            val requestMap = mutableMapOf<String, String>()
            requestMap["token"] = LoginUtils.getToken()
            requestMap["page"] = page.toString()
            val result = apiInterface.myFollowContacts(requestMap)
            _mResultLiveData.postValue(result)
        }, {
            LogUtils.log("ContactListVM", it.errMsg)
            _mResultLiveData.postValue(BaseResponse(-1, StringUtils.getString(R.string.message_net_error), false, null))
        })
    }

    //想互关
    fun sendFollowMsg(followUid: String) {
        launchRequest({
            val requestMap = mutableMapOf<String, String>()
            requestMap["token"] = LoginUtils.getToken()
            requestMap["to_uid"] = followUid
            val result = apiInterface.sendFollowMsg(requestMap)
            // Nothing is posted to LiveData here; the user sees only the toast.
            ToastUtils.showShort(result.msg)
        }, {

        })
    }

}

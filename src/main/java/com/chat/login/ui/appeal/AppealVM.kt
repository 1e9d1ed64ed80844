/*
 * ViewModel behind an appeal identity-verification screen. Each public method launches a
 * LoginService network call and publishes the outcome on one of four LiveData streams, which the
 * UI reads through the getters. The Tencent and Ali flows each start with a call that yields auth
 * data or a certify id. Both send their final result into the same face-auth stream. If the call
 * itself fails, the launch error handler shows a toast with errMsg.
 */
package com.chat.login.ui.appeal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.personinfo.TencentAuthBean
import com.chat.base.ktx.launch
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.ToastUtils
import com.chat.login.api.LoginService

class AppealVM : ViewModel() {
    /**
     * Created lazily, so the Retrofit service is built only when a method first runs.
     */
    private val apiService: LoginService by lazy { RetrofitEngine.createService(LoginService::class.java) }

    private val _tencentAuth: MutableLiveData<TencentAuthBean> by lazy { MutableLiveData<TencentAuthBean>() }
    /**
     * Both tencentAuthResult and aliAuthGetResult post here, so an observer cannot tell from the
     * stream alone which provider produced a response.
     */
    private val _faceAuthResult: MutableLiveData<BaseResponse<String>> by lazy { MutableLiveData<BaseResponse<String>>() }
    private val _uploadResult: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val _aliCertifyResult: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun getTencentAuth(): LiveData<TencentAuthBean> = _tencentAuth
    fun getFaceAuthResult(): LiveData<BaseResponse<String>> = _faceAuthResult
    fun getUploadResult(): LiveData<String> = _uploadResult
    fun getAliCertifyResult(): LiveData<String> = _aliCertifyResult

    /**
     * 腾讯身份认证获取信息
     */
    fun tencentAuth(map: Map<String, String>) {
        launch(
            block = {
                apiService.appealTencentAuth(map).run {
                    // When data is null, the server msg is shown instead and nothing is posted, so
                    // observers see no change.
                    if (data != null) {
                        data?.let {
                            _tencentAuth.postValue(it)
                        }
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            }, error = {
                ToastUtils.showShort(it.errMsg)
            }
        )
    }

    /**
     * 腾讯人脸检测结果回调
     */
    fun tencentAuthResult(map: Map<String, String>) {
        launch(
            block = {
                _faceAuthResult.postValue(apiService.appealTencentAuthResult(map))
            }, error = {
                ToastUtils.showShort(it.errMsg)
            }
        )
    }

    fun uploadPhoto(map: Map<String, String>) {
        launch(
            block = {
                apiService.uploadFileNoToken(map).run {
                    try {
                        // Unlike the other methods, this checks isSuccess rather than data. A
                        // successful response with null data therefore posts nothing and shows no
                        // toast.
                        if (isSuccess) {
                            data?.let {
                                _uploadResult.postValue(it)
                            }
                        } else {
                            ToastUtils.showShort(msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, error = {
                ToastUtils.showShort(it.errMsg)
            }
        )
    }

    /**
     * 阿里认证，获取认证id
     *
     * @param map [Map]
     */
    fun aliAuthGetCertifyId(map: Map<String, String>) {
        launch(block = {
            val result = apiService.appealAliCertInfo(map)
            if (result.data != null) {
                result.data?.let {
                    val info = it.certify_id
                    // When data is present but certify_id is null, nothing is posted and no toast
                    // is shown.
                    info?.let { it1 -> _aliCertifyResult.postValue(it1) }
                }
            } else {
                ToastUtils.showShort(result.msg)
            }
        }, error = { ToastUtils.showShort(it.errMsg) })
    }

    /**
     * 阿里  结果回调
     *
     * @param map [Map]
     */
    fun aliAuthGetResult(map: Map<String, String>) {
        launch(
            block = {
                _faceAuthResult.postValue(apiService.appealAliResult(map))
            }, error = {
                ToastUtils.showShort(it.errMsg)
            }
        )
    }
}

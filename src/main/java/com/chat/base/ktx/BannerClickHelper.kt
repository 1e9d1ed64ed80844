/*
 * Routes in-app navigation requests from banner or message links to Flutter pages, main-activity
 * tabs, chat screens or the built-in web page. handleUrlJump is the entry point. Plain http links
 * go to HtmlActivity. So does any string that does not parse into a JSON object with a known name.
 * A known name picks one provider call. Dynamic posts are handed to jumpToDynamicDetail. The H5
 * game entry first fetches its URL from the server through openH5Game.
 */
package com.chat.base.ktx

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.chat.base.api.ApiInterface
import com.chat.base.bean.H5GameInfo
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.provider.ProviderUtil
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.base.web.HtmlActivity
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * Forwards to the shared routing with isJPush left at its default of false.
 */
fun openDynamicDetail(type: String?, id: String?) {
    jumpToDynamicDetail(type, id)
}

/**
 * 统一处理动态跳转
 * 跳转逻辑：
 * 1、type = 1 | type = 4 ：图文详情
 * 2、type = 2 ：多图详情
 * 3、type = 3 ：视频详情
 */
fun jumpToDynamicDetail(
    type: String?,
    id: String?,
    isJPush: Boolean = false
) {
    // A null type does nothing, and so does any type other than 1 to 5. The id goes through
    // toString(), so a null id reaches Flutter as the text "null".
    type?.let {
        when (it) {
            "1", "4" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "dynamicdetailsinfo",
                    mutableMapOf(
                        "id" to id.toString(),
                        "isHiddenNavi" to true
                    )
                )
            }
            "2" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "dynamicImagsDetailPage",
                    mutableMapOf(
                        "id" to id.toString(),
                        "index" to "0"
                    )
                )
            }
            "3" -> {
                // Video details are keyed by videoId rather than id, and they always get the fixed
                // tagId, redirect_type and currentPage values below.
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "dynamicVideoDetails",
                    mutableMapOf(
                        "videoId" to id.toString(),
                        "tagId" to "2",
                        "redirect_type" to "2",
                        "currentPage" to "1"
                    )
                )
            }
            //5:话题  flutter 话题详情
            "5" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "dynamicTopicDetailPage", mutableMapOf("id" to id.toString())
                )
            }
        }
    }
}

/**
 * 打开游戏
 */
fun openH5Game(context: Context) {
    val params: MutableMap<String, String> = HashMap()
    // The current login token is the only request parameter.
    params["token"] = LoginUtils.getToken()
    // The request runs on an IO thread and the callbacks run on the main thread, which
    // startActivity and the toasts need.
    RetrofitEngine.createService(ApiInterface::class.java)
        .h5GameInfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ModelSubscriber<H5GameInfo>() {
            override fun onSuccess(model: H5GameInfo?) {
                // A missing response or a missing return_url ends silently, with no screen opened.
                if (model?.return_url == null) return
                val intent = Intent(context, HtmlActivity::class.java)
                intent.putExtra("title", "游戏")
                intent.putExtra("url", model!!.return_url)
                context.startActivity(intent)
            }

            // Server-side error codes show the server's message as a short toast.
            override fun onCodeError(code: Int, msg: String) {
                ToastUtils.showShort(msg)
            }

            // Network or HTTP failures show the exception message as a short toast.
            override fun onHttpError(e: ApiException) {
                ToastUtils.showShort(e.message)
            }
        })
}

/**
 * 根据不同的 Url 做不同的跳转
 */
fun handleUrlJump(mContext: Context, url: String, title:String?) {
    // Empty input and the reserved value checked here are ignored, with no navigation at all.
    if(TextUtils.isEmpty(url) || url == "bayuan") return
    // Anything starting with http, which includes https, opens as a web page with the given title.
    if (url.startsWith("http")) {
        HtmlActivity.go(mContext, url, title)
        return
    }

    try {
        // Any other string is treated as a JSON object such as
        // {"name":"room","room_id":"12","room_type":"3"}. Any parse failure leaves data null
        // instead of aborting.
        val data: Map<String, Any>? = try {
            // 将JSON字符串转换为Map
            val gson = GlobalFun.getGson()
            gson.fromJson<Map<String, Any>>(url, object : TypeToken<Map<String, Any>>() {}.type)
        } catch (e: Exception) {
            // 解析失败时记录日志并继续，name 为空时按网页打开
            LogUtils.d("JsonSyntaxException", "Error: " + e.message)
            null
        }

        // When data is null or has no name key, name is null and falls to the else branch, so the
        // original string opens in the web page.
        val name = data?.get("name")?.toString()
        when (name) {
            //我的关注
            "my_follow" -> {
                ProviderUtil.getFlutterProvider()
                    .jumpFlutterPage("focus")
            }
            // 主页 广场
            "square" -> {
                ProviderUtil.getAppProvider().toMainActivity(1)
            }
            // 主页 消息
            "chat" -> {
                // A missing uid is passed as an empty string.
                ProviderUtil.getIMProvider().jumpChatActivity(data?.get("uid")?.toString() ?: "")
            }
            // 主页 首页
            "homepage" -> {
                ProviderUtil.getAppProvider().toMainActivity(0)
            }
            // 主页 我的
            "mine" -> {
                ProviderUtil.getAppProvider().toMainActivity(3)
            }
            // 房间
            "room" -> {
                // A missing room_id or room_type is passed as an empty string; the example above
                // opens room 12 with type 3.
                ProviderUtil.getFlutterProvider().jumpChatRoom(data?.get("room_id")?.toString() ?: "", data?.get("room_type")?.toString() ?: "")
            }
            // 我的等级
            "my_level" ->
                ProviderUtil.getFlutterProvider().jumpFlutterPage("meAristocracyPage")
            //纵横百元   当前进行中
            "yiYuanPlaying" ->
                ProviderUtil.getFlutterProvider().jumpFlutterPage("orderYiyuanListPage");
            //go flutter 跳转
            "pw_home" ->
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "userhomepage",
                    mutableMapOf(
                        "uid" to data?.get("uid")?.toString().toString(),
                        "isChat" to (data?.get("uid")?.toString() != LoginUtils.getUid()),
                        "isSkill" to false
                    )
                )

            // 话题详情
            "topic" ->
                ProviderUtil.getFlutterProvider().jumpFlutterPage(
                    "dynamicTopicDetailPage", mutableMapOf("id" to data?.get("topic_id")?.toString().toString())
                )

            "dialog_web" ->{}

            // 房间
            "room_tag" ->{
                // The main activity is first switched to tab 0. Then the whole parsed map is
                // handed to the Flutter home-page plugin, so Flutter gets the room tag data with
                // the home tab already requested.
                ProviderUtil.getAppProvider().toMainActivity(0)
                ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowChatRoomPageWithRoomTag",data)
            }

            //live_list
            "live_list" ->{
                // Same order as the room tag case: show tab 0, then pass the full map to the
                // Flutter plugin.
                ProviderUtil.getAppProvider().toMainActivity(0)
                ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowLiveRoomPage",data)
            }
            //prop_type
            "prop_type" -> //跳转到装扮列表页
                ProviderUtil.getFlutterProvider().jumpFlutterPage("personalizedDressUpPage")

            "cp_home"    -> //CP首页
                ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
            "rand_game"  -> {} //抽盲盒

            "real_name"  ->//实名认证
                ProviderUtil.getFlutterProvider().jumpFlutterPage("authpage")
            //家族
            "myFamily"  ->
                ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyPage")

            // 跳转到动态页面
            "dynamic_detail" -> {
                // The type and id keys of the same map feed the type-based routing, so
                // {"name":"dynamic_detail","type":"3","id":"7"} opens video details for 7.
                jumpToDynamicDetail(data?.get("type")?.toString(), data?.get("id")?.toString())
            }

            //进入H5游戏
            "h5_game" -> {
                // The caller's context is kept so the asynchronous success callback can start the
                // web activity.
                openH5Game(mContext)
            }

            "little_game" -> {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("room_type", "100")
                    jsonObject.put("type", data?.get("type")?.toString().toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "user_prop_list" -> {//装扮列表页
                ProviderUtil.getFlutterProvider().jumpFlutterPage("personalizedDressUpPage")
            }

            // 直播间
            "live_room" -> {
                // Live rooms reuse jumpChatRoom with the fixed room type 108.
                ProviderUtil.getFlutterProvider().jumpChatRoom(data?.get("room_id")?.toString() ?: "", "108")
            }

            "chatroom","all_service","class_service" -> {

            }

            "my_money" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC")
            }

            "my_gift" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage")
            }

            "my_view" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("meLookPage")
            }

            "my_prop" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
            }

            "my_fans" -> {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("fans")
            }

            "place_order" ->{

            }

            "live_lottery" ->{

            }

            "vip_open" ->{
                ProviderUtil.getFlutterProvider().jumpFlutterPage("vipPage")
            }
            else -> {
                // Unknown names open the raw string in HtmlActivity, the same as unparsable input.
                HtmlActivity.go(mContext, url, title)
            }
        }

    } catch (e: JSONException) {
        // Only a JSONException falls back to the web page. NumberFormatException and other
        // exceptions are only logged, so the user sees no navigation.
        LogUtils.e("TAG", "Get error message jump , $e")
        HtmlActivity.go(mContext, url, title)
    } catch (e: java.lang.NumberFormatException) {
        LogUtils.e("TAG", "Get message jump error roomId, $e")
    } catch (e: Exception) {
        LogUtils.e("TAG", "Get error message jump , $e")
        e.printStackTrace()
    }

}

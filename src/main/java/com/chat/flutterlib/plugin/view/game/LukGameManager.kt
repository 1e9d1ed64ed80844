/*
 * Keeps the state of one game session in a singleton and drives the game SDK. initSdk registers
 * the SDK callbacks, and setUser records credentials and flags a new login when they change.
 * prepareGame is the embedded path: it marks the open as pending, logs in if needed, then fires
 * the ready callback so GameView builds a web view from the stored game id and URL. openGame is
 * the window path: it clears the pending flag and starts a half or full window game after any
 * login. closeGame and the SDK page-close hook clear the session through resetState.
 */
package com.chat.flutterlib.plugin.view.game

import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import com.cftech.gamelibrary.CFGameSDK
import com.cftech.gamelibrary.view.webview.CFGWebView
import com.chat.base.base.BaseApp
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.ToastUtils
import com.chat.flutterlib.plugin.ChatRoomFlutterPlugin
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object LukGameManager {
    // App id issued by the game SDK provider
    private const val GAME_APP_ID = 0

    private var gameUrl = ""
    private var gameId = 0
    private var userId =""
    private var userCode = ""
    private var roomId = ""
    private var playerRole = 0
    private var joinSeat = -1
    private var openPending = false
    /**
     * Starts true, so the first prepareGame or openGame logs in. It is cleared only after a
     * successful login, and setUser sets it again when the credentials change.
     */
    private var needsLogin = true
    /**
     * Only one view is notified at a time, because each setter replaces the previous callback.
     */
    private var readyCallback:(()->Unit)? = null
    private var quitCallback:(()->Unit)? = null

    fun getRoomId(): String {
        return roomId
    }

    fun isOpenPending(): Boolean {
        return openPending
    }

    fun setReadyCallback(callback: () -> Unit) {
        readyCallback = callback
    }

    fun setQuitCallback(callback: () -> Unit) {
        quitCallback = callback
    }

    fun setUser(code:String, userId: String){
        // Compared before overwriting, so calling again with the same code and id keeps an
        // existing login.
        if(this.userId != userId || this.userCode != code) {
            needsLogin = true
        }
        this.userId = userId
        this.userCode = code
    }

    fun setNeedsLogin(needsLogin: Boolean) {
        this.needsLogin = needsLogin
    }

    fun setPlayerRole(role: Int) {
        CFGameSDK.GameLifecycleApi.setPlayerRole(role)
    }

    fun setJoinSeat(seat: Int){
        joinSeat = seat
    }

    fun initSdk(context: Application) {
        CFGameSDK.initSDK(
            context,
            GAME_APP_ID, "en", "fra", true
        )
        registerBizCallback()
        registerLifecycle()
    }

    fun prepareGame(game_id: Int, game_url: String, roomid: String) {
        roomId = roomid
        gameId = game_id
        gameUrl = game_url
        openPending = true
        // Null falls back to en, empty falls back to the system language, and anything containing
        // zh becomes zh_CN, so zh_TW is sent as zh_CN.
        var language:String? = SharedPreferencesUtils.getInstance(BaseApp.getInstance()).language
        if (language == null) {
            language = "en"
        }
        if (language.isEmpty()) {
            language = LanguageUtils.getSystemLanguage()
        }
        if (language!!.contains("zh")) {
            language = "zh_CN"
        }
        CFGameSDK.setLanguage(language)
        CFGameSDK.preloadGameList(arrayListOf(gameId.toLong()), ::onPreloadJoinResult)
        // On login failure only a debug toast is shown and the ready callback never fires, so the
        // embedded view stays empty.
        if(needsLogin) {
            CFGameSDK.setUserInfo(userId, userCode, object : CFGameSDK.ICFLoginCallback {
                override fun onLoginSuccess() {
                    setNeedsLogin(false)
                    invokeReadyCallback()
                }

                override fun onRefreshToken(token: String) {

                }

                override fun onLoginFail(code: Int, msg: String) {
                    ToastUtils.showDebug("code = $code ,msg = $msg")
                }
            })
        } else {
            invokeReadyCallback()
        }
    }

    fun openGame(is_half: Int, game_id: Int, game_url: String, roomid: String) {
        gameId = game_id
        gameUrl = game_url
        // Clearing the flag marks this as a window game, which onOpenChargePage handles
        // differently from an embedded one.
        openPending = false
        CFGameSDK.preloadGameList(arrayListOf(game_id.toLong()), ::onPreloadOpenResult)
        if(!needsLogin) {
            startGame(is_half, game_id, game_url, roomid)
        } else {
            CFGameSDK.setUserInfo(userId, userCode, object : CFGameSDK.ICFLoginCallback {
                override fun onLoginSuccess() {
                    setNeedsLogin(false)
                    startGame(is_half, game_id, game_url, roomid)
                }

                override fun onRefreshToken(token: String) {

                }

                override fun onLoginFail(code: Int, msg: String) {
                    ToastUtils.showDebug("code = $code ,msg = $msg")
                }
            })
        }
    }

    /**
     * Reads gameId and gameUrl as last stored by prepareGame or openGame, so it must run after
     * them. It uses the application context.
     */
    fun createGameWebView(): CFGWebView {
        val window = CFGWebView(BaseApp.getInstance())
        window.loadGame(gameId, gameUrl)
        return window
    }

    fun closeGame(quit: Boolean) {
        // The state is cleared and the game window finished before the quit callback lets GameView
        // destroy its web views.
        resetState(quit)
        quitCallback?.invoke()
    }

    private fun registerLifecycle() {
        CFGameSDK.setCFGameLifecycle(object: CFGameSDK.ICFGameLifecycle {
            override fun onSeatAvatarTouch(uid: String?, seatIndex: Int) {

            }

            override fun onCancelPrepare(data: String?) {
            }

            override fun onGameEffectSoundStartPlay(id: Int, url: String?, loop: Boolean?):Int {
                // 游戏层调用播放音效
                return 0
            }
            override fun onGameEffectSoundStopPlay(id: Int):Int {
                // 游戏层调用停止播放音效
                return 0
            }
            override fun onGameMusicStartPlay(id: Int, url: String?, loop: Boolean?):Int {
                // 游戏层调用播放背景音乐
                return 0
            }
            override fun onGameMusicStopPlay(id: Int):Int {
                // 游戏层调用停止播放背景音乐
                return 0
            }
            override fun onGameDidFinishLoad() {
                // 游戏加载信息
            }
            override fun onGameLoadFail() {
                // 游戏加载信息
            }
            override fun onGameOver() {
                // 游戏层通知游戏结束
            }
            override fun onGamePurchaseResult(code: Int, message: String?) {
                // 购买结果状态
            }
            override fun onGamePrepare(data: String?) {
                // 小程序层通知游戏展示请求待处理
            }
            override fun onGameStateChangeState(state: String?, dataJson: String?) {
                // 游戏层状态通知
                when(state) {
                    "cf_game_call_game_click_cancel_join_btn" -> {
                        setJoinSeat(-1)
                    }
                    "cf_game_call_game_state" -> {}
                    "cf_game_call_game_click_join_btn" -> {}
                    "cf_game_call_game_click_start_btn" -> {}
                    "cf_game_call_game_public_message" -> {}
                }
            }
            override fun onPlayerStateChangeState(uid: String?, state: String?, dataJson: String?) {
            }
            override fun onPreJoinGame(uid: String, seatIndex: Int):Boolean {
                // 游戏层请求加入游戏
                MainScope().launch {
                    val result = ChatRoomFlutterPlugin.upMicTongRoomMic()
                    when (result) {
                        1 -> {
                            setPlayerRole(0)
                        }
                        2 -> {
                            setPlayerRole(1)
                        }
                    }
                }
                setJoinSeat(seatIndex)
                return true
            }
        })
    }

    private fun registerBizCallback() {
        CFGameSDK.setBizCallback(object: CFGameSDK.ICFBizCallback{
            override fun onGamePageClose() {
                // 通知可以释放该游戏View了
                resetState(false)
            }
            override fun onGetCurrentRoomId(): String {
                // 游戏层需要获取当前房间ID
                return getRoomId()
            }
            override fun onIsRoomOwner(): Boolean {
                // 游戏层需要判断游戏用户是否是房主
                return true
            }
            override fun onOpenChargePage() {
                // 游戏层要再充值界面
                if(!isOpenPending()) {
                    CFGameSDK.GameLifecycleApi.quitGame()
                    CFGameSDK.finishGameWindow()
                    ProviderUtil.getFlutterProvider().openGameRecharge()
                } else {
                    ChatRoomFlutterPlugin.openJdRechageSheet()
                }
            }
            override fun onOpenShopPage(data: String?) {
                // 游戏层要打开商店界面
            }
            override fun onWindowSafeArea(): CFGameSDK.CFRect {
                // 游戏层需要获取窗口安全区域
                return CFGameSDK.CFRect(0,0,0,0,0.5f)
            }
        })
    }

    private fun onPreloadJoinResult(result:String, code:Int) {
    }

    private fun onPreloadOpenResult(result: String, code: Int) {
    }

    private fun invokeReadyCallback() {
        readyCallback?.invoke()
    }

    private fun startGame(is_half: Int, game_id: Int, game_url: String, roomid: String) {
        // Without a top activity nothing happens: neither roomId nor the language is set, and no
        // game starts.
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            roomId = roomid
            var language:String? = SharedPreferencesUtils.getInstance(BaseApp.getInstance()).language
            if (language == null) {
                language = "en"
            }
            if (language.isEmpty()) {
                language = LanguageUtils.getSystemLanguage()
            }
            if (language!!.contains("zh")) {
                language = "zh_CN"
            }
            CFGameSDK.setLanguage(language)
            // Only is_half equal to 1 opens a half window, and any other value opens a full
            // window.
            if (is_half == 1) {
                CFGameSDK.startHalfWindowGame(activity, game_id, game_url)
            } else {
                CFGameSDK.startFullWindowGame(activity, game_id, game_url)
            }
        }
    }

    /**
     * Clearing userId and userCode means the next setUser with non-empty credentials sets
     * needsLogin again. needsLogin itself is not changed here.
     */
    fun resetState(quit: Boolean) {
        roomId = ""
        gameId = 0
        userId = ""
        userCode = ""
        openPending = false
        playerRole = 0
        joinSeat = -1
        // quitGame is sent only when quit is true, and the window is finished either way.
        if(quit) {
            CFGameSDK.GameLifecycleApi.quitGame()
        }
        CFGameSDK.finishGameWindow()
    }

    fun quitIfPlaying() {
        // Quits only when a seat was taken and a user is set, so after resetState this does
        // nothing.
        if(joinSeat != -1 && userId.isNotEmpty()) {
            CFGameSDK.GameLifecycleApi.quitGame()
        }
    }
}

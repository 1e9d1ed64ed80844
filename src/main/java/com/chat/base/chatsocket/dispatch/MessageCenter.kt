/*
 * Receives raw socket strings, parses out their action and data, and hands matching handlers a
 * converted payload. Registered handlers are invoked on the Android main thread, in descending
 * priority order. Before any handler runs, the raw string goes to an optional callback.
 * registerMessageObserver scans an observer for SOCKET-annotated methods and stores one
 * FunctionHolder per usable method in msgObservers, which dispatchMessage filters by action and
 * current room type. While registration runs, adding and addingMsgObserver expose the observer to
 * hasAppointObserver. Outgoing requests are wrapped in BaseSocketRequest and passed to
 * WebSocketManage. A timer started by startSequenceIdCountDown prunes sequenceIdCache until
 * stopSequenceIdCountDown is called.
 */
package com.chat.base.chatsocket.dispatch

import android.os.CountDownTimer
import com.chat.base.bean.chatroom.SocketRequestParams
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.chatsocket.request.BaseRequestBean
import com.chat.base.chatsocket.request.BaseSocketRequest
import com.chat.base.chatsocket.responsebean.BaseSocketResponse
import com.chat.base.ktx.GlobalFun
import com.chat.base.listener.Callback
import com.chat.base.util.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * socket消息分发中心
 * 把消息自动分发给对应的{socket Observer}
 */
object MessageCenter {

    private const val SEND_TAG = "MessageCenter>>"
    private const val RECEIVE_TAG = "MessageCenter<<"
    const val KEY_ACTION = "action"
    const val KEY_MSG = "message"
    const val KEY_DATA = "data"
    const val KEY_CHILD_ACTION = "child_action"
    const val TAG = "MessageCenter"
    const val ROOM_SEQUENCE_ID = "room_sequence_id"

    /**
     * Receives every message that parses, whatever its action, before any observer dispatch; it is
     * set and cleared by registerUnityObserver and unRegisterUnityObserver.
     */
    var callback: Callback<String>? = null

    //把正在添加的MessageObserver单独保存，避免其内包含查询判断时影响添加
    var adding = false
    /**
     * Set only while registerMessageObserver runs; it is reset to null on both the
     * duplicate-return path and the normal end.
     */
    var addingMsgObserver: MessageObserver? = null

    /**
     * Holds one entry per annotated method, not per observer, so an observer with three SOCKET
     * methods adds three holders.
     */
    private val msgObservers = CopyOnWriteArraySet<FunctionHolder>()
    /**
     * Lives within a single dispatchMessage call, so holders sharing a parameter Type receive the
     * same converted instance.
     */
    private val dataCache = ConcurrentHashMap<Type, Any>()
    /**
     * Only consulted for holders whose roomType array is non-empty.
     */
    var currentRoomType: String = ""

    private var countDownTimer: CountDownTimer? = null
    /**
     * Maps a sequence id to a millisecond timestamp; the timer drops entries older than 120000 ms.
     */
    private val sequenceIdCache: LinkedHashMap<String, Long> = LinkedHashMap()

    /**
     * handle room sequence id
     */
    private fun getRoomSequenceId(msg: BaseSocketResponse<String>): String {
        // Null data, data that is not JSON, and a missing key all yield an empty string.
        val data = msg.data ?: return ""
        return try {
            JSONObject(data).optString(ROOM_SEQUENCE_ID)
        } catch (e: JSONException) {
            ""
        }
    }

    private fun judgeNeedRoomReceipt(sequenceId: String) {
    }

    /**
     * 每秒清理超过两分钟的sequence id缓存
     */
    fun startSequenceIdCountDown() {
        // With Long.MAX_VALUE as the duration the timer effectively never finishes, ticking every
        // 1000 ms until cancelled.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val current = System.currentTimeMillis()
                val iterator = sequenceIdCache.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // For example, an entry stamped 1,000,000 is removed on the first tick where
                    // the current time exceeds 1,120,000.
                    if (current - entry.value > 120000) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the map.
                        iterator.remove()
                    }
                }
            }

            override fun onFinish() {}
        }
        countDownTimer?.start()
    }

    fun stopSequenceIdCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        sequenceIdCache.clear()
    }

    // socket请求方法
    @JvmStatic
    fun <T : BaseRequestBean> socketRequest(action: String, data: T) {
        val socketRequest = BaseSocketRequest(action, data)
        LogUtils.d(SEND_TAG, socketRequest.toString())
        WebSocketManage.getInstance().sendRequest(socketRequest)
    }

    // socket请求方法（Map版本）
    @JvmStatic
    fun socketRequest(action: String, data: Map<String?, Any?>) {
        // The map is wrapped in SocketRequestParams so both overloads send the same request type.
        val socketRequest = BaseSocketRequest(action, SocketRequestParams(data))
        LogUtils.d(SEND_TAG, socketRequest.toString())
        WebSocketManage.getInstance().sendRequest(socketRequest)
    }

    /**
     * 注册unity使用的回调
     *
     * @param callback 回调参数为全部的string消息
     */
    @Synchronized
    @JvmStatic
    fun registerUnityObserver(callback: Callback<String>) {
        this.callback = callback
    }

    /**
     * 取消unity使用的回调
     */
    @Synchronized
    @JvmStatic
    fun unRegisterUnityObserver() {
        callback = null
    }

    /**
     * 解析后台返回的string消息
     */
    private fun parseMsg(msg: String): BaseSocketResponse<String>? {
        return try {
            // Non-JSON input throws here and returns null. optString gives "" for missing keys,
            // and returns the JSON text when data is an object.
            val jsonObject = JSONObject(msg)
            val baseResponse = BaseSocketResponse<String>()
            baseResponse.action = jsonObject.optString(KEY_ACTION)
            baseResponse.data = jsonObject.optString(KEY_DATA)
            baseResponse
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 分发字符串消息
     *
     * @return 是否分发送成功
     */
    @Synchronized
    fun dispatchMessage(msg: String): Boolean {
        LogUtils.d(RECEIVE_TAG, msg)
        // On an unparseable message this returns false, and neither the callback nor any observer
        // is called.
        val baseResponse = parseMsg(msg)
            ?: return false
        callback?.onResult(msg)
        // Filtering into a separate list lets sorting reorder it without touching the shared set.
        val functionHolderList = msgObservers.filter { it.action == baseResponse.action }.toMutableList()
        sortObserver(functionHolderList)
        var result = false
        for (functionHolder in functionHolderList) {
            try {
                //如果在已注册的数组内就接收消息，否则直接丢掉
                if (functionHolder.roomType.isNotEmpty()) {
                    // For example, roomType ["a","b"] with currentRoomType "c" skips this holder,
                    // and it does not count toward the result.
                    if (functionHolder.roomType.contains(currentRoomType).not()) continue
                }
                var parsedData: Any? = dataCache[functionHolder.type]
                if (null == parsedData) {
                    parsedData = if (functionHolder.type == String::class.java) {
                        // A String parameter receives the whole raw message, not just the data
                        // field.
                        msg
                    } else {
                        GlobalFun.jsonToType(baseResponse.data, functionHolder.type)
                    }
                    // If the conversion returns null, this throws; the outer catch then skips only
                    // this holder.
                    dataCache[functionHolder.type] = parsedData!!
                }
                val argument = parsedData
                // The call is posted, so dispatchMessage returns before handlers run, and an
                // exception inside a handler never changes the result.
                AndroidSchedulers.mainThread().scheduleDirect {
                    try {
                        functionHolder.method.invoke(
                            functionHolder.messageObserver,
                            argument
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The result becomes true once at least one holder has been scheduled.
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Clearing the cache makes the next message convert its payload afresh.
        dataCache.clear()
        return result
    }

    /**
     * 注销指定class对应的MessageObserver
     */
    @Synchronized
    @JvmStatic
    fun unregisterMessageObserver(vararg clazzArray: Class<out MessageObserver>) {
        // Iterators of a CopyOnWriteArraySet walk a snapshot and do not support remove, hence
        // msgObservers.remove inside the loop.
        val iterator: MutableIterator<FunctionHolder> = msgObservers.iterator()
        while (iterator.hasNext()) {
            val functionHolder: FunctionHolder = iterator.next()
            for (clazz in clazzArray) {
                // isInstance also matches subclasses of each given class.
                if (clazz.isInstance(functionHolder.messageObserver)) {
                    msgObservers.remove(functionHolder)
                }
            }
        }
    }

    /**
     * 注销MessageObserver
     */
    @Synchronized
    @JvmStatic
    fun unregisterMessageObserver(messageObserver: MessageObserver) {
        // Matching uses equals on the observer, and removes every holder that observer registered.
        msgObservers.filter { it.messageObserver == messageObserver }.forEach {
            msgObservers.remove(it)
        }
    }

    /**
     * 查找指定class对应的MessageObserver是否存在（包含正在注册的）
     */
    @Synchronized
    @JvmStatic
    fun hasAppointObserver(vararg clazzArray: Class<out MessageObserver>): Boolean {
        //先判断正在注册的是否存在
        if (adding) {
            // The observer being registered is checked first, since its holders may not be in the
            // set yet.
            for (clazz in clazzArray) {
                if (clazz.isInstance(addingMsgObserver)) {
                    return true
                }
            }
        }
        //再判断已注册的是否存在
        msgObservers.forEach { msgObserver ->
            for (clazz in clazzArray) {
                if (clazz.isInstance(msgObserver.messageObserver)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 注册MessageObserver
     */
    @Synchronized
    @JvmStatic
    fun registerMessageObserver(messageObserver: MessageObserver) {
        adding = true
        addingMsgObserver = messageObserver
        val sb = StringBuffer()
        val startTime = System.currentTimeMillis()
        // An observer that already has any holder returns early. One whose scan found no usable
        // method was never stored, so registering it again rescans it.
        if (msgObservers.isNotEmpty()) {
            msgObservers.forEach {
                if (it.messageObserver == messageObserver) {
                    //滤重，防止对象重复注册
                    adding = false
                    addingMsgObserver = null
                    return
                }
            }
        }
        val jClazz: Class<out MessageObserver> = messageObserver.javaClass
        // declaredMethods covers only methods declared on the class itself, so annotated methods
        // inherited from a superclass are not registered.
        for (jMethod in jClazz.declaredMethods) {
            sb.append(jClazz.simpleName + "::" + jMethod.name + "\n")
            val socket = jMethod.getAnnotation(
                SOCKET::class.java
            ) ?: continue
            val action = socket.action
            val roomType = socket.roomType
            val priority = socket.priority
            sb.append("@SOCKET(action = $action, roomType = ${roomType.contentToString()}, priority = $priority)\n")
            // Generic parameter types keep type arguments, such as List<Foo>, for the JSON
            // conversion.
            val paramTypeArray: Array<Type?> = jMethod.genericParameterTypes
            if (paramTypeArray.isNotEmpty()) {
                // Only the first parameter type is recorded, and dispatch passes exactly one
                // argument.
                val type = jMethod.genericParameterTypes[0]
                sb.append("param:$type" + "\n")
                val functionHolder = FunctionHolder(
                    messageObserver, action, type, roomType, jMethod, priority
                )
                msgObservers.add(functionHolder)
            } else {
                // Annotated methods with no parameters are logged and skipped.
                LogUtils.e(RECEIVE_TAG, "参数个数错误！")
            }
        }
        val duration = System.currentTimeMillis() - startTime
        sb.append("registerMessageObserver 耗时：${duration}ms")
        adding = false
        addingMsgObserver = null
    }

    /**
     * Bubble sort by descending priority that swaps only on strictly lower priority. Equal
     * priorities keep their filtered order, so [0,5,5] becomes [5,5,0].
     */
    private fun sortObserver(targetList: MutableList<FunctionHolder>) {
        //冒泡排序，依照priority参数由大到小排序
        for (i in targetList.indices) {
            for (j in 0 until targetList.size - i - 1) {
                if (targetList[j].priority < targetList[j + 1].priority) {
                    val tempHolder = targetList[j]
                    targetList[j] = targetList[j + 1]
                    targetList[j + 1] = tempHolder
                }
            }
        }
        LogUtils.log(targetList)
    }
}

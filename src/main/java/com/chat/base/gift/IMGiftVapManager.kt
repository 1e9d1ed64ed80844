/*
 * Plays gift animations one at a time in a full-screen view laid over an activity's content area.
 * enqueueGift adds a task to a bounded queue and calls playNext, which takes the head only when
 * neither the playing nor the taskRunning flag is set. playGift and playAnim check the video file,
 * activity and view, then start playback. The missing-file, null-activity, null-view, failure and
 * completion paths all end in onCurrentGiftFinished, which clears the flags, notifies the task's
 * listener and schedules the next task. attachToActivity must run before playback, and release
 * clears the queue and drops the view and activity.
 */
package com.chat.base.gift

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.chat.animation.AnimConfig
import com.chat.base.R
import com.chat.base.anim.VideoAnimListener
import com.chat.base.bean.app.VapVideoInfo
import com.chat.base.bean.chatroom.gift.VideoInfo
import com.chat.base.constant.Constants
import com.chat.base.ktx.AppScope
import com.chat.base.witget.roomgift.ChatRoomGiftView
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IMGiftVapManager private constructor() {

    /**
     * The JVM initialises the holder on first access, so getInstance lazily creates one instance
     * shared across the process.
     */
    private object SingletonHolder {
        val instance = IMGiftVapManager()
    }

    companion object {
        fun getInstance(): IMGiftVapManager = SingletonHolder.instance
    }

    /**
     * Pairs a video with the listener to notify once that gift ends.
     */
    private data class GiftTask(
        val videoInfo: VapVideoInfo,
        val listener: OnPlayAnimEndListener
    )

    /**
     * Pending gifts in arrival order; adds, polls and the flag checks in playNext lock on this
     * list.
     */
    private val taskQueue = LinkedList<GiftTask>()

    /**
     * Set right after startPlay and cleared by onCurrentGiftFinished and release.
     */
    @Volatile
    private var playing = false

    /**
     * True from the moment playNext claims a task until it finishes, so a second caller cannot
     * start another task in the gap before playing becomes true.
     */
    @Volatile
    private var taskRunning = false

    private val MAX_QUEUE_SIZE = 20

    /**
     * Listener of the current task, replaced by each playGift and called when that gift finishes.
     */
    private var playEndListener: OnPlayAnimEndListener? = null

    private var giftView: ChatRoomGiftView? = null

    private var activity: FragmentActivity? = null

    interface OnPlayAnimEndListener {
        fun onPlayAnimEnd()
    }
    fun enqueueGift(videoInfo: VapVideoInfo, anim: OnPlayAnimEndListener) {
        val alias = videoInfo.alias

        val qSize = taskQueue.size
        synchronized(taskQueue) {
            // When the queue is full, the oldest pending gift is dropped so the new one still
            // fits; with 20 queued, a 21st arrival leaves 20.
            if (taskQueue.size >= MAX_QUEUE_SIZE) {
                val removed = taskQueue.size
                taskQueue.pollFirst()
            }
            val task = GiftTask(videoInfo, anim) // 队列项一旦创建，生命周期内 listener 不变
            taskQueue.addLast(task)
            val newSize = taskQueue.size
        }
        // During playback playNext returns at once, so the gift only waits in the queue.
        playNext()
    }

    private fun playNext() {
        val task: GiftTask?

        synchronized(taskQueue) {
            if (playing) {
                val sz = taskQueue.size
                return
            }
            if (taskRunning) {
                val sz = taskQueue.size
                return
            }
            if (taskQueue.isEmpty()) {
                return
            }
            // Set inside the same lock as the checks, so two concurrent callers cannot both get
            // past them.
            taskRunning = true
        }

        task = synchronized(taskQueue) {
            taskQueue.pollFirst()
        }

        if (task != null) {
            val alias = task.videoInfo.alias
            val sz = taskQueue.size
            playGift(task.videoInfo, task.listener)
        } else {
            // A null poll means the queue emptied after the check, for example through release, so
            // the claim is given back.
            synchronized(taskQueue) { taskRunning = false }
        }
    }


    /**
     * The listener is stored before any check, so even a missing-file exit notifies this task's
     * listener.
     */
    private fun playGift(videoInfo: VapVideoInfo, listener: OnPlayAnimEndListener) {

        // 保存 listener
        playEndListener = listener

        //  3. 检查文件
        val filePath = Constants.newGiftDir + videoInfo.alias + ".mp4"
        val file = File(filePath)
        val exists = file.exists()
        val fileSize = if (file.exists()) file.length() else 0

        if (!file.exists()) {
            Log.e("GIFT_PLAY", "playGiftInternal FILE_NOT_FOUND alias=${videoInfo.alias} path=$filePath")
            onCurrentGiftFinished()
            return
        }

        //  4. 执行播放
        playAnim(
            alias = videoInfo.alias,
            giftInfo = videoInfo.video_json,
            isLooper = videoInfo.isLooper
        )
    }

    /**
     * Clears playing, notifies the listener, then frees the claim. The next task starts in a
     * separate coroutine rather than nested inside the callback that ended this one.
     */
    private fun onCurrentGiftFinished() {
        val sz = taskQueue.size
        playing = false
        playEndListener?.onPlayAnimEnd()
        synchronized(taskQueue) {
            taskRunning = false
        }
        AppScope.scope.launch {
            playNext() // 注意：递归调用在同步块外
        }
    }

    /**
     * Must be called before any gift plays, or playAnim finishes each task at once with
     * ACTIVITY_NULL.
     */
    fun attachToActivity(activity: FragmentActivity) {
        this.activity = activity

        val container = activity.findViewById<FrameLayout>(android.R.id.content)

        giftView = ChatRoomGiftView(activity).apply {
            id = R.id.home_page_anim_view
        }

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        container.addView(giftView, params)
    }


    /**
     * 实际执行播放
     */
    fun playAnim(alias: String, giftInfo: VideoInfo?, isLooper: Boolean) {
        // 检查 2: Activity 是否可用
        if (activity == null) {
            Log.e("GIFT_PLAY", "realPlayAnim ACTIVITY_NULL alias=$alias")
            onCurrentGiftFinished()
            return
        }

        // 检查 3: View 是否可用
        if (giftView == null) {
            Log.e("GIFT_PLAY", "realPlayAnim VIEW_NULL alias=$alias")
            onCurrentGiftFinished()
            return
        }

        // 检查 4: 是否已在播放
        val isRunning = giftView?.isRunning()

        // A new listener is set for each gift so the callbacks log the current alias; failure and
        // completion both end the task.
        giftView?.setAnimListener(object : VideoAnimListener() {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                Log.e("GIFT_PLAY", "onFailed alias=$alias errorType=$errorType errorMsg=$errorMsg")
                super.onFailed(errorType, errorMsg)
                onCurrentGiftFinished()
            }

            override fun onVideoConfigReady(animConfig: AnimConfig): Boolean {
                animConfig.width
                animConfig.height

                // Resizes on the main thread to 400dp wide while keeping the video's aspect ratio;
                // at density 2 with a 750x1334 config, the width is 800 and the height is
                // 800*1334/750 = 1422.
                AppScope.scope.launch(Dispatchers.Main) {

                    var width = giftView?.context?.let { dpToPx(it) }?.toInt()
                    val layoutParams: ViewGroup.LayoutParams? = giftView?.getLayoutParams()
                    layoutParams?.width = width ?: 0
                    layoutParams?.height =
                        ((width?.let { animConfig.height * it } ?: 0) * 1.0f / animConfig.width).toInt()
                    giftView?.setLayoutParams(layoutParams)
                }

                return true
            }

            override fun onVideoComplete() {
                onCurrentGiftFinished()
            }
        })
        val path: String = Constants.newGiftDir + alias + ".mp4"
        val file = File(path)
        if (file.exists()) {

            // These are used only when giftInfo lacks w or h. While a context exists, the view
            // starts square at the 400dp width (1200x1200 at density 3) until onVideoConfigReady
            // resizes it.
            var viewWidth = 750
            var viewHeight = 1334
            giftInfo?.info?.w?.let {
                viewWidth = it
            }
            giftInfo?.info?.h?.let {
                viewHeight = it
            }

            var width = giftView?.context?.let { dpToPx(it) }?.toInt()
            val layoutParams: ViewGroup.LayoutParams? = giftView?.getLayoutParams()
            layoutParams?.width = width ?: 750
            layoutParams?.height =
                width ?: (viewHeight * 750 * 1.0f / viewWidth).toInt()
            giftView?.setLayoutParams(layoutParams)
            // A looping gift repeats Int.MAX_VALUE times; otherwise it plays once.
            giftView?.setLoop(if (isLooper) Int.MAX_VALUE else 1)
            giftView?.startPlay(file)
            playing = true

        } else {
            Log.e("GIFT_PLAY", "realPlayAnim FILE_NOT_FOUND alias=$alias path=$path")
            onCurrentGiftFinished()
        }
    }


    // Converts the fixed 400dp width to pixels
    fun dpToPx(context: Context): Float {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel once the caller truncates with toInt; density
        // 2.625 gives 1050.5, which becomes 1050.
        return (density * 400.0 + 0.5f).toFloat()
    }

    /**
     * Pending tasks are dropped without calling their listeners; attachToActivity is needed again
     * before any further playback.
     */
    fun release() {
        synchronized(taskQueue) {
            taskQueue.clear()
            taskRunning = false
        }
        giftView?.stopPlay()
        giftView = null
        activity = null
        playing = false
    }


}

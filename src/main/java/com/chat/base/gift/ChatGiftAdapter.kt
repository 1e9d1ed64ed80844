/*
 * Shows gift items in a RecyclerView and plays a looping VAP selection animation on the row whose
 * position equals the adapter's selected index. onBindViewHolder passes each holder its item, its
 * position and whether it is selected. The holder tracks its own selected flag and bound position,
 * so it can stop, hide or restart the animation as rows are rebound or recycled. The video is
 * copied once from a raw resource into the cache directory and started at alpha 0, then shown when
 * its first frame renders. After the player is destroyed, a posted check replays it only while the
 * holder still shows the selected position.
 */
package com.chat.base.gift

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.animation.AnimConfig
import com.chat.animation.AnimView
import com.chat.animation.inter.IAnimListener
import com.chat.animation.util.ScaleType
import com.chat.base.R
import com.chat.base.bean.GiftBean
import com.chat.base.databinding.LayoutChatGiftDialogItemBinding
import com.chat.base.util.GlideUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 礼物列表适配器（BRVAH 4.x）
 * selected 为当前选中的位置
 */
class ChatGiftAdapter(var selected: Int = 0) :
    BaseQuickAdapter<GiftBean, ChatGiftAdapter.ChatGiftVH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ChatGiftVH {
        val binding = LayoutChatGiftDialogItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ChatGiftVH(binding)
    }

    override fun onBindViewHolder(holder: ChatGiftVH, position: Int, item: GiftBean?) {
        // Null items bind nothing. The selected flag comes only from comparing the adapter's
        // selected index with this position.
        item?.let { holder.bind(it, selected == position,position) }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // 回收时重置选中和播放状态
        if (holder is ChatGiftVH) {
           // Stops any running animation so a recycled holder does not carry it into its next
           // gift.
           holder.reset()
        }
    }

    /**
     * Keeps per-row animation state; selected and boundPosition mirror the last bind, and -1 means
     * unbound.
     */
    class ChatGiftVH(val mBinding: LayoutChatGiftDialogItemBinding): RecyclerView.ViewHolder(mBinding.root) {
        private var selected=false
        private var boundPosition=-1

        // VAP动画视图（选中时使用）
        private var vapAnimView: AnimView? = itemView.findViewById(R.id.vapAnimView)

        // 缓存目录中的动画视频文件
        private var mergedVideoFile: File? = null

        /**
         * The listener is installed once per holder, so its callbacks read the holder's state at
         * callback time, not at bind time.
         */
        init {
            vapAnimView?.let { view ->
                view.setScaleType(ScaleType.FIT_XY)
                // Without auto-dismiss the view stays after playback, so this class controls its
                // visibility itself.
                view.setAutoDismiss(false)
                view.setMute(true)
                /**
                 * VAP动画事件监听器
                 * 动画播放完成后：VAP图 alpha 0→1(100ms) 后保持显示
                 */
                view.setAnimListener(object : IAnimListener {
                    override fun onVideoStart() {
                        // 动画开始时不需要额外处理
                    }

                    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                        // 第一帧渲染完成时，确保画布可见
                        if (frameIndex == 0 && vapAnimView?.alpha != 1f) {
                            // Pairs with playGiftVideo, which starts playback at alpha 0;
                            // revealing on frame 0 avoids showing an empty canvas.
                            vapAnimView?.apply {
                                visibility = View.VISIBLE
                                alpha = 1f
                            }
                        }

                    }

                    override fun onVideoConfigReady(config: AnimConfig): Boolean {
                        // 配置准备就绪时返回true表示继续播放
                        return true
                    }

                    override fun onVideoComplete() {
                        // 播放完成后，VAPView 保持显示，不隐藏
                        vapAnimView?.visibility = View.VISIBLE

                        // Handles playback that ends while the view is still transparent by fading
                        // it from 0 to 1 over 100 ms.
                        if (vapAnimView?.alpha == 0f) {
                            vapAnimView?.animate()?.alpha(1f)?.setDuration(100)?.start()
                        } else {
                            vapAnimView?.alpha = 1f
                        }

                        vapAnimView?.visibility
                        vapAnimView?.alpha
                    }

                    override fun onVideoDestroy() {
                        // 销毁后若仍选中，则重新开始播放（实现循环）
                        if(selected){
                            // Replays only while still selected and the cached file exists; the
                            // check is posted so it runs after this callback returns.
                            if (mergedVideoFile != null && mergedVideoFile!!.exists()) {
                                vapAnimView?.post {
                                    playIfVisible(this@ChatGiftVH)
                                }
                            }
                        }

                    }

                    override fun onFailed(errorType: Int, errorMsg: String?) {
                        // 动画播放失败时不做处理
                    }

                    /**
                     * 检查VH是否仍然选中且可见，如果是则播放动画
                     */
                    private fun playIfVisible(vh: ChatGiftVH) {
                        // A detached holder has no RecyclerView parent, so the adapter is null and
                        // nothing plays.
                        val recyclerView = vh.itemView.parent as? RecyclerView
                        val adapter = recyclerView?.adapter as? ChatGiftAdapter
                        // These checks reject a holder that has since been rebound. For example,
                        // if it now shows position 7 while the adapter selects 3, then
                        // boundPosition 7 differs from 3 and playback is skipped.
                        if (adapter != null &&
                            vh.boundPosition != RecyclerView.NO_POSITION &&
                            adapter.selected == vh.boundPosition &&
                            vh.selected &&
                            // 确保绑定还有效
                            vh.bindingAdapterPosition == vh.boundPosition) {
                            // 画布可见且未在播放时才重新播放
                            vh.vapAnimView?.let { animView ->
                                if (animView.visibility == View.VISIBLE && !animView.isRunning()) {
                                    // mergedVideoFile was checked before posting, and reset does
                                    // not clear it.
                                    animView.startPlay(vh.mergedVideoFile!!)
                                }
                            }
                        }
                    }
                })
            }
        }

        /**
         * Called from onViewRecycled. It leaves the view GONE and clears both flags, so the next
         * bind treats the row as fresh.
         */
        internal fun reset() {
            // 停止动画
            stopVideoPlayback()
            selected=false
            boundPosition=-1

            vapAnimView?.apply {
                // 取消可能正在进行的淡入动画
                animate()?.cancel()

                // 重置视图为默认状态
                alpha = 1f
            }
        }

        /**
         * 准备视频文件（从 res/raw 复制到 cache 目录）
         */
        private fun prepareMergedVideoFile(): File? {
            // Reuses the field's file if it exists, then the shared cache file if already written,
            // and otherwise copies the raw resource; any failure returns null.
            return try {
                if (mergedVideoFile?.exists() == true) {
                    return mergedVideoFile
                }

                val cacheDir = itemView.context.cacheDir
                // The fixed name means all holders share one cache file.
                val videoFile = File(cacheDir, "gift_card_sel_temp.mp4")
                mergedVideoFile = videoFile

                // 如果已存在，直接返回
                if (videoFile.exists()) {
                    return mergedVideoFile
                }

                // 从 res/raw 复制到 cache 目录
                val afd = itemView.context.resources.openRawResourceFd(R.raw.gift_card_sel)
                if (afd != null) {
                    try {
                        afd.createInputStream().use { inputStream ->
                            FileOutputStream(videoFile).use { outputStream ->
                                val buffer = ByteArray(8192)
                                // Copies in 8192-byte chunks until read returns -1 at the end of
                                // the stream.
                                while (true) {
                                    val read = inputStream.read(buffer)
                                    if (read == -1) break
                                    outputStream.write(buffer, 0, read)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Deletes the partial file so later calls cannot reuse truncated data. The
                        // rethrow reaches the outer catch, which logs and returns null.
                        videoFile.delete()
                        mergedVideoFile = null
                        throw e
                    } finally {
                        // Closes the descriptor whether the copy succeeded or failed.
                        afd.close()
                    }
                    return mergedVideoFile
                }
                null
            } catch (e: Exception) {
                Log.e("ChatGiftAdapter", "Error creating temp video file", e)
                e.printStackTrace()
                null
            }
        }

        /**
         * The transition branches compare the old selected value with isSelected, so they must run
         * before selected is overwritten.
         */
        fun bind(data: GiftBean, isSelected: Boolean,position: Int) {
            // A holder reused for a different position stops and hides its old animation first.
            if(this.boundPosition!=-1&&this.boundPosition!=position){
                vapAnimView?.apply {
                    stopPlay()
                    visibility= View.GONE
                    alpha=1f
                }

            }
            this.boundPosition = position

            // 处理取消选中状态
            if (selected && !isSelected) {
                stopVideoPlayback()

            }
            // 处理选中状态变化
            else if (!selected && isSelected) {
                // 新选中时，先停止播放并隐藏画布
                vapAnimView?.apply {
                    // A newly selected row starts from a stopped, hidden view, so the
                    // playGiftVideo call below always begins a fresh start.
                    stopPlay()
                    visibility = View.GONE
                    alpha = 1f
                    animate().cancel() // 取消可能正在进行的淡入动画
                }
            }
            selected=isSelected


            GlideUtils.loadWithCrossFade(mBinding.ivGiftIcon.context, data.icon_path, mBinding.ivGiftIcon)

            mBinding.tvGiftName.text = data.name
            // Gold-bean gifts show gold_bean; other gifts show price.
            val price = if (data.isGoldBean()) data.gold_bean else data.price
            mBinding.tvGiftPrice.text = price.toString()

            // 控制选中态
            mBinding.layoutGiftItem.isSelected = isSelected

            // 使用diamond图标表示钻石支付方式
            val goldImageRes = if (data.isGoldBean()) {
                R.mipmap.ic_chat_gift_diamond  // 现在都是钻石
            } else {
                R.mipmap.ic_chat_gift_diamond
            }
            mBinding.ivGold.setImageResource(goldImageRes)

            // 选中时播放VAP动画
            if (isSelected) {

                // Example: if the adapter's selected moves from 2 to 5 and both rows are rebound,
                // row 2 gets false and stops, while row 5 gets true and plays.
                playGiftVideo()
            } else {
                // 取消选中时停止动画
                stopVideoPlayback()
            }
        }

        /**
         * 播放礼物VAP动画
         * 当礼物被选中时调用
         * 使用从 res/raw/gift_card_sel 复制到缓存的视频
         */
        fun playGiftVideo() {
            // Returns if the layout has no animation view.
            val animView = vapAnimView ?: return
            // 检查动画是否已经在播放中（且是同一个item且仍然选中），避免重复启动
            if (animView.isRunning()) {
                // 检查是否是同一个item且仍然选中，如果是，则不需要重新启动
                val recyclerView = itemView.parent as? RecyclerView
                val adapter = recyclerView?.adapter as? ChatGiftAdapter
                val currentAdapterPosition = bindingAdapterPosition
                // A rebind of the row that is already playing and still selected keeps the running
                // loop, and only restores visibility and alpha.
                if (adapter != null && 
                    currentAdapterPosition != RecyclerView.NO_POSITION &&
                    boundPosition != -1 && 
                    boundPosition == currentAdapterPosition &&
                    adapter.selected == boundPosition &&
                    selected) {
                    // 已经在播放且仍然选中，确保画布可见
                    if (animView.visibility != View.VISIBLE) {
                        animView.visibility = View.VISIBLE
                    }
                    if (animView.alpha != 1f) {
                        animView.alpha = 1f
                    }
                    return
                } else {
                    // 不是同一个item或不再选中，先停止当前动画
                    animView.stopPlay()
                }
            }

            try {
                // 准备视频文件
                val videoFile = prepareMergedVideoFile()
                // Logs and returns without touching the view, which stays as it was.
                if (videoFile == null || !videoFile.exists()) {
                    Log.e("ChatGiftAdapter", "Failed to create temp video file")
                    return
                }

                // Configure VAPView for the video
                animView.apply {
                    // Set loop count (Int.MAX_VALUE for endless looping)
                    setLoop(Int.MAX_VALUE)

                    // Show VAPView
                    visibility = View.VISIBLE

                    // 先透明，首帧渲染后再显示
                    alpha = 0f

                    // 直接播放本地文件
                    startPlay(videoFile)
                }


            } catch (e: Exception) {
                // Startup errors are only logged; the row stays selected but without animation.
                Log.e("ChatGiftAdapter", "Failed to start video playback", e)
                e.printStackTrace()
            }
        }

        /**
         * 停止礼物视频播放
         */
        fun stopVideoPlayback() {
            // Leaves the view GONE at alpha 1, the state that bind and playGiftVideo expect before
            // a fresh start.
            try {
                vapAnimView?.apply {
                    // 停止播放
                    stopPlay()

                    // 隐藏视图并重置透明度
                    visibility = View.GONE
                    alpha = 1f
                }
            } catch (e: Exception) {
                Log.e("ChatGiftAdapter", "Error stopping video playback", e)
            }
        }
    }
}

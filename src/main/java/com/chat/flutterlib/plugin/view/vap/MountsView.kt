/*
 * Plays a full-screen entry animation, either from assets or from a local file, and lays a text
 * overlay (badges, nickname, entry text) over it. Call setCallback before startPlay: it installs
 * the player listener, and that listener is the only path by which playback events reach the
 * caller as strings. startPlay stores the user fields that showEnterAnimation reads later. When
 * the player reports the video size, the listener sizes the animation view and places and scales
 * the overlay. Render frames then drive the slide-in, the fade-out and the finish event, with all
 * view work posted to the main dispatcher of AppScope.scope.
 */
package com.chat.flutterlib.plugin.view.vap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chat.animation.AnimConfig
import com.chat.animation.inter.IAnimListener
import com.chat.animation.inter.IFetchResource
import com.chat.animation.mix.Resource
import com.chat.base.R
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.util.LevelUtils
import com.chat.base.util.LogUtils
import com.chat.flutterlib.databinding.LayoutMountsViewBinding
import com.chat.flutterlib.utils.AnimationUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MountsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutMountsViewBinding
    private var vapType = 0
    /**
     * Receives the event strings from the listener; it stays null until setCallback runs, so
     * earlier events are dropped.
     */
    private var callback: ((String) -> Unit)? = null
    private var nickname = ""
    /**
     * nobilityId and nobleLevel are kept as strings and parsed only when the badges are drawn;
     * text that is not numeric counts as 0.
     */
    private var nobilityId = ""
    private var nobleLevel = ""

    private val animPlayListener = object : IAnimListener {

        override fun onVideoStart() {
            callback?.invoke("viewshouldStartPlay")
            LogUtils.d("MountsView", "onVideoStart")
        }

        // A when takes the first branch that matches, so if totalFrames is 10, frame 0 hits the
        // slide-in branch and the fade-out never runs. With 120 frames, frame 110 fades out and
        // frame 119 reports the finish.
        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            config?.let {
                AppScope.scope.launch(Dispatchers.Main) {
                    when (frameIndex) {
                        0 -> {
                            showEnterAnimation()
                        }

                        it.totalFrames - 10 -> {
                            // The fade hides the nickname and both badges but not entryText;
                            // showEnterAnimation restores the root alpha on the next play.
                            AnimationUtil.fadeOut(binding.root, 400) {
                                binding.nobilityIcon.visibility = View.GONE
                                binding.nobleBg.visibility = View.GONE
                                binding.noble.visibility = View.GONE
                                binding.nickname.visibility = View.GONE
                            }
                        }

                        it.totalFrames - 1 -> {
                            callback?.invoke("viewDidFinishPlay")
                        }
                    }
                }
            }
        }

        // Sizing uses the root's measured size, so the root must already have been laid out when
        // the player reports its config.
        override fun onVideoConfigReady(config: AnimConfig): Boolean {
            LogUtils.d("MountsView", "onVideoConfigReady : ${config.width} : ${config.height}")
            AppScope.scope.launch(Dispatchers.Main) {
                val rootWidth: Int = binding.root.measuredWidth
                val rootHeight: Int = binding.root.measuredHeight
                val animLp = binding.animView.layoutParams as LayoutParams
                val textLp = binding.vapTextLayout.layoutParams as LayoutParams
                // Overlay offsets are given for a 375dp-wide design, and scale maps them onto the
                // real width: a 750px root at density 2 gives 375dp = 750px and scale 1.
                val rootWidth375 = SizeUtils.dp2px(375f).toFloat()
                animLp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                animLp.width = rootWidth
                var scale = rootWidth * 1f / rootWidth375 //计算比例
                val radio = config.height * 1f / config.width
                // There are three layouts, chosen by the video's height/width ratio: tall (above
                // 1), wide (below 0.7) and near-square (0.7 to 1).
                if (radio > 1f) {
                    // When the root is narrower than the screen and the video is proportionally
                    // taller than the root, the video is fitted by height. For example, a 750x1334
                    // video in a 360x540 root compares 1.78 > 1.5, which gives height 540, width
                    // 303 and a scale recomputed from 303.
                    if (rootWidth < ScreenUtils.getScreenWidth()
                        && config.height * 1.0 / config.width > (rootHeight * 1.0 / rootWidth)
                    ) {
                        animLp.height = rootHeight
                        animLp.width = (rootHeight * 1f / config.height * config.width).toInt()
                        scale = animLp.width * 1f / rootWidth375
                    } else {
                        // Otherwise the video fills the root width and its height follows the
                        // aspect ratio, so the horizontal centering offset is 0.
                        animLp.height =
                            (rootWidth * 1.0 / config.width * config.height).toInt()
                    }
                    // Each margin is the scaled design offset plus half the space left around the
                    // centered video, so the text stays fixed to the video and not to the root.
                    textLp.leftMargin =
                        (scale * SizeUtils.dp2px(126f) + (rootWidth - animLp.width) / 2f).toInt()
                    textLp.topMargin =
                        (scale * SizeUtils.dp2px(584f) + (rootHeight - animLp.height) / 2f).toInt()
                } else if (radio < 0.7f) {
                    // Wide videos always fill the width; only the vertical leftover space shifts
                    // the text.
                    animLp.height =
                        (rootWidth * 1.0 / config.width * config.height).toInt()
                    textLp.leftMargin =
                        (scale * SizeUtils.dp2px(54f) + (rootWidth - animLp.width) / 2f).toInt()
                    textLp.topMargin =
                        (scale * SizeUtils.dp2px(186f) + (rootHeight - animLp.height) / 2f).toInt()
                } else {
                    // In a landscape root the near-square video becomes a rootHeight square pinned
                    // left, and scale comes from the height. Otherwise its height is set equal to
                    // the width, whatever the exact ratio in this band.
                    if (rootHeight < rootWidth) {
                        animLp.height = rootHeight
                        animLp.width= rootHeight
                        animLp.gravity= Gravity.LEFT
                        scale = rootHeight * 1f / rootWidth375
                    } else {
                        animLp.height = rootWidth
                    }
                    textLp.leftMargin =
                        (scale * SizeUtils.dp2px(54f) + (if (animLp.gravity == Gravity.LEFT) 0f else (rootWidth - animLp.width) / 2f)).toInt()
                    textLp.topMargin =
                        (scale * SizeUtils.dp2px(312f) + (rootHeight - animLp.height) / 2f).toInt()
                }
                // A pivot at the top-left corner makes scaling grow away from the margin anchor,
                // so the scaled text keeps its computed position.
                binding.vapTextLayout.pivotX = 0f
                binding.vapTextLayout.pivotY = 0f
                binding.vapTextLayout.scaleX = scale
                binding.vapTextLayout.scaleY = scale
                binding.vapTextLayout.layoutParams = textLp
                binding.animView.layoutParams = animLp
                LogUtils.d("MountsView", "onVideoConfigReady animViewSize : ${animLp.width} : ${animLp.height}")
                LogUtils.d("MountsView", "onVideoConfigReady textMargin : ${textLp.leftMargin} : ${textLp.topMargin}")
                // Frame 0 in onVideoRender also calls showEnterAnimation, so the slide-in can
                // start twice for one play.
                showEnterAnimation()
            }
            return true
        }

        // Unlike the fade at the end, completion also hides entryText and then reports the stop.
        override fun onVideoComplete() {
            LogUtils.d("MountsView", "onVideoComplete")
            AppScope.scope.launch(Dispatchers.Main) {
                binding.nobilityIcon.visibility = View.GONE
                binding.nobleBg.visibility = View.GONE
                binding.noble.visibility = View.GONE
                binding.nickname.visibility = View.GONE
                binding.entryText.visibility = View.GONE
                callback?.invoke("viewDidStopPlayMP4")
            }
        }

        // Hides the same views as completion but sends no event to the callback.
        override fun onVideoDestroy() {
            AppScope.scope.launch(Dispatchers.Main) {
                binding.nobilityIcon.visibility = View.GONE
                binding.nobleBg.visibility = View.GONE
                binding.noble.visibility = View.GONE
                binding.nickname.visibility = View.GONE
                binding.entryText.visibility = View.GONE
            }
            LogUtils.d("MountsView", "onVideoDestroy")
        }

        // Unlike the other events, this one is sent on the thread the player calls from, not
        // posted to the main dispatcher.
        override fun onFailed(errorType: Int, errorMsg: String?) {
            callback?.invoke("viewDidFailPlay")
            LogUtils.d("MountsView", "playFailed：$errorType  $errorMsg")
        }
    }


    /**
     * Only the player's listener is detached; the stored callback stays set, and setCallback
     * attaches the listener again.
     */
    fun clearAnimListener() {
        binding.animView.setAnimListener(null)
    }


    /**
     * The layout is inflated into this view. All overlay views start hidden and become visible
     * only through showEnterAnimation.
     */
    init {
        binding = LayoutMountsViewBinding.bind(
            inflate(
                context,
                com.chat.flutterlib.R.layout.layout_mounts_view,
                this
            )
        )
        binding.nobilityIcon.visibility = GONE
        binding.nobleBg.visibility = GONE
        binding.noble.visibility = GONE
        binding.nickname.visibility = GONE
        binding.entryText.visibility = GONE
        val layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        layoutParams.gravity = Gravity.CENTER
        binding.root.layoutParams = layoutParams
    }

    /**
     * The user fields are stored before playback starts, because the listener reads them once the
     * player reports its config. Asset paths are resolved under "vap_resource/".
     */
    fun startPlay(isAssets: Boolean, path: String, avatar: String = "", vapType: Int = 0, nickname: String = "", nobilityId: String = "", nobleLevel: String = "") {
        this.vapType = vapType
        this.nickname = nickname
        this.nobilityId = nobilityId
        this.nobleLevel = nobleLevel
        if (isAssets) {
            binding.animView.startPlay(context.assets, "vap_resource/$path")
        } else {
            startMountAnim(path, avatar)
        }
    }
    fun stopAnim(){
        binding.animView.stopPlay()
    }


    /**
     * A resource provider is installed before playback. If the file does not exist, nothing plays
     * and no event reaches the callback.
     */
    fun startMountAnim(path: String, avatar: String) {
        binding.animView.setFetchResource(object : IFetchResource {
            override fun releaseResource(releaseList: MutableList<Resource>) {
                LogUtils.d("MountsView", "releaseResource: ")
            }

            override fun fetchImage(resource: Resource, result: (Any?) -> Unit) {
                LogUtils.d("MountsView", "fetchImage: ${GlobalFun.toJson2(resource)}")
                // Only resources of type "pic" get an image, the avatar loaded as a bitmap; every
                // other type, and any load failure, is answered with null.
                if ("pic" == resource.type) {
                    // The Glide request is bound to animView, and ic_splash is shown while the
                    // avatar loads.
                    Glide.with(binding.animView)
                        .asBitmap()
                        .load(avatar)
                        .placeholder(R.mipmap.ic_splash)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                result.invoke(null)
                            }

                            override fun onResourceReady(
                                bitmap: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                result.invoke(bitmap)
                            }
                        })

                } else {
                    result.invoke(null)
                }
            }

            override fun fetchText(resource: Resource, result: (Any?) -> Unit) {

            }
        })
        val file = File(path)
        if (file.exists()) {
            binding.animView.startPlay(file)
        }
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        binding.animView.setAutoDismiss(autoDismiss)
    }

    /**
     * This is the only place the listener is attached, so it must run before startPlay for the
     * sizing, the overlay and the events to work.
     */
    fun setCallback(callback: (String) -> Unit) {
        binding.animView.setAnimListener(animPlayListener)
        this.callback = callback
    }

    fun setLoop(repeat: Int) {
        binding.animView.setLoop(repeat)
    }

    /**
     * Restores the root alpha after an earlier fade and resets the root's translation, then slides
     * the video and the text in from the screen width over 800.
     */
    private fun showEnterAnimation() {
        if (binding.root.alpha == 0f) {
            binding.root.alpha = 1f
        }
        binding.root.translationX = 0f
        AnimationUtil.slideIn(binding.animView, 800, ScreenUtils.getScreenWidth(), null)
        AnimationUtil.slideIn(
            binding.vapTextLayout,
            800,
            ScreenUtils.getScreenWidth(),
            null
        )
        // An empty nickname leaves the nickname view as it was, which is hidden after init, a fade
        // or completion.
        if (!TextUtils.isEmpty(nickname)) {
            binding.nickname.text = nickname
            binding.nickname.visibility = VISIBLE
        }
        binding.entryText.visibility = VISIBLE
        updateLevelBadge()
        updateNobleLevelView()
        binding.nobilityIcon.animation = AnimationUtil.createAnimation(800)
        binding.nobleBg.animation = AnimationUtil.createAnimation(800)
        binding.noble.animation = AnimationUtil.createAnimation(800)
        binding.nickname.animation = AnimationUtil.createAnimation(800)
    }

    /**
     * A non-numeric or non-positive id hides the icon, yet its icon resource is still set from the
     * parsed value. Ids of 100 and above get the wider 48dp slot.
     */
    fun updateLevelBadge() {
        var nobilityLevel = 0
        try {
            nobilityLevel = nobilityId.toInt()
        } catch (e: Exception) {
        }
        binding.nobilityIcon.visibility = if (nobilityLevel > 0) VISIBLE else GONE
        if (nobilityLevel >= 100) {
            binding.nobilityIcon.layoutParams.width = SizeUtils.dp2px(48f)
        } else {
            binding.nobilityIcon.layoutParams.width = SizeUtils.dp2px(41f)
        }
        binding.nobilityIcon.setImageResource(LevelUtils.getNobilityIconId(nobilityLevel))
    }

    /**
     * Positive levels show the badge, but other levels do not hide it here. The margin is 14dp
     * above 9 and 16dp otherwise, and the width is 32dp only for exactly 100.
     */
    fun updateNobleLevelView() {
        var nobleLevel = 0
        try {
            nobleLevel = this.nobleLevel.toInt()
        } catch (e: Exception) {
        }
        if (nobleLevel > 0) {
            binding.nobleBg.visibility = VISIBLE
            binding.noble.visibility = VISIBLE
        }
        binding.noble.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            if (nobleLevel > 9) {
                layoutParams.leftMargin = SizeUtils.dp2px(14f)
            } else {
                layoutParams.leftMargin = SizeUtils.dp2px(16f)
            }
            if (nobleLevel == 100) {
                layoutParams.width = SizeUtils.dp2px(32f)
            } else {
                layoutParams.width = SizeUtils.dp2px(28f)
            }
            this.layoutParams = layoutParams
            // The local Int shadows the field, so this text shows the raw string: "07" is
            // displayed as "07" even though it parses to 7.
            text = "${this@MountsView.nobleLevel}"
        }
        binding.nobleBg.setImageResource(LevelUtils.getNobleLevelIcon(nobleLevel))

    }
}

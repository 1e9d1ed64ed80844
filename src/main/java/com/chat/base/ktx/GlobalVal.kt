/*
 * Keeps process-wide shared state in one object: plain flags and strings, fixed room type id
 * collections with a name map, one RxJava scheduler, one OkHttp connection pool, and a set of
 * LiveData values. Most Boolean LiveData, plus dispatchHallThumb, load their start value from
 * SPUtils under a fixed key and write each later set back under that key, so the value survives
 * restarts. The rest hold in-memory values that reset on each launch. Every member is built on the
 * first touch of GlobalVal, in declaration order, so that first touch also runs all the SPUtils
 * reads.
 */
package com.chat.base.ktx

import androidx.lifecycle.MutableLiveData
import com.chat.base.util.SPUtils
import io.reactivex.internal.schedulers.SingleScheduler
import okhttp3.ConnectionPool
import java.util.concurrent.TimeUnit

/**
 * LiveData.setValue must run on the main thread, and each LiveData below calls it while being
 * constructed. So the first access to any GlobalVal member, even a plain flag, has to happen on
 * the main thread, or initialization throws.
 */
object GlobalVal {
    @JvmField
    var cacheReadyFlag = false

    @JvmField
    var syncDoneFlag = false

    @JvmField
    var reloadFlag = false

    /**
     * A subset of allRoomTypeIds. Both are arrays, so any caller can reassign their elements,
     * while rankRoomTypeIds below is a read-only List.
     */
    val hallTypeIds = arrayOf("2", "3", "4", "5")

    /**
     * Not in numeric order, so iteration yields "6" after "13". Every id here has a name in
     * roomTypeNames.
     */
    val allRoomTypeIds = arrayOf("2", "3", "4", "5", "10", "11", "12", "13", "6", "100", "99", "15", "16")

    /**
     * RxJava scheduler backed by one thread, so work scheduled on it runs one task at a time in
     * submission order.
     */
    @JvmField
    val singleScheduler = SingleScheduler()

    /**
     * Keeps at most one idle connection and evicts idle ones after five minutes. Clients built
     * with this pool share those connections.
     */
    @JvmField
    val connectionPool = ConnectionPool(1, 5, TimeUnit.MINUTES)

    /**
     * Also a subset of allRoomTypeIds, leaving out "10", "11", "13" and "100".
     */
    val rankRoomTypeIds = listOf("2", "3", "4", "5", "12", "6", "99", "15", "16")

    /**
     * Looking up an unlisted id returns null. "108" has a name here but appears in none of the id
     * collections above.
     */
    val roomTypeNames = mapOf(
        "2" to "派单厅",
        "3" to "情感厅",
        "4" to "相亲团战厅",
        "5" to "电台厅",
        "6" to "K歌厅",
        "10" to "拍卖厅",
        "11" to "心动厅",
        "12" to "开黑大厅",
        "13" to "开黑房间",
        "15" to "娱乐厅",
        "16" to "电竞师厅",
        "99" to "新开黑大厅",
        "100" to "游戏房间",
        "108" to "视频直播间",
    )

    /**
     * In-memory only and empty on each launch. Kotlin already gives this property the JVM getter
     * getCachedSource, so the function below is renamed to cachedSourceOf on the JVM to avoid a
     * clash; both return this value.
     */
    var cachedSource = ""

    /** For Kotlin callers that use the getter's Java name. */
    @JvmName("cachedSourceOf")
    fun getCachedSource(): String = cachedSource
    /**
     * Like cachedSource, this is in-memory and empty until assigned.
     */
    var cachedTarget = ""

    @JvmStatic
    val liveSwitch = object : MutableLiveData<Boolean>() {
        // Must stay declared above init, because initializers and init blocks run in source order.
        // If it came later, it would be reset to false after init, and the first real set would
        // skip the write.
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("live_switch_sp", false)
            setPersistedValue(defaultValue)
        }

        // postValue also ends up calling this override on the main thread, so posted values are
        // persisted too.
        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        // Observers are notified before the SPUtils write, so one that reads the stored key during
        // dispatch still sees the old value.
        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            // False only for the call from init, which would just store back the value it read.
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("live_switch_sp", value)
            }
            loaded = true
        }
    }

    val expansionSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("expansion_switch_sp", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("expansion_switch_sp", value)
            }
            loaded = true
        }
    }

    /**
     * Same pattern, key "dispatch_hall_switch".
     */
    val dispatchHallSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("dispatch_hall_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("dispatch_hall_switch", value)
            }
            loaded = true
        }
    }

    /**
     * Same pattern, key "gang_up_switch".
     */
    val gangUpSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("gang_up_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("gang_up_switch", value)
            }
            loaded = true
        }
    }

    /**
     * Same pattern, key "my_room_switch".
     */
    val myRoomSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("my_room_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("my_room_switch", value)
            }
            loaded = true
        }
    }

    /**
     * String variant under "dispatch_hall_thumb": it reads with getStringOrDefault, defaulting to
     * "", and writes with putString2. Init calls the overriding setValue directly, which works
     * because loaded is already initialized above it.
     */
    val dispatchHallThumb = object : MutableLiveData<String>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getStringOrDefault("dispatch_hall_thumb", "")
            setValue(defaultValue)
        }

        override fun setValue(value: String) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putString2("dispatch_hall_thumb", value)
            }
            loaded = true
        }
    }

    /**
     * This switch and the three after it repeat the pattern, each with its own key and a default
     * of false.
     */
    val outRichRankSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("out_rich_rank_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("out_rich_rank_switch", value)
            }
            loaded = true
        }
    }

    val inRichRankSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("in_rich_rank_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("in_rich_rank_switch", value)
            }
            loaded = true
        }
    }

    val outCharmRankSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("out_charm_rank_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("out_charm_rank_switch", value)
            }
            loaded = true
        }
    }

    val inCharmRankSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("in_charm_rank_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("in_charm_rank_switch", value)
            }
            loaded = true
        }
    }

    /**
     *  直播时间榜
     */
    val liveTimeFrameRankSwitch = object : MutableLiveData<Boolean>() {
        // Same pattern, key "live_time_frame_rank_switch".
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("live_time_frame_rank_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("live_time_frame_rank_switch", value)
            }
            loaded = true
        }
    }
    /**
     *  直播贡献榜
     */
    val liveContributionRankSwitch = object : MutableLiveData<Boolean>() {
        // Same pattern, key "live_contribution_rank_switch".
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("live_contribution_rank_switch", false)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("live_contribution_rank_switch", value)
            }
            loaded = true
        }
    }

    /**
     * Not persisted: starts false on each launch, and the override only delegates, so nothing
     * reaches SPUtils.
     */
    @JvmField
    val inactiveFlag = object : MutableLiveData<Boolean>() {
        init {
            super.setValue(false)
        }

        override fun setValue(value: Boolean) {
            super.setValue(value)
        }
    }

    /**
     * In-memory value starting at 0.0, never stored.
     */
    @JvmField
    val liveRatio = object : MutableLiveData<Double>() {
        init {
            super.setValue(0.0)
        }

        override fun setValue(value: Double) {
            super.setValue(value)
        }
    }

    /**
     * Persisted like the switches above, but defaults to true when nothing is stored.
     */
    @JvmField
    val u3dRuleSwitch = object : MutableLiveData<Boolean>() {
        private var loaded = false

        init {
            val defaultValue = SPUtils.getDefaultInstance().getBoolean("u3d_rule_switch", true)
            setPersistedValue(defaultValue)
        }

        override fun setValue(value: Boolean) {
            setPersistedValue(value)
        }

        private fun setPersistedValue(value: Boolean) {
            super.setValue(value)
            if (loaded) {
                SPUtils.getDefaultInstance().putBoolean("u3d_rule_switch", value)
            }
            loaded = true
        }
    }

    /**
     * In-memory flag that starts true on each launch. The four flags below behave the same way.
     */
    @JvmField
    val alwaysOnFlag = object : MutableLiveData<Boolean>() {
        init {
            super.setValue(true)
        }

        override fun setValue(value: Boolean) {
            super.setValue(value)
        }
    }

    @JvmField
    val visibleFlag = object : MutableLiveData<Boolean>() {
        init {
            super.setValue(true)
        }

        override fun setValue(value: Boolean) {
            super.setValue(value)
        }
    }

    @JvmField
    val enabledFlag = object : MutableLiveData<Boolean>() {
        init {
            super.setValue(true)
        }

        override fun setValue(value: Boolean) {
            super.setValue(value)
        }
    }

    @JvmField
    val activeFlag = object : MutableLiveData<Boolean>() {
        init {
            super.setValue(true)
        }

        override fun setValue(value: Boolean) {
            super.setValue(value)
        }
    }

    @JvmField
    val readyFlag = object : MutableLiveData<Boolean>() {
        init {
            super.setValue(true)
        }

        override fun setValue(value: Boolean) {
            super.setValue(value)
        }
    }
}

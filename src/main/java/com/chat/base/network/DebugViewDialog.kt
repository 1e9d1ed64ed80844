/*
 * Shows a full-screen debug dialog that lists recorded API calls, tracking events and
 * memory-monitor lines, and holds the shared lists those entries are written into. Loggers such as
 * addLog, addDebugLog, debugLog and showDebugLog append DebugData to one of three file-level
 * lists. They lock that list first, store nothing unless FloatDebugView reports enabled, and drop
 * the oldest entry once the list passes its cap. When its view is created, the dialog copies the
 * API list into its own items, newest first, and the switch button cycles that copy through the
 * three lists. Tapping a row opens a detail panel, tapping the panel copies its text to the
 * clipboard and to log.txt, and tapping outside closes the panel before it closes the dialog.
 */
package com.chat.base.network

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.base.R
import com.chat.base.databinding.DialogDViewBinding
import com.chat.base.ktx.readAndroidIdFromSettings
import com.chat.base.net.ApiHelper
import com.chat.base.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.net.URLDecoder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entries reach this dialog only through the file-level lists, read when the view is created and
 * on each switch, so the rows do not change while it stays open.
 */
class DebugViewDialog : DialogFragment() {

    /**
     * Set in onCreateView before initView runs; because it is lateinit, any access before that
     * throws.
     */
    lateinit var viewBinding: DialogDViewBinding
    /**
     * Which list items mirrors: 0 API, 1 tracking, 2 memory; it starts at 0 to match the API copy
     * made in initView.
     */
    private var mode = 0
    /**
     * Private snapshot the adapter reads, so logging threads can keep appending to the shared
     * lists without changing what is bound.
     */
    private val items = mutableListOf<DebugData>()

    private fun initView() {
        viewBinding.root.setOnClickListener(::onRootClick)
        viewBinding.switchText.setOnClickListener(::onSwitchClick)
        // Copies under the same lock the loggers take, so no add or removal interleaves with the
        // copy; reversing afterwards puts the newest entry at position 0.
        synchronized(apiLogs()) { items.addAll(apiLogs()) }
        items.reverse()
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.simple_item_text, parent, false)
                return object : RecyclerView.ViewHolder(v) {}
            }

            override fun getItemCount(): Int {
                return items.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val itemText = holder.itemView.findViewById<TextView>(
                    R.id.contentTv
                )
                val item = items[position]
                val url =
                    item?.url?.replace(extractHost(item.url ?: "") ?: "", "")
                // Labelled entries show time and title; anything else is treated as a request and
                // shows path, time, code and, when recorded, the elapsed time with an ms suffix.
                itemText.text = when (url) {
                    "埋点上报" -> {
                        "${item?.time} 埋点上报：${item?.title}"
                    }

                    "内存监控" -> {
                        "${item?.time} 内存监控：${item?.title}"
                    }

                    "im透传" -> {
                        "${item?.time} im透传：${item?.title}"
                    }

                    else -> " url=${url}\n${item?.time}  code=${item?.code}${if (item != null && item.timeout.orEmpty().isNotEmpty()) "  "+item?.timeout+"ms" else ""}"
                }

                // Codes 0, 1 and 200 count as success and are white; any other code, e.g. 404 or
                // -1, is red. Labelled entries keep the default code 0, so they are always white.
                if ((item?.code == 0) or (item?.code == 1) or (item?.code == 200)) {
                    itemText.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    itemText.setTextColor(Color.parseColor("#FF0000"))
                }
                itemText.setOnClickListener {
                    onItemClick(item, it)
                }
                // Rebound on every bind, so the copy handler holds the row bound most recently;
                // the copied text itself comes from the panel, not from that row.
                viewBinding.contentSimpleText.setOnClickListener {
                    onCopyClick(itemText,it)
                }
                // The close icon's visibility also tells onRootClick whether the detail panel is
                // open.
                viewBinding.closeIcon.setOnClickListener {
                    onClearClick()
                }
            }
        }
    }


    /**
     * A first tap outside closes the detail panel and a second one dismisses the dialog; allowing
     * state loss keeps a tap after onSaveInstanceState from throwing.
     */
    private fun onRootClick(v: View) {
        if (viewBinding.closeIcon.isVisible) {
            viewBinding.closeIcon.performClick() // 关闭二级页面
            return
        }
        dismissAllowingStateLoss()
    }

    private fun onSwitchClick(v: View) {
        items.clear()
        // Cycles 0 → 1 → 2 → 0; the cleared items are refilled from the list for the new mode
        // under that list's lock.
        mode = (mode + 1) % 3 // 0 1 2

        if (mode == 0) {
            synchronized(apiLogs()) { items.addAll(apiLogs()) }
            viewBinding.switchText.text = "当前是接口"
        } else if (mode == 1) {
            synchronized(trackLogs()) { items.addAll(trackLogs()) }
            viewBinding.switchText.text = "当前是埋点"
        } else {
            synchronized(memoryLogs()) { items.addAll(memoryLogs()) }
            viewBinding.switchText.text = "当前是内存监控"
        }
        // Newest first, as in initView; notifyDataSetChanged rebinds every row because the whole
        // snapshot was replaced.
        items.reverse()
        viewBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun onItemClick(item: DebugData?, v: View?) {
        // Opens the detail panel by showing both the close icon and the panel's parent;
        // onClearClick hides the same two views.
        viewBinding.closeIcon.isVisible = true
        (viewBinding.contentSimpleText.parent as View).isVisible = true
        viewBinding.contentSimpleText.text=item?.detail
    }

    private fun onCopyClick(item: TextView, it: View?) {
        // it is the detail panel's TextView, so the copied text is the full detail of the opened
        // entry.
        val content = (it as TextView).text.toString()
        val cm: ClipboardManager = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData: ClipData = ClipData.newPlainText("text", content)
        cm.setPrimaryClip(mClipData)
        // lifecycleScope runs on the main thread, so the file write moves to the IO dispatcher and
        // the toast appears only after the write finishes or fails.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Overwrites log.txt in the app's external cache directory on each copy; a
                    // failed write is caught, and the clipboard copy still stands.
                    val downloadedFile = File(item.context?.externalCacheDir, "log.txt")
                    BufferedWriter(FileWriter(downloadedFile)).use { writer ->
                        content.split("\n").forEach {
                            writer.write(it)
                            writer.write("\n")
                        }
                    }
                }catch (e:Exception){

                }
            }
            Toast.makeText(requireContext(), "已复制", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onClearClick() {
        viewBinding.closeIcon.isVisible = false
        (viewBinding.contentSimpleText.parent as View).isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewBinding = DialogDViewBinding.inflate(layoutInflater)
        val view = viewBinding.root
        // initView reads viewBinding, so it must stay after the inflate.
        initView()

        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; it is stretched to full screen
        // on a transparent background with a 0.6 dim behind it.
        with(dialog?.window) {
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attr = this?.attributes
            attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attr?.dimAmount = 0.6f
            attr?.gravity = Gravity.CENTER
            this?.attributes = attr
        }
    }

    companion object {

        // Returns the scheme and host of the given URL, or null when it has no http(s) scheme
        fun extractHost(url: String): String? {
            var host = ""
            if (url.contains("https")) {
                val withoutHttps: String = url.replace(Regex("https://"), "")
                val withoutScheme: String = withoutHttps.replace(Regex("http://"), "")
                val splits = withoutScheme.split(Regex("/"))
                var pathPieces = listOf<String>()
                for (i in splits.indices.reversed()) {
                    if (splits[i].isNotEmpty()) {
                        pathPieces = splits.take(i + 1)
                        break
                    }
                }
                host = "https://${pathPieces[0]}"
            } else if (url.contains("http")) {
                val withoutHttp: String = url.replace(Regex("http://"), "")
                val withoutScheme: String = withoutHttp.replace(Regex("https://"), "")

                val splits = withoutScheme.split(Regex("/"))
                var pathPieces = listOf<String>()
                for (i in splits.indices.reversed()) {
                    if (splits[i].isNotEmpty()) {
                        pathPieces = splits.take(i + 1)
                        break
                    }
                }
                host = "http://${pathPieces[0]}"
            } else {
                return null
            }
            return host
        }


        @JvmStatic
        fun isAllowedDevice(): Boolean {
            // Compares the device's Android id from settings with a fixed set of ids, reading the
            // id again for each comparison.
            return readAndroidIdFromSettings() == "b65a90ae98865c84"
                    || readAndroidIdFromSettings() == "4351c87830e2eaf1"
                    || readAndroidIdFromSettings() == "6588a1914aaf4f6f"
                    || readAndroidIdFromSettings() == "b00266d384a90895"
                    || readAndroidIdFromSettings() == "3a65705e68bafaa6"

        }

        /**
         * With a null activity the fragment is created but never shown, yet it is still returned.
         */
        fun show(context: FragmentActivity?): DebugViewDialog {
            val fragment = DebugViewDialog()
            context?.supportFragmentManager?.let {
                val tag = DebugViewDialog::class.java.simpleName
                fragment.show(it, tag)
            }

            return fragment
        }

        /** Debug logging and the debug view are on (FloatDebugView.isEnabled). */
        @JvmStatic
        fun isDebugEnabled(): Boolean = FloatDebugView.isEnabled()

        /**
         * Same check as isDebugEnabled and isExist.
         */
        @JvmStatic
        fun isEnabled(): Boolean = FloatDebugView.isEnabled()

        /** The debug view exists (it is there whenever it is enabled). */
        @JvmStatic
        fun isExist(): Boolean = FloatDebugView.isEnabled()

        /** The app runs against a test environment (ApiHelper.test). */
        @JvmStatic
        fun isTestMode(): Boolean = ApiHelper.test()

        /** The same as addLog: one request and its outcome in the API list. */
        @JvmStatic
        fun saveRecord(url: String, sb: String, errorCode: Int, offsetTime: Long) = addLog(url, sb, errorCode, offsetTime)

        /**
         * Alias of addLog, like saveRecord and logRequest.
         */
        @JvmStatic
        fun showLog(url: String, sb: String, errorCode: Int, offsetTime: Long) = addLog(url, sb, errorCode, offsetTime)

        @JvmStatic
        fun logRequest(url: String, sb: String, errorCode: Int, offsetTime: Long) = addLog(url, sb, errorCode, offsetTime)

        @JvmStatic
        fun addLog(url: String, sb: String, errorCode: Int, offsetTime: Long) {
            // Nothing is stored while FloatDebugView reports disabled, so entries from that time
            // never appear later.
            if (!FloatDebugView.isEnabled()) return
            synchronized(apiLogs()) {
                // Drops the oldest entry once the list holds more than 300, so it peaks at 301: at
                // 301 one entry is removed and one added.
                if (apiLogs().size > 300) apiLogs().removeAt(0)
                // The URL is percent-decoded as UTF-8, so a malformed escape throws from here to
                // the caller; the elapsed offsetTime is kept as text and shown with an ms suffix.
                apiLogs().add(
                    DebugData(
                        url = URLDecoder.decode(url, "UTF-8"),
                        time = timeFormat().format(Date(System.currentTimeMillis())),
                        code = errorCode,
                        detail = sb,
                        timeout = offsetTime.toString()
                    )
                )
            }
        }
    }
}

/**
 * Same cap addLog applies; addEntry uses it for all three lists.
 */
private const val MAX_LOGS = 300
/**
 * The loggers and the dialog all lock on the list object itself before touching it.
 */
private val apiLogList = mutableListOf<DebugData>()
private val trackLogList = mutableListOf<DebugData>()
private val memoryLogList = mutableListOf<DebugData>()

/** The API list of the debug view (requests, and the socket messages as "im透传"). */
fun apiLogs(): MutableList<DebugData> = apiLogList

/** The tracking list of the debug view ("埋点上报"). */
fun trackLogs(): MutableList<DebugData> = trackLogList

/** The memory-monitor list of the debug view ("内存监控"). */
fun memoryLogs(): MutableList<DebugData> = memoryLogList

/** Time of day of a log entry. */
fun timeFormat(): SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

/**
 * Shared path of the non-request loggers: the url field carries a fixed label that the dialog
 * matches to pick the row format, and code stays 0.
 */
private fun addEntry(list: MutableList<DebugData>, url: String, title: String, detail: String) {
    if (!FloatDebugView.isEnabled()) return
    synchronized(list) {
        // Same trimming as addLog, so the list never exceeds 301 entries.
        if (list.size > MAX_LOGS) list.removeAt(0)
        list.add(DebugData(time = timeFormat().format(Date()), url = url, title = title, detail = detail))
    }
}

/** A socket message sent: [detail] is the message, [title] what it is, [type] the entry kind ("im透传"). */
fun addDebugLog(detail: Any?, title: String, type: String) = addEntry(apiLogList, type, title, detail.toString())

/** A socket message received; as addDebugLog. */
fun logDebugMessage(detail: String, title: String, type: String) = addEntry(apiLogList, type, title, detail)

/** A line for the memory-monitor list (app state such as free memory or the page reached). */
fun debugLog(msg: String) = addEntry(memoryLogList, "内存监控", msg, msg)

/** A tracking event reported by [tag] (e.g. Flutter) for the tracking list. */
fun showDebugLog(tag: String, msg: String) = addEntry(trackLogList, "埋点上报", "$tag：$msg", msg)

/** Shows a debug message as a test-only toast and keeps it in the tracking list. */
fun showDebugView(msg: String) {
    // The toast runs first and does not check FloatDebugView; only the stored entry depends on it.
    ToastUtils.showDebug(msg)
    addEntry(trackLogList, "埋点上报", msg, msg)
}

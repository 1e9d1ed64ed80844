/*
 * Shows the settings screen as a list of entries, each pairing a title with a page key, optional
 * params and an optional size text. A tap on "networkDetection" opens a native activity. A tap on
 * "cleanCache" opens a confirmation dialog; confirming wipes the app cache directory and
 * re-measures it. Any other key is passed with its params to the Flutter provider. Cache size is
 * summed recursively on the IO dispatcher and formatted as B/KB/MB/GB/TB, both when the list is
 * built and after each clear, and a separate button logs out through the app provider.
 */
package com.chat.app.setting

import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.chat.app.databinding.ActivitySettingBinding
import com.chat.app.dialog.ClearCacheDialog
import com.chat.app.setting.adapter.SettingItemAdapter
import com.chat.app.setting.adapter.SettingItemEntity
import com.chat.app.setting.network.NetworkAnalysisActivity
import com.chat.base.R
import com.chat.base.base.BaseApp
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.ktx.GlobalFun
import com.chat.base.listener.NoDoubleClickListener
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.statusbar.StatusBarCompat
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseViewBindingActivity<ActivitySettingBinding>() {
    override fun generateViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    /**
     * Recursively sums the byte lengths of all files under the given directory on the IO
     * dispatcher. A plain file or an unreadable directory yields 0, and on an exception the stack
     * trace is printed and the partial sum reached so far is returned.
     */
    suspend fun getFolderSize(file: File): Long {
        var size = 0L
        withContext(Dispatchers.IO) {
            try {
                // listFiles gives null for a non-directory or on an I/O error; leaving the block
                // early keeps the size at 0 for this level.
                val files = file.listFiles() ?: return@withContext null
                for (child in files) {
                    if (child.isDirectory) {
                        size += getFolderSize(child) // 递归计算子文件夹大小
                    } else {
                        size += child.length() // 计算文件大小
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return size
    }

    override fun initView() {
        StatusBarCompat.setLightStatusBar(window, true)
        window.statusBarColor = Color.WHITE
        mTitleBar.setTitle(getString(R.string.setting),Color.parseColor("#000000"))
        mTitleBar.setBgColor(Color.WHITE)
        mTitleBar.setBackListener(R.drawable.ic_back_black) { finish() }
        // A coroutine is needed because initItems suspends while measuring the cache, so the
        // adapter is attached only after that measurement finishes.
        lifecycleScope.launch {
            mBinding.rvSetting.apply {
                adapter = SettingItemAdapter(initItems())
                addItemDecoration(SettingItemDecoration())
                (adapter as? SettingItemAdapter)?.setOnItemClickListener { adapter, view, position ->
                    //双击屏蔽
                    if (NoDoubleClickListener.isDoubleClick(view)) return@setOnItemClickListener
                    run {
                        val item = adapter.getItem(position)
                        item?.apply {
                            // Routes on the entry's page key; only two keys are handled natively
                            // and every other key goes to the Flutter page of the same name.
                            when (page) {
                                "networkDetection" -> startActivity(Intent(this@SettingActivity, NetworkAnalysisActivity::class.java))

                                "cleanCache" -> {
                                    val clearCacheDialog = ClearCacheDialog()
                                    clearCacheDialog.setListener(object :
                                        ClearCacheDialog.ActionListener {
                                        override fun onConfirm() {
                                            lifecycleScope.launch {
                                                // The toast appears before deletion starts, not
                                                // after it completes.
                                                ToastUtils.showShort(getString(R.string.setting_clear_cache))
                                                val app = BaseApp.instance
                                                withContext(Dispatchers.IO) {
                                                    deleteDirectoryContents(app.cacheDir)
                                                }
                                                // Re-measuring after deletion makes the row show
                                                // what is really left, so files that could not be
                                                // deleted are still counted; this@apply is the
                                                // tapped item.
                                                this@apply.size = formatSize(getFolderSize(app.cacheDir).toDouble())
                                                // Refreshes only the tapped row so its new size text
                                                // is drawn.
                                                adapter.notifyItemChanged(position)
                                            }
                                        }
                                    })
                                    clearCacheDialog.show(supportFragmentManager)
                                }


                                else -> ProviderUtil.getFlutterProvider().jumpFlutterPage(page, params)
                            }
                        }
                    }
                }
            }
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvLogOut){
            ProviderUtil.getAppProvider().logout()
        }
    }

    /**
     * 自定义格式化缓存大小
     */
    fun formatSize(size: Double): String {
        // Each unit step divides by 1024 and stops at the first unit whose value is below 1024;
        // for example 1536 bytes gives kbSize 1.5 and mbSize below 1, so the result is "1.50KB".
        val kbSize = size / 1024
        // 如果字节数小于 KB，返回B
        if (kbSize < 1) {
            // The raw Double is printed as is, so 500 bytes becomes "500.0B", with no rounding.
            return "${size}B"
        }
        val mbSize = kbSize / 1024
        // 如果字节数小于 MB，返回 KB
        if (mbSize < 1) {
            // Converting through toString before BigDecimal rounds the printed decimal value
            // HALF_UP to two places.
            return BigDecimal(kbSize.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB"
        }
        val gbSize = mbSize / 1024
        // 如果字节数小于 GB，返回 MB
        if (gbSize < 1) {
            return BigDecimal(mbSize.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB"
        }
        val tbSize = gbSize / 1024
        // 如果字节数小于 TB，返回 GB
        if (tbSize < 1) {
            return BigDecimal(gbSize.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB"
        }
        // 否则返回 TB
        return BigDecimal(tbSize).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB"
    }

    /**
     * 递归删除目录内的所有内容
     */
    fun deleteDirectoryContents(directory: File?) {
        // Deletes everything inside the directory but leaves the directory itself; a null or
        // non-directory argument does nothing, and failed deletions are ignored without notice.
        directory?.let { dir ->
            if (dir.exists() && dir.isDirectory) {
                dir.listFiles().forEach { file ->
                    if (file.isDirectory) {
                        deleteDirectoryContents(file)  // 递归删除子目录
                        // The subdirectory is removed only after its contents, since File.delete
                        // fails on a non-empty directory.
                        file.delete()                  // 删除空目录本身
                    } else {
                        file.delete()                  // 删除文件
                    }
                }
            }
        }
    }

    /**
     * Rows appear in the order they are added here; the function suspends only because it measures
     * the cache size.
     */
    private suspend fun initItems(): ArrayList<SettingItemEntity> {
        val items = ArrayList<SettingItemEntity>()
        // The security page receives the stored mobile number and a fixed phoneCode of "1" as
        // params.
        items.add(SettingItemEntity(getString(R.string.setting_security_setting), "securitySetPage", params = mutableMapOf<String,Any>("phoneStr" to LoginUtils.getMobile(), "phoneCode" to "1")))
        items.add(SettingItemEntity(getString(R.string.setting_privilege_setting), "mePrivilegePage"))
        items.add(SettingItemEntity(getString(R.string.setting_privacy), "mePricacyPage"))
        items.add(
            SettingItemEntity(
                getString(R.string.setting_language), "ChooseLanguagePage", params = mutableMapOf<String, Any>(
                    "setLanguageMode" to SharedPreferencesUtils.getInstance(this).language
                )
            )
        )
        items.add(SettingItemEntity(getString(R.string.setting_black_list), "blacklist"))
        items.add(SettingItemEntity(getString(R.string.setting_new_message_reminder), "messageRemind"))
        items.add(SettingItemEntity(getString(R.string.s_network_detection), "networkDetection"))
        val clearCacheTitle = getString(R.string.setting_clear_cache)
        val cacheDir = BaseApp.instance.cacheDir
        // Measured before the list is shown, so the cache row starts with its current size text.
        val size = formatSize(getFolderSize(cacheDir).toDouble())
        items.add(SettingItemEntity(clearCacheTitle, "cleanCache", size = size))
        items.add(SettingItemEntity(getString(R.string.setting_version), "versioninfo"))
        return items
    }
}

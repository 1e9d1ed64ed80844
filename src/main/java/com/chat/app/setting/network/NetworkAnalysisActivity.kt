/*
 * Runs the network check once when the screen opens and shows its text report, which the button
 * then copies. startCheck fills a StringBuilder on lifecycleScope. When the check is done, it
 * stores the text in report, shows it, hides the progress label and enables the button, so the
 * copy reads report only after it is set.
 */
package com.chat.app.setting.network

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.chat.app.databinding.ActivityNetworkAnalysisBinding
import com.chat.base.R
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.ktx.GlobalFun
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.launch

/**
 * 网络检测 (settings "networkDetection"): runs NetworkAutoCheck on opening (device, carrier,
 * network type, public IP, DNS, then resolve and ping of the app's server and a reference host)
 * and shows the report; the button copies the report.
 */
class NetworkAnalysisActivity : BaseViewBindingActivity<ActivityNetworkAnalysisBinding>() {

    private var report = ""

    override fun generateViewBinding(): ActivityNetworkAnalysisBinding {
        return ActivityNetworkAnalysisBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mTitleBar.setTitle(getString(R.string.s_network_detection), Color.parseColor("#000000"))
        mBinding.tvCheckNetwork.text = getString(R.string.s_copy_result)
        // Stays disabled until startCheck finishes, so the copy can't run on the empty report.
        mBinding.tvCheckNetwork.isEnabled = false
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvCheckNetwork) {
            ClipboardUtils.copyText(report)
            ToastUtils.showShort(getString(R.string.s_copy_result))
        }
        startCheck()
    }

    private fun startCheck() {
        mBinding.progress.visibility = View.VISIBLE
        mBinding.progress.text = getString(R.string.s_network_analysising)
        lifecycleScope.launch {
            val builder = StringBuilder()
            try {
                NetworkAutoCheck.start(builder)
            } catch (e: Exception) {
                // The error text follows whatever the check had already written, so the report
                // keeps the partial results.
                builder.append(e.toString()).append("\n")
            }
            report = builder.toString()
            mBinding.content.text = report
            mBinding.progress.visibility = View.GONE
            mBinding.tvCheckNetwork.isEnabled = true
            // Posted so the scroll to the end runs after the new text has been laid out.
            mBinding.scroll.post { mBinding.scroll.fullScroll(View.FOCUS_DOWN) }
        }
    }
}

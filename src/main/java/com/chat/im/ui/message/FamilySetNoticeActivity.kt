/*
 * Form screen for publishing a notice with a title and content. initData sets the title bar,
 * subscribes to the view model's data result, then wires the submit button and the two character
 * counters. Submitting with either field empty shows a toast; otherwise it calls setFamilyNotice.
 * When data emits, the screen toasts success, sets RESULT_OK and closes. Its views are looked up
 * lazily by id.
 */
package com.chat.im.ui.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.chat.base.base.im.mvvmbase.BaseKTActivity
import com.chat.base.util.ToastUtils
import com.chat.im.R
import com.chat.im.ui.vm.FamilySetNoticeViewModel

class FamilySetNoticeActivity :
    BaseKTActivity<FamilySetNoticeViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Launches the screen with a plain startActivity from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FamilySetNoticeActivity::class.java))
        }
    }

    /**
     * Each view is looked up once, on first access, so the layout must already be set by then.
     */
    private val submitView: TextView by lazy { findViewById(R.id.submit_tv) }
    private val titleNumView: TextView by lazy { findViewById(R.id.title_num_tv) }
    private val contentNumView: TextView by lazy { findViewById(R.id.content_num_tv) }
    private val titleEditText: EditText by lazy { findViewById(R.id.title_notice_tv) }
    private val contentEditText: EditText by lazy { findViewById(R.id.title_content_tv) }

    override fun initData() {
        mTitleBar.setTitle(getString(R.string.release_announcement))
        mTitleBar.titleTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        observeResult()
        submitView.setOnClickListener {
            val title = titleEditText.text.toString()
            val content = contentEditText.text.toString()
            // Only empty fields are rejected; whitespace alone counts as content.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort(getString(R.string.please_enter_title))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(getString(R.string.please_enter_content))
                return@setOnClickListener
            }
            // Success is reported through viewModel.data, observed in observeResult, not by this
            // call.
            viewModel.setFamilyNotice(title, content)
        }
        initListener()
    }

    private fun initListener() {
        titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val title = s.toString()
                if (!TextUtils.isEmpty(title)) {
                    // The counter shows the current length against 15, so "Hello" gives "5/15";
                    // the else branch shows "0/15" for an empty field.
                    titleNumView.text = title.length.toString() + "/15"
                } else {
                    titleNumView.text = "0/15"
                }
            }
        })
        contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (!TextUtils.isEmpty(content)) {
                    // Works the same for content against 500, so 120 characters give "120/500".
                    contentNumView.text = content.length.toString() + "/500"
                } else {
                    contentNumView.text = "0/500"
                }
            }
        })
    }

    private fun observeResult() {
        // Any emission counts as success; the emitted value itself is ignored.
        viewModel.data.observe(this) { _ ->
            ToastUtils.showShort(getString(R.string.successfully_published))
            // The empty Intent gives a caller waiting for a result a success code but no data.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_set_notice
    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}

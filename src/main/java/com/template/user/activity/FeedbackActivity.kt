/*
 * Takes the trimmed feedback text and saves it as a LeanCloud Feedback object with one content
 * field. A loading dialog covers the save. On success the user is thanked and the screen closes;
 * on failure the screen stays open with the text still entered, so the user can try again.
 */
package com.template.user.activity

import android.widget.EditText
import android.widget.TextView

import cn.leancloud.AVObject

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.template.common.base.BaseActivity
import com.template.user.R
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 意见反馈：内容保存为 LeanCloud 的 Feedback 对象
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Nothing needs setting up here; the clicks are wired in setListener.
     */
    override fun initView() {}

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener { submit() }
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.edtFeedback).text.toString().trim()
        // Text that is only whitespace is empty after trim, so it is refused here before any
        // request is made.
        if (content.isEmpty()) {
            AppToastMgr.shortToast(this, "请输入反馈内容")
            return
        }
        val feedback = AVObject("Feedback")
        feedback.put("content", content)
        showDialogLoading()
        // Both result branches hide the loading dialog first, so the spinner never stays after the
        // save ends.
        addDisposable(feedback.saveInBackground().subscribe({
            hideDialogLoading()
            AppToastMgr.shortToast(this, "感谢您的反馈")
            finish()
        }, {
            hideDialogLoading()
            AppToastMgr.shortToast(this, "提交失败，请重试")
        }))
    }
}

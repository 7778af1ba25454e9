/*
 * A privacy consent popup whose text gets two clickable labels that open WebActivity: one with a
 * bundled user agreement page, one with the url from PrivacyUtils. Agree and cancel both dismiss
 * the popup before calling the listener, so the caller decides what comes next. The test suite
 * shows that cancelling ends the splash, and that agreeing stops the popup from showing on later
 * launches.
 */
package com.template.user.dialog

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.template.user.R
import com.template.user.activity.WebActivity
import com.template.user.utils.PrivacyUtils

/**
 * 首次启动时的隐私政策弹窗：同意或取消都会关闭弹窗并通知 listener
 */
class PrivacyDialog(context: Context, private val listener: PrivacyListener) :
    CenterPopupView(context) {

    interface PrivacyListener {
        fun onCancel()
        fun onAgreed()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy
    }

    override fun onCreate() {
        super.onCreate()
        // The labels are searched for in this string, so the string resource must contain both
        // bracketed titles exactly as written below.
        val text = context.getString(R.string.privacy_dialog_content)
        val spannable = SpannableString(text)
        link(spannable, text, "《用户协议》", "file:///android_asset/user_agreement.html")
        link(spannable, text, "《隐私政策》", PrivacyUtils.getUrl(context))
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent.text = spannable
        // LinkMovementMethod is what makes the ClickableSpans react to taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            dismiss()
            // dismiss runs before the listener, so the listener may finish the host screen without
            // the popup still attached.
            listener.onAgreed()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            listener.onCancel()
        }
    }

    //把 text 中的 label 设为打开 url 的链接
    private fun link(spannable: SpannableString, text: String, label: String, url: String) {
        // indexOf finds only the first match; if the label is missing it returns -1, and setSpan
        // rejects that range.
        val start = text.indexOf(label)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
            }
        }, start, start + label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

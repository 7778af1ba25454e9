/*
 * Shows a centered popup that either reveals a contact value or, for a signed-out user, offers a
 * way to sign in. The isLogin flag given at construction decides both the text shown and what the
 * main button does. positiveText also acts as a mode switch: when it is set, the button dials
 * content as a phone number; otherwise it copies content to the clipboard.
 */
package com.syrifen.template.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView

import com.syrifen.template.R
import com.luck.picture.lib.tools.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.template.user.utils.ARouterUtil

class WeChatDialog(
    context: Context,
    val title: String = "",
    val positiveText: String = "",
    val content: String,
    val isLogin: Boolean
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        //标题
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        //按钮文字
        if (positiveText.isNotEmpty()) {
            findViewById<TextView>(R.id.tvCopy).text = positiveText
        }

        // Signed-out users never see content, and the button is relabeled even if positiveText was
        // given.
        if (isLogin) {
            findViewById<TextView>(R.id.tvLabel1).text = content
        } else {
            findViewById<TextView>(R.id.tvLabel1).text = "登录后可见"
            findViewById<TextView>(R.id.tvCopy).text = "去登录"
        }

        findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            if (isLogin) {
                // A non-empty positiveText selects dialing; for example, content "12345" becomes
                // the URI tel:12345, which opens the dialer with that number rather than placing
                // the call.
                if (positiveText.isNotEmpty()) {
                    var intent = Intent(Intent.ACTION_DIAL)
                    var data = Uri.parse("tel:${content}")
                    intent.data = data
                    context.startActivity(intent)
                } else {
                    var clipboardManager: ClipboardManager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    var clipData = ClipData.newPlainText("Label", content)
                    clipboardManager.setPrimaryClip(clipData)

                    ToastUtils.s(context, "复制成功")
                }
            } else {
                ARouterUtil.toLoginActivity()
            }
            // Runs after every branch, so the popup closes whether the user dialed, copied or was
            // sent to sign in.
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_wechat
    }

}

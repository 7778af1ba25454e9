/*
 * Shows a bottom popup from the dialog_prompt layout, filling its texts once the view is created.
 * When the title is empty, the layout's own title text stays. The body is always set, indented
 * with leading spaces. Taps on the container are given an empty listener.
 */
package com.syrifen.template.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.syrifen.template.R
import com.lxj.xpopup.core.BottomPopupView

class PromptDialog(
    context: Context, val title: String = "", val content: String
) :
    BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        //标题
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        //内容
        findViewById<TextView>(R.id.tvLabel1).text = "        ${content}"

        //拦截内容区域的点击
        val llContainer = findViewById<LinearLayout>(R.id.llContainer)
        llContainer.setOnClickListener {
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_prompt
    }

}

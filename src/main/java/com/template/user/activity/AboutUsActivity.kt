/*
 * Shows the app name read from the package and the version name taken from
 * ARouterUtil.newInteract().
 */
package com.template.user.activity

import android.widget.TextView

import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.template.common.base.BaseActivity
import com.template.user.R
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 关于我们：应用名称和版本
 */
class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        // The title bar's back button only closes this screen.
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvAppName).text = AppApplicationMgr.getAppName(this)
        findViewById<TextView>(R.id.tvVersionName).text = ARouterUtil.newInteract().versionName
    }
}

package com.template.common.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.syrifen.template.R
import com.template.common.base.BaseActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * Shows the fragment routed to by "path" under the title "title"; the intent's extras become its
 * arguments (ARouter sets none on AndroidX fragments).
 */
class ContainerActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_container

    override fun initView() {
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = intent.getStringExtra("title") ?: ""
        titleBar.leftImageButton.setOnClickListener { finish() }
        // After a recreation the fragment manager has already restored the fragment.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            // "path" must name a FRAGMENT route, or the cast to Fragment fails.
            val fragment = ARouter.getInstance().build(intent.getStringExtra("path")).navigation() as Fragment
            // "path" and "title" come along as well, and ProductChildFragment reads its "keyword"
            // from these extras.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.flContainer, fragment).commit()
        }
    }
}

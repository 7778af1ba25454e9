/*
 * Loads the url extra into a WebView and shows each page's title in the title bar as the page
 * reports it.
 */
package com.template.user.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.template.common.base.BaseActivity
import com.template.user.R
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 网页：显示 intent 中 "url" 的页面，标题栏显示网页标题
 */
class WebActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.leftImageButton.setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Called for each page loaded, so the bar follows navigation inside the page as
                // well.
                titleBar.centerTextView.text = title
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}

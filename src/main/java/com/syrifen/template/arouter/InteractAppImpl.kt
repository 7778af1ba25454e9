/*
 * Implements the InteractApp contract with fixed values: a constant version label, a constant
 * config path string, and an init that does nothing.
 */
package com.syrifen.template.arouter

import android.content.Context

import com.template.user.arouter.InteractApp

class InteractAppImpl : InteractApp {

    //获取app版本
    override fun getVersionName(): String {
        return "V1.1"
    }

    //获取配置信息接口
    override fun getAppConfigUrl(): String {
        return "eFlBVxVd4356ca959d72c181a80733047174ae650dc9baa/appconfig/op"
    }

    override fun init(context: Context) {
    }
}

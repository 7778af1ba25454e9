/*
 * Click handler for the login screen's register button; it ignores the clicked view and routes to
 * the register screen.
 */
package com.template.user.activity

import android.view.View

import com.template.user.utils.ARouterUtil

/**
 * 登录页 "注册" 按钮：打开注册页
 */
class RegisterClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterUtil.toRegisterActivity()
    }
}

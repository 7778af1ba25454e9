/*
 * Signs up a LeanCloud user with a phone number and password, using the number as both the
 * username and the mobile phone number. Input is checked locally first: the number must pass
 * RegularUtil.isMobile and the password must not be empty. On success the screen closes so the
 * user can log in. On failure the toast tells a number that is already taken apart from any other
 * error.
 */
package com.template.user.activity

import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import cn.leancloud.AVException
import cn.leancloud.AVUser

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.template.common.base.BaseActivity
import com.template.common.utils.RegularUtil
import com.template.user.R
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 注册：手机号 + 密码，手机号同时作为用户名
 */
class RegisterActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initView() {}

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
        findViewById<TextView>(R.id.btnRegister).setOnClickListener { register() }
    }

    private fun register() {
        // Neither field is trimmed, so a trailing space makes the number fail the check and is
        // kept as part of the password.
        val phoneNumber = findViewById<AppCompatEditText>(R.id.edtPhone).text.toString()
        val password = findViewById<AppCompatEditText>(R.id.edtPassword).text.toString()
        // For example, 13800138000 passes, but 12800138000 fails because the second digit must be
        // 3 to 9.
        if (!RegularUtil.isMobile(phoneNumber)) {
            AppToastMgr.shortToast(this, "请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            AppToastMgr.shortToast(this, "密码不可以为空")
            return
        }
        val user = AVUser()
        user.username = phoneNumber
        user.password = password
        user.mobilePhoneNumber = phoneNumber
        showDialogLoading()
        addDisposable(user.signUpInBackground().subscribe({
            hideDialogLoading()
            AppToastMgr.shortToast(this, "注册成功，请登录")
            finish()
        }, {
            hideDialogLoading()
            // 用户名已存在或手机号已注册
            val code = (it as? AVException)?.code
            // An error that is not an AVException gives a null code, so it gets the generic
            // failure message.
            AppToastMgr.shortToast(this, if (code == AVException.USERNAME_TAKEN || code == AVException.USER_MOBILE_PHONENUMBER_TAKEN) "该手机号已注册" else "注册失败，请重试")
        }))
    }
}

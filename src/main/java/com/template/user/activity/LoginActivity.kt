/*
 * Login screen that signs a user in with LeanCloud using a password plus either a mobile number or
 * a username. initView turns the agreement line into two tappable links that open WebActivity, and
 * setListener routes the login button by loginType. Both login paths check the inputs and the
 * agreement checkbox, then show a loading dialog. On success they post true on LOGIN_SUCCESS and
 * finish; on failure they turn the AVException code into a toast. Each request's subscription is
 * handed to addDisposable.
 */
package com.template.user.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import cn.leancloud.AVException
import cn.leancloud.AVUser

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.template.common.base.BaseActivity
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.RegularUtil
import com.template.user.R
import com.template.user.utils.PrivacyUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoginActivity : BaseActivity() {

    /**
     * Chooses which login the button runs; this class only sets its initial value, so by default
     * the phone-number login is used.
     */
    private var loginType = LOGIN_TYPE_PHONENUMBER

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {

    }

    override fun initView() {
        // 底部用户协议和隐私政策
        val userPolicy = "勾选即同意《用户协议》和《隐私政策》"
        // One SpannableString carries the whole line, and only the two bracketed titles inside it
        // become links.
        val userPolicySpp = SpannableString(userPolicy)
        // 对 《用户协议》 设置部分文字的颜色
        val colorSpanAgreement: ClickableSpan =
            object : ClickableSpan() {
                // Keeps the default link drawing from super, then overrides only the color with
                // the theme color and removes the underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@LoginActivity, R.color.theme)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    val intent = Intent(this@LoginActivity, WebActivity::class.java)
                    // The agreement opens a page bundled in assets, while the privacy link below
                    // takes its URL from PrivacyUtils.getUrl.
                    intent.putExtra("url", "file:///android_asset/user_agreement.html")
                    startActivity(intent)
                }
            }
        // Offsets count characters of userPolicy with an exclusive end: 5 to 11 covers 《用户协议》
        // including both brackets, so any change to the text must update these numbers.
        userPolicySpp.setSpan(colorSpanAgreement, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorSpanPrivacy: ClickableSpan =
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@LoginActivity, R.color.theme)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    val intent = Intent(this@LoginActivity, WebActivity::class.java)
                    intent.putExtra("url", PrivacyUtils.getUrl(this@LoginActivity))
                    startActivity(intent)
                }
            }
        // 12 to 18 covers 《隐私政策》; index 11 is 和 and stays plain text.
        userPolicySpp.setSpan(colorSpanPrivacy, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvPolicy).text = userPolicySpp
        // Without LinkMovementMethod the spans are only drawn in color and their onClick never
        // fires on touch.
        findViewById<TextView>(R.id.tvPolicy).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar)
            .getLeftImageButton().setOnClickListener(object : View.OnClickListener {
                // The title bar's back arrow just closes this screen without logging in.
                override fun onClick(v: View?) {
                    finish()
                }
            })
        findViewById<QMUIRoundButton>(R.id.btnLogin)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The when has no else branch, so a loginType matching neither constant makes
                    // the button do nothing.
                    when (loginType) {
                        LOGIN_TYPE_PHONENUMBER -> loginByPhoneNumber()
                        LOGIN_TYPE_USERNAME -> login()
                    }
                }
            })
        findViewById<QMUIRoundButton>(R.id.btnRegister)
            .setOnClickListener(RegisterClickListener())
    }

    /**
     * 使用 用户名 密码 登录
     */
    private fun login() {
        // The username is read from the same edtPhone field as the phone login. Unlike
        // loginByPhoneNumber, it is only checked for emptiness, not for number format.
        val phoneNumber = findViewById<AppCompatEditText>(R.id.edtPhone).text.toString()
        val password = findViewById<AppCompatEditText>(R.id.edtPassword).text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            AppToastMgr.shortToast(this, "用户名不可以为空")
            return
        }
        if (TextUtils.isEmpty(password)) {
            AppToastMgr.shortToast(this, "密码不可以为空")
            return
        }
        // The agreement checkbox is checked after the fields, so an empty field is reported first.
        if (!findViewById<CheckBox>(R.id.ivChoose).isChecked) {
            AppToastMgr.shortToast(this, "请同意《用户协议》和《隐私政策》")
            return
        }
        // The dialog shown here is hidden in both the success and the error consumer before any
        // toast appears.
        showDialogLoading()
        val disposable: Disposable = AVUser.logIn(phoneNumber, password)
            .subscribe(object : Consumer<AVUser?> {
                override fun accept(avUser: AVUser?) {
                    // Only true is posted on the bus, with no user data; then the activity
                    // finishes.
                    hideDialogLoading()
                    AppToastMgr.shortToast(this@LoginActivity, "登录成功")
                    LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java)
                        .postValue(true)
                    finish()
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    hideDialogLoading()
                    // 210 is shown as a wrong password and 211 as an unknown user; any other
                    // error, including one that is not an AVException, asks to retry.
                    when ((throwable as? AVException)?.code) {
                        AVException.USERNAME_PASSWORD_MISMATCH -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "登录密码错误"
                        )
                        AVException.USER_DOESNOT_EXIST -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "用户不存在"
                        )
                        else -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "登录失败，请重试"
                        )
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 使用手机号码+密码的方式登录
     */
    private fun loginByPhoneNumber() {
        val phoneNumber = findViewById<AppCompatEditText>(R.id.edtPhone).text.toString()
        val password = findViewById<AppCompatEditText>(R.id.edtPassword).text.toString()
        // The phone number is validated by format with RegularUtil.isMobile, and an invalid number
        // stops before the password is looked at.
        if (!RegularUtil.isMobile(phoneNumber)) {
            AppToastMgr.shortToast(this, "请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            AppToastMgr.shortToast(this, "密码不可以为空")
            return
        }
        if (!findViewById<CheckBox>(R.id.ivChoose).isChecked) {
            AppToastMgr.shortToast(this, "请同意《用户协议》和《隐私政策》")
            return
        }
        showDialogLoading()
        val disposable: Disposable = AVUser.loginByMobilePhoneNumber(phoneNumber, password)
            .subscribe(object : Consumer<AVUser?> {
                override fun accept(avUser: AVUser?) {
                    hideDialogLoading()
                    AppToastMgr.shortToast(this@LoginActivity, "登录成功")
                    LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java)
                        .postValue(true)
                    finish()
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    hideDialogLoading()
                    // Uses the same mapping as login(), plus code 219, which shows the same
                    // wrong-password message.
                    when ((throwable as? AVException)?.code) {
                        AVException.USERNAME_PASSWORD_MISMATCH -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "登录密码错误"
                        )
                        219 -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "登录密码错误"
                        )
                        AVException.USER_DOESNOT_EXIST -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "用户不存在"
                        )
                        else -> AppToastMgr.shortToast(
                            this@LoginActivity,
                            "登录失败，请重试"
                        )
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * Possible values of loginType; setListener compares loginType against them to choose the
     * login path.
     */
    companion object {
        const val LOGIN_TYPE_PHONENUMBER = "phoneNumber"
        const val LOGIN_TYPE_USERNAME = "username"
    }
}

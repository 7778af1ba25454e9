/*
 * Shows the signed-in user's avatar and name, the app version and the cache size, and routes taps
 * to login, profile, about, feedback, chat or cache clearing. updateUser redraws the header from
 * UserManager.getMUser(). It runs on loadData and whenever one of three LiveDataBus sign-in or
 * profile events fires, so the fragment keeps no user state of its own. Cache size is read on
 * loadData and again after clearing.
 */
package com.template.user.fragment

import android.view.View

import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseFragment
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.utils.FileUtil
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.ZendeskUtils
import com.template.common.utils.image.GlideImageLoader
import com.template.user.R
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    // The version label is set only here; nothing else in the fragment updates it.
    override fun initView(view: View) {
        //获取版本名称
        tvVersionName.text = ARouterUtil.newInteract().versionName
    }

    override fun loadData() {
        super.loadData()
        updateUser()
        setCacheSize()
    }

    // All three events are handled the same way and their Boolean payload is ignored; each
    // observer is bound to this fragment's lifecycle.
    override fun initLiveDataBus() {
        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java)
            .observe(this, {
                updateUser()
            })
        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java)
            .observe(this, {
                updateUser()
            })
        LiveDataBus.get().with(LiveDataBusKeys.USER_INFO_CHANGED, Boolean::class.java)
            .observe(this, {
                updateUser()
            })
    }

    // Asks UserManager on every call, so the header matches the current session. Signed out gives
    // the default avatar and the sign-in label. Signed in loads the icon as a circle, with an
    // empty string when icon is null.
    private fun updateUser() {

        if (UserManager.getMUser() == null) {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default)
            tvName.text = "登录/注册"
        } else {
            GlideImageLoader.create(ivAvatar).loadCirclePortrait(UserManager.getMUser()!!.icon ?: "")
            tvName.text = UserManager.getMUser()!!.userName
        }
    }

    override fun setListener() {

        tvVersionUpdate.setOnClickListener {
            // Shows the loading dialog, then in the then block hides it and shows a fixed toast.
            load(1500L) {
                showDialogLoading()
            } then {
                hideDialogLoading()
                ToastUtils.s(context, "已是最新版本")
            }
        }

        tvAboutUs.setOnClickListener {
            ARouterUtil.toAboutUsActivity()
        }

        tvFeedback.setOnClickListener {
            ARouterUtil.toFeedbackActivity()
        }

        // Name and avatar taps open login only when signed out; when signed in they do nothing.
        tvName.setOnClickListener {
            if (UserManager.getMUser() == null) {
                ARouterUtil.toLoginActivity()
            }
        }

        ivAvatar.setOnClickListener {
            if (UserManager.getMUser() == null) {
                ARouterUtil.toLoginActivity()
            }
        }

        tvUserInfo.setOnClickListener {
            if (UserManager.getMUser() == null) {
                ARouterUtil.toLoginActivity()
            } else {
                ARouterUtil.toUserInfoActivity(requireContext())
            }
        }

        // The cache label is recomputed only in the then block, after clearing has run.
        flCache.setOnClickListener {
            load(1500L) {
                showDialogLoading()
                FileUtil.clearImageAllCache(requireContext())
            } then {
                hideDialogLoading()
                ToastUtils.s(context, "清理成功")
                setCacheSize()
            }
        }

        tvOnlineService.setOnClickListener {
            ZendeskUtils.toChat(requireContext())
        }
    }

    /**
     * 设置缓存大小
     */
    private fun setCacheSize() {
        tvCache.text = FileUtil.getCacheSize(requireContext())
    }
}

/*
 * Shows the signed-in user's avatar and name. Tapping the avatar picks one gallery image, cropped
 * 1:1 with a circular guide. The result goes to ChooseAvatarResultListener, which holds this
 * activity for the upload and its loading dialog. Signing out logs out of LeanCloud, posts on the
 * LOGIN_OUT_SUCCESS bus key and closes the screen.
 */
package com.template.user.activity

import android.widget.ImageView
import android.widget.TextView

import cn.leancloud.AVUser

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.template.common.base.BaseActivity
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.image.GlideImageLoader
import com.template.user.R
import com.template.user.manager.UserManager
import com.template.user.utils.GlideEngine
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 个人信息：头像（点击更换）、昵称、退出登录
 */
class UserInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        // With no signed-in user nothing is filled in, and the layout's default views remain.
        UserManager.getMUser()?.let {
            // A null icon becomes an empty url, so the default avatar drawable, used both as
            // placeholder and on error, is what shows.
            GlideImageLoader.create(findViewById(R.id.ivAvatar)).loadCirclePortrait(it.icon ?: "")
            findViewById<TextView>(R.id.tvName).text = it.userName
        }
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
        // 从相册选一张图，裁剪后上传
        findViewById<ImageView>(R.id.ivAvatar).setOnClickListener {
            // Single selection capped at one image, with cropping on and a fixed 1:1 ratio;
            // circleDimmedLayer draws a circular guide over the crop area.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .forResult(ChooseAvatarResultListener(this))
        }
        findViewById<TextView>(R.id.tvLogout).setOnClickListener {
            AVUser.logOut()
            // The bus channel only delivers posts made after an observer subscribed, so screens
            // already observing hear of the sign-out, while screens opened later do not replay it.
            LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java).postValue(true)
            finish()
        }
    }
}

/*
 * Handles a finished avatar upload. It shows the file's URL as a circle in the activity's avatar
 * view, writes that URL into the current user's "icon" field and saves the user in the background.
 * On a successful save it refreshes UserManager, posts true on USER_INFO_CHANGED and hides the
 * loading dialog that ChooseAvatarResultListener opened. On failure it hides the dialog and shows
 * a retry toast.
 */
package com.template.user.activity

import android.widget.ImageView

import cn.leancloud.AVFile
import cn.leancloud.AVObject
import cn.leancloud.AVUser

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.image.GlideImageLoader
import com.template.user.R
import com.template.user.manager.UserManager

import io.reactivex.functions.Consumer

/**
 * 用户选择头像之后，处理头像上传的回调，头像上传成功
 */
class AvatarSaveCallback(private val listener:ChooseAvatarResultListener) : Consumer<AVFile> {
    override fun accept(avFile: AVFile) {
        // The view is looked up on the listener's activity, so that activity's layout must contain
        // R.id.ivAvatar.
        val imageView = listener.activity.findViewById<ImageView>(R.id.ivAvatar)
        GlideImageLoader.create(imageView)
            .loadCirclePortrait(avFile.url)
        val user = AVUser.currentUser()
        user.put("icon", avFile.url)
        user.saveInBackground().subscribe(object : Consumer<AVObject?> {
            override fun accept(avObject: AVObject?) {
                UserManager.updateUser()
                LiveDataBus.get().with(LiveDataBusKeys.USER_INFO_CHANGED, Boolean::class.java).postValue(true)
                listener.activity.hideDialogLoading()
            }
        }, object : Consumer<Throwable?> {
            override fun accept(throwable: Throwable?) {
                // The view already shows the new avatar but the record is unchanged, so the user
                // is told it failed.
                listener.activity.hideDialogLoading()
                AppToastMgr.shortToast(listener.activity, "头像保存失败，请重试")
            }
        })
    }
}

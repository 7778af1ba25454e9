/*
 * Error handler for the avatar upload: it hides the loading dialog of the listener's activity and
 * asks the user to try again.
 */
package com.template.user.activity

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr

import io.reactivex.functions.Consumer

/**
 * 头像上传失败的回调
 */
class AvatarUploadErrorCallback(private val listener: ChooseAvatarResultListener) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        listener.activity.hideDialogLoading()
        AppToastMgr.shortToast(listener.activity, "头像上传失败，请重试")
    }
}

/*
 * Takes the picker's result, shows the loading dialog and uploads the chosen image's cropped file
 * (cutPath) as "avatar.jpg". A successful upload goes to AvatarSaveCallback, which later hides the
 * dialog, and errors go to AvatarUploadErrorCallback.
 */
package com.template.user.activity

import cn.leancloud.AVFile

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import io.reactivex.disposables.Disposable

/**
 * 用户选择头像之后的回调
 */
class ChooseAvatarResultListener(
    val activity: UserInfoActivity
    ) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>) {
        // Only the first selected item is used, so the picker must return at least one.
        val media = result[0]
        activity.showDialogLoading()
        val disposable: Disposable = AVFile.withAbsoluteLocalPath("avatar.jpg", media.cutPath)
            .saveInBackground().subscribe(
                AvatarSaveCallback(
                    this
                ), AvatarUploadErrorCallback(this))
        activity.addDisposable(disposable)
    }

    override fun onCancel() {}
}

/*
 * Gives activities a common start-up and cleanup. onCreate sets the subclass layout and injects
 * router fields. It then calls initView, setListener, initLiveDataBus, initData and loadData in
 * that order, so each hook can rely on the earlier ones. One loading dialog is shared and can be
 * shown or hidden from any thread. Rx subscriptions passed to addDisposable are disposed in
 * onDestroy.
 */
package com.template.common.base

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.widget.ProgressLoading
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Created on first use. After onDestroy disposes it, RxJava disposes anything added to it
     * straight away.
     */
    private val mCompositeDisposable by lazy {
        CompositeDisposable()
    }

    private var mProgressLoading: ProgressLoading? = null

    companion object {
        private var TAG = "BaseActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Runs before initView, so injected fields are ready in every hook.
        ARouter.getInstance().inject(this)
        initView()
        setListener()
        initLiveDataBus()
        initData()
        loadData()
    }

    override fun onDestroy() {
        // Once this is cleared, later hideDialogLoading calls return at once.
        mProgressLoading?.dismiss()
        mProgressLoading = null
        super.onDestroy()
        mCompositeDisposable.dispose()
    }

    override fun onBackPressed() {
        // On the task's root activity, back moves the task to the background instead of finishing
        // the activity.
        if (isTaskRoot) {
            moveTaskToBack(false)
        } else {
            super.onBackPressed()
        }
    }

    fun showDialogLoading() {
        // Nothing is created or shown once the window is being torn down.
        if (this.isFinishing || this.isDestroyed) {
            return
        }
        // Off the main thread, creating and showing the dialog is posted to the UI thread, and the
        // null check inside still keeps a single instance.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runOnUiThread {
                if (null == mProgressLoading) {
                    mProgressLoading = ProgressLoading(this)
                }
                mProgressLoading!!.showLoading()
            }
        } else {
            if (null == mProgressLoading) {
                mProgressLoading = ProgressLoading(this)
            }
            mProgressLoading!!.showLoading()
        }
    }

    fun hideDialogLoading() {
        if (null == mProgressLoading) return
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // onDestroy may have dropped the dialog before this block runs.
            runOnUiThread { mProgressLoading?.hideLoading() }
        } else {
            mProgressLoading!!.hideLoading()
        }
    }

    fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initData() {}

    open fun setListener() {}

    open fun initLiveDataBus() {}

    open fun loadData() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KeyboardConflictCompat.assistWindow(window)
    }


}

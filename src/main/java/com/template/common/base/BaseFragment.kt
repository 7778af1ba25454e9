/*
 * Gives fragments a common base. It reads arguments in onCreate, inflates the subclass layout, and
 * runs initView, setListener, initLiveDataBus and initData once the view exists. Loading is lazy
 * by default: onResume calls loadData until the base loadData sets isLoaded. Setting isLazyLoad to
 * false loads right after view creation. Dialog calls are forwarded to the host activity.
 */
package com.template.common.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    private lateinit var rootView: View

    //标志是否已加载数据
    protected open var isLoaded = false

    //标志是否需要懒加载
    protected open var isLazyLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setListener()
        initLiveDataBus()
        initData()
        // The base loadData sets isLoaded here, so the first onResume skips a second load.
        if (!isLazyLoad) {
            loadData()
        }
    }

    open fun initArguments() {}

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    open fun initData(){}

    open fun setListener(){}

    open fun initLiveDataBus(){}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    // 懒加载数据
    override fun onResume() {
        super.onResume()
        // Overrides that skip super.loadData never set isLoaded, so they load again on every
        // resume.
        if (!isLoaded) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view recreated from the back stack loads its data again.
        isLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isLoaded = false
    }

    /**
     * Throws if the fragment is detached or the host is not a BaseActivity.
     */
    fun showDialogLoading() {
        (requireActivity() as BaseActivity).showDialogLoading()
    }

    fun hideDialogLoading() {
        (requireActivity() as BaseActivity).hideDialogLoading()
    }

    open fun loadData() {
        isLoaded = true
    }

}

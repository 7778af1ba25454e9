/*
 * Uses the same bindTo and fillPage as BaseListFragment. initView creates the adapter and wires
 * item clicks and the pull listeners, and refreshData lets fillPage replace or append according to
 * page. Refresh sets page back to 1 before loadData, while load more increments it first, so a
 * load started by either gesture sees the page to fetch.
 */
package com.template.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * The activity form of BaseListFragment: same default layout and ids, its title bar shown and its back
 * button finishing.
 */
abstract class BaseListActivity : BaseActivity() {

    /**
     * Each view is looked up on every access and is null when the layout lacks the id, so a
     * subclass layout may leave any of them out.
     */
    val titleBar: CommonTitleBar?
        get() = findViewById(R.id.titleBar)
    val recyclerView: RecyclerView?
        get() = findViewById(R.id.recyclerView)
    val refreshLayout: SmartRefreshLayout?
        get() = findViewById(R.id.refreshLayout)
    lateinit var adapter: BaseRecyclerAdapter<*>

    /** 当前页码，从 1 开始 */
    var page = 1

    override fun getLayoutId(): Int = R.layout.layout_base_list

    abstract fun initAdapter(): BaseRecyclerAdapter<*>

    abstract fun onItemClick(view: View, position: Int)

    abstract fun onItemChildClick(view: View, position: Int)

    override fun initView() {
        titleBar?.visibility = View.VISIBLE
        titleBar?.leftImageButton?.setOnClickListener { finish() }
        adapter = initAdapter()
        adapter.bindTo(recyclerView, refreshLayout, ::onItemClick, { page = 1; loadData() }, { page++; loadData() })
    }

    fun refreshData(list: List<Any?>) = fillPage(adapter, refreshLayout, page, list)
}

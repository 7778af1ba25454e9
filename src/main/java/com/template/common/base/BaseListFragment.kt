package com.template.common.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.net.RetrofitManager.PAGE_SIZE
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * A paged list: pull to refresh reloads page 1, load more fetches the next page. Subclasses load `page`
 * in loadData and hand the result to refreshData. A subclass layout holds the ids of
 * R.layout.layout_base_list: titleBar, refreshLayout, recyclerView.
 */
abstract class BaseListFragment : BaseFragment() {

    /**
     * requireView() throws when read before the view is created or after it is destroyed.
     */
    val titleBar: CommonTitleBar
        get() = requireView().findViewById(R.id.titleBar)
    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    lateinit var adapter: BaseRecyclerAdapter<*>

    /** 当前页码，从 1 开始 */
    var page = 1

    override fun getLayoutId(): Int = R.layout.layout_base_list

    abstract fun initAdapter(): BaseRecyclerAdapter<*>

    abstract fun onItemClick(view: View, position: Int)

    abstract fun onItemChildClick(view: View, position: Int)

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        adapter = initAdapter()
        // Refresh sets page back to 1 and load more raises it by one, both before loadData runs.
        adapter.bindTo(recyclerView, refreshLayout, ::onItemClick, { page = 1; loadData() }, { page++; loadData() })
    }

    /**
     * Page 1 replaces the list, later pages are appended; a page shorter than PAGE_SIZE ends load more.
     */
    fun refreshData(list: List<Any?>) = fillPage(adapter, refreshLayout, page, list)
}

/** Shows the adapter in the list and sets the item click and pull listeners (App gives the header and footer). */
internal fun BaseRecyclerAdapter<*>.bindTo(
    recyclerView: RecyclerView?, refreshLayout: SmartRefreshLayout?, onItemClick: (View, Int) -> Unit,
    onRefresh: () -> Unit, onLoadMore: () -> Unit
) {
    setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) = onItemClick(view, position)
    })
    // The list is always vertical; with no recyclerView, the layout manager and adapter are not
    // set.
    recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
    recyclerView?.adapter = this
    refreshLayout?.setOnRefreshListener { onRefresh() }
    refreshLayout?.setOnLoadMoreListener { onLoadMore() }
}

/**
 * Shared by BaseListFragment and BaseListActivity, so both page the same way.
 */
internal fun fillPage(adapter: BaseRecyclerAdapter<*>, refreshLayout: RefreshLayout?, page: Int, list: List<Any?>) {
    @Suppress("UNCHECKED_CAST")
    val listAdapter = adapter as BaseRecyclerAdapter<Any?>
    // Only a full page suggests more may follow. If PAGE_SIZE were 20, a page of 20 keeps load
    // more on and a page of 13 ends it.
    val more = list.size >= PAGE_SIZE
    // Page 0 or below is also treated as a first page.
    if (page <= 1) {
        listAdapter.updateData(list)
        if (more) refreshLayout?.finishRefresh() else refreshLayout?.finishRefreshWithNoMoreData()
    } else {
        // Old items plus new ones form a new list that updateData copies and redraws whole. An
        // empty later page adds nothing and ends load more.
        listAdapter.updateData(listAdapter.datas + list)
        if (more) refreshLayout?.finishLoadMore() else refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}

/*
 * Shows one tab of futures news. getInstance stores the type in the arguments Bundle, and
 * initArguments reads it back into type. loadData then asks RetrofitManager for the page the base
 * list tracks and feeds the callback result to refreshData. If loadData runs before initArguments,
 * the request goes out with an empty type. Tapping an item opens its detail screen through
 * ARouterUtil.
 */
package com.syrifen.template.ui.news

import android.os.Bundle
import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.NewsAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.FuturesNews
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

class NewsChildFragment : BaseListFragment(){
    private var type=""
    override fun initArguments() {
        super.initArguments()
        // arguments!! throws if the fragment was built without arguments. A missing key falls back
        // to an empty type, which is also what NewsFragment passes when it has no tabs.
        type=arguments!!.getString("type","")
    }
    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return NewsAdapter(requireContext())
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView?.addDivider(requireContext(),R.drawable.shape_divider_1dp)
    }
    override fun onItemClick(view: View, position: Int) {
        // position indexes adapter.datas directly, and the cast throws ClassCastException if that
        // item is not a FuturesNews.
        val futuresNews = adapter.datas[position] as FuturesNews
        ARouterUtil.toNewsDetailActivity(futuresNews)
    }
    override fun loadData() {
        super.loadData()
        // page is supplied by the base list class, so each request fetches the page it currently
        // tracks; type is this tab's news type.
        RetrofitManager.loadFuturesNews(type, page){
            refreshData(it)
        }
    }

    override fun onItemChildClick(view: View, position: Int) {

    }

    companion object{
        /**
         * The type travels in arguments rather than a constructor parameter, so Android keeps it
         * when it re-creates the fragment.
         */
        fun getInstance(type:String):NewsChildFragment{
            val fragment = NewsChildFragment()
            val bundle=Bundle()
            bundle.putString("type",type)
            fragment.arguments=bundle
            return fragment
        }
    }
}

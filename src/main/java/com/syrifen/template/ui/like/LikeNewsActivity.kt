/*
 * Shows the current user's liked news of one type as a list. loadData reads stored likes from
 * DBDataManager for the user id and type, turns each one back into a FuturesNews, and hands the
 * result to the base list's refreshData. Item taps do nothing here.
 */
package com.syrifen.template.ui.like

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.NewsAdapter
import com.syrifen.template.ext.addDivider
import com.google.gson.Gson
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListActivity
import com.template.common.manager.DBDataManager
import com.template.common.data.net.FuturesNews
import com.template.user.manager.UserManager

class LikeNewsActivity : BaseListActivity(){
    @JvmField
    var type:String?=null
    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return NewsAdapter(this)
    }

    override fun initView() {
        super.initView()
        titleBar?.centerTextView?.text="我关注的资讯"
        recyclerView?.addDivider(this,R.drawable.shape_divider_1dp)
    }

    override fun loadData() {
        super.loadData()
        // Without a logged-in user or a type, refreshData is never called, so the list keeps
        // whatever it already had.
        if (UserManager.getMUser() != null&&type!=null){
            val list = DBDataManager.loadLikeByType(UserManager.getMUser()!!.id,type!!)
            if (list.isEmpty()){
                refreshData(emptyList())
            }else{
                // Each stored like keeps the news item serialized as JSON
                refreshData(list.map {Gson().fromJson(it.likeId, FuturesNews::class.java)})
            }
        }
    }

    /**
     * Taps are ignored, unlike NewsChildFragment, which opens the detail screen.
     */
    override fun onItemClick(view: View, position: Int) {

    }

    override fun onItemChildClick(view: View, position: Int) {

    }

}

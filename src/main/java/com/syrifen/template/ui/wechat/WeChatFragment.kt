/*
 * Shows a list of WeChat group entries loaded in one call from JsonDataManager, with dividers
 * between rows and no load-more. Tapping a row opens a popup dialog that shows that entry's
 * group_master_number and whether a user is logged in.
 */
package com.syrifen.template.ui.wechat

import android.view.View

import com.syrifen.template.R
import com.syrifen.template.adapter.WeChatAdapter
import com.syrifen.template.dialog.WeChatDialog
import com.syrifen.template.ext.addDivider
import com.lxj.xpopup.XPopup
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.json.WeChat
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.JsonDataManager
import com.template.user.manager.UserManager

class WeChatFragment : BaseListFragment() {
    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return WeChatAdapter(requireContext())
    }

    override fun getLayoutId() = R.layout.fragment_wechat

    override fun initView(view: View) {
        super.initView(view)
        recyclerView?.addDivider(
            requireContext(), R.drawable.shape_divider_1dp
        )
        // Load-more is turned off because loadData fetches the whole list with a call that takes
        // only a context and no page.
        refreshLayout?.setEnableLoadMore(false)
    }

    /**
     * 列表子view点击事件
     */
    override fun onItemChildClick(view: View, position: Int) {
    }

    /**
     * 列表item点击事件
     */
    override fun onItemClick(view: View, position: Int) {
        // The cast assumes that every entry in the adapter's data is a WeChat.
        val item = adapter.datas[position] as WeChat
        // isLogin is worked out at tap time from UserManager.getMUser() being non-null, so the
        // dialog matches the login state at the moment of the tap.
        XPopup.Builder(context)
            .asCustom(WeChatDialog(requireContext(), content = item.group_master_number, isLogin = UserManager.getMUser() != null))
            .show()
    }

    override fun loadData() {
        super.loadData()
        // The result of getWeChat is passed to refreshData, which comes from BaseListFragment.
        load { JsonDataManager.getWeChat(requireContext()) }
            .then {
                refreshData(it)
            }
    }

    companion object {
        /**
         * Each call returns a new fragment that has no arguments.
         */
        fun getInstance(): WeChatFragment {
            return WeChatFragment()
        }
    }


}

/*
 * Shows the association list as a refresh-only list fragment that lets the user call an
 * association by tapping it. loadData fetches the records through JsonDataManager inside load and
 * hands the result to refreshData in then. A tap reads the Association at that adapter position
 * and opens a WeChatDialog with its first phone number, or shows a toast if there is none.
 */
package com.syrifen.template.ui.association

import android.view.View

import com.syrifen.template.R
import com.syrifen.template.adapter.AssociationAdapter
import com.syrifen.template.dialog.WeChatDialog
import com.syrifen.template.ext.addDivider
import com.luck.picture.lib.tools.ToastUtils
import com.lxj.xpopup.XPopup
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.json.Association
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.JsonDataManager
import com.template.user.manager.UserManager

class AssociationFragment : BaseListFragment() {
    companion object{
        fun getInstance(): AssociationFragment {
            return AssociationFragment()
        }
    }

    override fun initArguments() {
        super.initArguments()

    }

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return AssociationAdapter(requireContext())
    }

    override fun initView(view: View) {
        super.initView(view)
        // Adds a 1dp drawable divider between rows.
        recyclerView?.addDivider(requireContext(),R.drawable.shape_divider_1dp)
        // Paging is off because loadData delivers the whole list in one refreshData call.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun onItemClick(view: View, position: Int) {
        // The cast assumes every adapter item is an Association, as loadData supplies.
        val association = adapter.datas[position] as Association
        // A null or empty phone_number cannot give a first element, so the user gets a toast and
        // no dialog opens.
        if(association.phone_number.isNullOrEmpty()){
            ToastUtils.s(context,"电话号码未知")
            return
        }
        // The dialog gets the element at index 0 and a flag that is true when
        // UserManager.getMUser() returns non-null.
        XPopup.Builder(context)
                .asCustom(WeChatDialog(requireContext(),"协会电话号码",
                        "联系协会",
                        association.phone_number[0],
                        UserManager.getMUser() != null))
                .show()
    }

    override fun loadData() {
        super.loadData()
        load{
            JsonDataManager.getAssociationData(requireContext())
        }.then{
            refreshData(it)
        }
    }

    override fun onItemChildClick(view: View, position: Int) {

    }
}

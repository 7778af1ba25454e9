/*
 * Shows antique coins read from local JSON data in a single list. Load-more is turned off. Tapping
 * a coin opens a popup with its name, time and content.
 */
package com.syrifen.template.ui.antiquecoin

import android.view.View
import com.syrifen.template.adapter.AntiqueCoinAdapter
import com.syrifen.template.dialog.PromptDialog
import com.lxj.xpopup.XPopup
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.json.AntiqueCoin
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.JsonDataManager

class AntiqueCoinFragment : BaseListFragment() {

    companion object {

        fun getInstance() = AntiqueCoinFragment()
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> =
        AntiqueCoinAdapter(requireContext())

    override fun initView(view: View) {
        super.initView(view)
        // loadData hands the whole JSON list to refreshData in one call, so there is no further
        // page to load.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun onItemChildClick(view: View, position: Int) {
    }

    override fun onItemClick(view: View, position: Int) {
        val antiqueCoin = adapter.datas[position] as AntiqueCoin
        // The popup title joins name and time with full-width brackets, so name "A" and time "B"
        // give "A（B）".
        XPopup.Builder(context).asCustom(
            PromptDialog(
                requireContext(),
                antiqueCoin.name + "（" + antiqueCoin.time + "）",
                antiqueCoin.content
            )
        ).show()
    }

    override fun loadData() {
        super.loadData()
        // load runs the block, and then passes its result to refreshData to fill the list.
        load { JsonDataManager.getAntiqueCoin(requireContext()) }.then {
            refreshData(it)
        }
    }
}

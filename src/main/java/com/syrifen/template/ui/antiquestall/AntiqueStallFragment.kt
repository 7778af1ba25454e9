/*
 * Shows a paged list of markets through BaseListFragment, which uses the adapter from initAdapter
 * and receives each page from loadData through refreshData. The same response is also filtered to
 * feed a separate three-column grid. Taps in the list and in the grid both open the detail screen
 * with the item's id. showTitleBar chooses whether the title bar or the llHeader block is visible.
 * initView reads it, so its value depends on initArguments having set it first.
 */
package com.syrifen.template.ui.antiquestall

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueStallAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.AntiqueStall
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

/**
 * 古玩集市
 */
class AntiqueStallFragment : BaseListFragment() {

  companion object {
    fun getInstance(): AntiqueStallFragment {
      return AntiqueStallFragment()
    }
  }

  /**
   * This grid adapter is separate from the list adapter. It is lazy because requireContext needs
   * the fragment to be attached.
   */
  private val adapterHorizontal by lazy { AntiqueStallAdapter(requireContext(), 0) }

  var showTitleBar = true

  override fun initArguments() {
    super.initArguments()
    // A missing key gives false, but when there is no arguments bundle at all the field stays
    // true.
    arguments?.let { showTitleBar = it.getBoolean("showTitleBar", false) }
  }

  override fun initAdapter(): BaseRecyclerAdapter<*> {
    return AntiqueStallAdapter(requireContext())
  }

  override fun initView(view: View) {
    super.initView(view)

    titleBar.centerTextView.text = "古玩集市"
    titleBar.visibility = if (showTitleBar) View.VISIBLE else View.GONE
    // Exactly one of the title bar and llHeader is visible at a time.
    requireView().findViewById<LinearLayout>(R.id.llHeader).visibility =
      if (showTitleBar) View.GONE else View.VISIBLE


    recyclerView?.addDivider(requireContext(), R.drawable.shape_divider_1dp)

    //横方向
    val layoutManager = GridLayoutManager(requireContext(), 3)
    // The grid has three spans, so the three filtered items fill one row.
    requireView().findViewById<RecyclerView>(R.id.rvHorizontal).layoutManager = layoutManager
    requireView().findViewById<RecyclerView>(R.id.rvHorizontal).adapter = adapterHorizontal
    adapterHorizontal.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
      override fun onItemClick(view: View, position: Int) {
        // The position comes from the clicked row.
        ARouterUtil.toAntiqueStallDetailActivity(adapterHorizontal.datas[position].id)
      }
    })
  }

  override fun onItemClick(view: View, position: Int) {
    // The position indexes the list adapter's data, and the unchecked cast assumes it holds
    // AntiqueStall items.
    val list = adapter.datas as List<AntiqueStall>
    ARouterUtil.toAntiqueStallDetailActivity(list[position].id)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_antique_city
  }

  override fun onItemChildClick(view: View, position: Int) {

  }

  override fun loadData() {
    super.loadData()

    RetrofitManager.getAntiqueStall(page) { list ->
      refreshData(list)

      // 只有 452、2937、1384 三个集市都在时才显示横向列表
      val dataList = list.filter { it.id == "452" || it.id == "2937" || it.id == "1384" }
      // With fewer than three matches the grid keeps its earlier data. Each page is filtered on
      // its own, so later pages that lack these items leave the grid unchanged.
      if (dataList.size == 3) {
        adapterHorizontal.updateData(dataList)
      }
    }
  }

}

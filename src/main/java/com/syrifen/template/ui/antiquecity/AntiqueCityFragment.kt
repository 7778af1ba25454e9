/*
 * Shows a paged list of antique cities and, above it, a three-column header grid of up to three
 * cities. loadData fills the main list with the current page. It then fetches the next page,
 * merges it with the current one, and keeps only cities whose id is in a fixed set, feeding those
 * to the header. The showTitleBar argument decides whether the title bar or the llHeader layout is
 * visible. Taps in either list open the detail screen for that city's id.
 */
package com.syrifen.template.ui.antiquecity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.AntiqueCity
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

class AntiqueCityFragment : BaseListFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_antique_city

    companion object {

        fun getInstance() = AntiqueCityFragment()
    }

    var showTitleBar = true
    /**
     * Built on first access in initView; the second constructor argument is 0, unlike the main
     * list's adapter.
     */
    internal val adapterHorizontal by lazy {
        AntiqueCityAdapter(requireContext(), 0)
    }

    override fun initArguments() {
        super.initArguments()
        // With no arguments bundle, showTitleBar keeps its default of true; with a bundle that
        // lacks the key, it becomes false.
        arguments?.let {
            showTitleBar = it.getBoolean("showTitleBar", false)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        titleBar.centerTextView.text = "古玩城"
        titleBar.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        // Exactly one of the title bar and llHeader is visible: llHeader appears only when the
        // title bar is hidden.
        requireView().findViewById<LinearLayout>(R.id.llHeader).visibility =
            if (showTitleBar) View.GONE else View.VISIBLE
        recyclerView?.addDivider(requireContext(), R.drawable.shape_divider_1dp)
        requireView().findViewById<RecyclerView>(R.id.rvHorizontal).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
        }
        requireView().findViewById<RecyclerView>(R.id.rvHorizontal).apply {
            adapter = adapterHorizontal
        }
        adapterHorizontal.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Reads from the header adapter's own data, not from the main list's adapter.
                val antiqueCity = adapterHorizontal.datas[position]
                ARouterUtil.toAntiqueCityDetailActivity(antiqueCity.id)
            }
        })
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> =
        AntiqueCityAdapter(requireContext())

    override fun onItemChildClick(view: View, position: Int) {
    }

    override fun onItemClick(view: View, position: Int) {
        // The cast is needed because the base adapter is star-projected.
        val antiqueCity = adapter.datas[position] as AntiqueCity
        ARouterUtil.toAntiqueCityDetailActivity(antiqueCity.id)
    }

    override fun loadData() {
        super.loadData()
        RetrofitManager.getAntiqueCity(page) {
            refreshData(it)
            // Runs only after the current page has arrived, so both pages are known when the
            // header is built.
            RetrofitManager.getAntiqueCity(page + 1) { antiqueCitys ->
                val list = ArrayList(antiqueCitys)
                // The merged list puts next-page cities first, so header picks favour them when
                // there are more than three matches.
                list.addAll(it)
                // Only these cities are shown in the horizontal header
                val listHorizontal = ArrayList<AntiqueCity>()
                list.forEach {
                    if (listOf(
                            "3270",
                            "3304",
                            "3057",
                            "3669",
                            "2538",
                            "2813",
                            "3983"
                        ).contains(it.id)
                    ) {
                        listHorizontal.add(it)
                    }
                }
                // With fewer than three matches the header is not updated and keeps whatever it
                // showed before. With five matches, only the first three in merged order are
                // shown.
                if (listHorizontal.size >= 3) {
                    adapterHorizontal.updateData(listHorizontal.take(3))
                }
            }
        }
    }
}

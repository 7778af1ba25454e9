/*
 * A paged product list built on BaseListFragment. The keyword comes from the arguments that
 * getInstance sets, and loadData requests the current page for it. The result goes to refreshData,
 * which replaces the list on page 1 and appends on later pages.
 */
package com.syrifen.template.ui.product

import android.os.Bundle
import android.view.View
import com.syrifen.template.adapter.ProductAdapter
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.Product
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

/**
 * Products of one keyword, page by page; a tap opens the product detail.
 */
class ProductChildFragment : BaseListFragment() {
    private var keyword = ""

    override fun initArguments() {
        super.initArguments()
        // Missing arguments or a missing key give an empty keyword, which loadData still passes to
        // getProducts.
        keyword = arguments?.getString("keyword") ?: ""
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> = ProductAdapter(requireContext())

    override fun onItemClick(view: View, position: Int) {
        // BaseRecyclerAdapter has already dropped clicks at NO_POSITION, so position indexes the
        // current data.
        ARouterUtil.toProductDetailActivity(adapter.datas[position] as Product)
    }

    override fun onItemChildClick(view: View, position: Int) {
    }

    override fun loadData() {
        super.loadData()
        RetrofitManager.getProducts(keyword, page) {
            refreshData(it)
        }
    }

    companion object {
        fun getInstance(keyword: String): ProductChildFragment {
            val fragment = ProductChildFragment()
            fragment.arguments = Bundle().apply { putString("keyword", keyword) }
            return fragment
        }
    }
}

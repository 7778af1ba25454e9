/*
 * ARouter calls inject on the ProductDetailActivity being opened. product takes the Parcelable
 * "product" extra, or null if the intent lacks it.
 */
package com.syrifen.template.ui.product

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * 将 Intent 中的 "product" 注入到 ProductDetailActivity.product
 */
class `ProductDetailActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as ProductDetailActivity
    substitute.product = substitute.intent.getParcelableExtra("product")
  }
}

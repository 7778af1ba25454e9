/*
 * ARouter finds this ISyringe by its class name and calls inject, which copies the "type" extra,
 * or null when it is absent.
 */
package com.syrifen.template.ui.like

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * 将 Intent 中的 "type" 注入到 LikeNewsActivity.type
 */
class `LikeNewsActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as LikeNewsActivity
    substitute.type = substitute.intent.getStringExtra("type")
  }
}

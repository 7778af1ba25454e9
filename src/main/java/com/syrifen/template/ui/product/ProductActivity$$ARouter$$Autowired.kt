/*
 * Called through ARouter's inject, this sets the activity's title and tabs list from the intent;
 * either stays null when its extra is missing.
 */
package com.syrifen.template.ui.product

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * 将 Intent 中的 "title" 与 "tabs" 注入到 ProductActivity
 */
class `ProductActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as ProductActivity
    substitute.title = substitute.intent.getStringExtra("title")
    substitute.tabs = substitute.intent.getStringArrayListExtra("tabs")
  }
}

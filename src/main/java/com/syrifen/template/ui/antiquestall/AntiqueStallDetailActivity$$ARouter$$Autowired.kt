/*
 * Copies the "id" string extra from the launching Intent of an AntiqueStallDetailActivity into its
 * id field whenever inject runs.
 */
package com.syrifen.template.ui.antiquestall

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 将 Intent 中的 "id" 注入到 AntiqueStallDetailActivity.id
 */
class `AntiqueStallDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService =
      ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if any other object is passed as the target.
    val substitute = target as AntiqueStallDetailActivity
    substitute.id = substitute.getIntent().getStringExtra("id")
  }
}

/*
 * Fills the routing fields of AntiqueCityDetailActivity: inject looks up a SerializationService
 * through ARouter, then copies the "id" extra into the activity.
 */
package com.syrifen.template.ui.antiquecity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AntiqueCityDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other target type.
        target as AntiqueCityDetailActivity
        // Copies the "id" extra into the id field; an absent extra gives "".
        target.id = target.intent.getStringExtra("id") ?: ""
    }
}

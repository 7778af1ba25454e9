package com.syrifen.template

import android.app.Application
import cn.leancloud.AVOSCloud
import cn.leancloud.core.AVOSService
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.arouter.`ARouter$$Group$$app`
import com.syrifen.template.arouter.`ARouter$$Group$$common`
import com.syrifen.template.arouter.`ARouter$$Group$$provider`
import com.syrifen.template.arouter.`ARouter$$Group$$user`
import com.template.common.manager.DBDataManager
import com.template.common.net.RetrofitManager

/**
 * The start: registers ARouter's own group and the app's route tables, then initialises ARouter, the network
 * layer, the database, the refresh layouts' header and footer and the LeanCloud server address
 * (SplashJavaActivity initialises LeanCloud itself after the privacy consent).
 */
class App : Application() {
    /**
     * Each group name given to addRouteGroupDynamic must equal the first path segment of that
     * table's routes, because route() takes a route's group from its path.
     */
    override fun onCreate() {
        super.onCreate()
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        LogisticsCenter.addRouteGroupDynamic("app", `ARouter$$Group$$app`())
        LogisticsCenter.addRouteGroupDynamic("user", `ARouter$$Group$$user`())
        LogisticsCenter.addRouteGroupDynamic("common", `ARouter$$Group$$common`())
        LogisticsCenter.addRouteGroupDynamic("provider", `ARouter$$Group$$provider`())
        ARouter.init(this)
        RetrofitManager.init(this)
        DBDataManager.init(this)
        // The creators are static defaults, so every SmartRefreshLayout created after this, such
        // as the one in the base list screens, gets this header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        AVOSCloud.setServer(AVOSService.API, getString(R.string.leancloud_server_url))
    }
}

/*
 * Supplies ARouter's route tables. Each IRouteGroup class adds its paths to the map ARouter passes
 * to loadInto, using route to build the RouteMeta for an activity, fragment or provider target.
 * The paths are ARouterUtil constants. route stores the first path segment as the group, so each
 * path must start with "/" and the name under which App registers the class holding it.
 */
package com.syrifen.template.arouter

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.syrifen.template.ui.MainActivity
import com.syrifen.template.ui.antiquecity.AntiqueCityDetailActivity
import com.syrifen.template.ui.antiquecity.AntiqueCityFragment
import com.syrifen.template.ui.antiquecoin.AntiqueCoinFragment
import com.syrifen.template.ui.antiquestall.AntiqueStallDetailActivity
import com.syrifen.template.ui.antiquestall.AntiqueStallFragment
import com.syrifen.template.ui.association.AssociationFragment
import com.syrifen.template.ui.like.LikeNewsActivity
import com.syrifen.template.ui.news.NewsChildFragment
import com.syrifen.template.ui.news.NewsDetailActivity
import com.syrifen.template.ui.product.ProductActivity
import com.syrifen.template.ui.product.ProductChildFragment
import com.syrifen.template.ui.product.ProductDetailActivity
import com.syrifen.template.ui.wechat.WeChatFragment
import com.template.common.activity.ContainerActivity
import com.template.user.activity.AboutUsActivity
import com.template.user.activity.FeedbackActivity
import com.template.user.activity.LoginActivity
import com.template.user.activity.RegisterActivity
import com.template.user.activity.UserInfoActivity
import com.template.user.utils.ARouterUtil

/**
 * Hand-written route tables (the project has no annotation processing), one per ARouter group; App registers
 * them before ARouter.init.
 */
private fun MutableMap<String, RouteMeta>.route(type: RouteType, target: Class<*>, path: String) {
    // For a path such as "/app/x", split gives ["", "app", "x"], so index 1 is the group "app"; a
    // path with no slash throws here. The null means no autowired parameter types, -1 is the
    // priority and Int.MIN_VALUE the extra flags. put replaces any earlier entry with the same
    // path.
    put(path, RouteMeta.build(type, target, path, path.split("/")[1], null, -1, Int.MIN_VALUE))
}

/**
 * App registers this table as group "app". ARouter picks the group from a path's first segment, so
 * every constant here must begin with "/app/".
 */
class `ARouter$$Group$$app` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.route(RouteType.ACTIVITY, MainActivity::class.java, ARouterUtil.MAIN_ACTIVITY)
        atlas.route(RouteType.ACTIVITY, ProductDetailActivity::class.java, ARouterUtil.ACTIVITY_PRODUCT_DETAIL)
        atlas.route(RouteType.ACTIVITY, ProductActivity::class.java, ARouterUtil.ACTIVITY_PRODUCT)
        atlas.route(RouteType.ACTIVITY, NewsDetailActivity::class.java, ARouterUtil.ACTIVITY_NEWS_DETAIL)
        atlas.route(RouteType.ACTIVITY, LikeNewsActivity::class.java, ARouterUtil.ACTIVITY_LIKE_NEWS)
        atlas.route(RouteType.ACTIVITY, AntiqueCityDetailActivity::class.java, ARouterUtil.ACTIVITY_ANTIQUE_CITY_DETAIL)
        atlas.route(RouteType.ACTIVITY, AntiqueStallDetailActivity::class.java, ARouterUtil.ACTIVITY_ANTIQUE_STALL_DETAIL)
        // For FRAGMENT routes, navigation() returns a new instance instead of starting anything;
        // ContainerActivity casts that result to Fragment.
        atlas.route(RouteType.FRAGMENT, ProductChildFragment::class.java, ARouterUtil.FRAGMENT_PRODUCT_CHILD)
        atlas.route(RouteType.FRAGMENT, NewsChildFragment::class.java, ARouterUtil.FRAGMENT_NEWS_CHILD)
        atlas.route(RouteType.FRAGMENT, WeChatFragment::class.java, ARouterUtil.FRAGMENT_WECHAT)
        atlas.route(RouteType.FRAGMENT, AssociationFragment::class.java, ARouterUtil.FRAGMENT_ASSOCIATION)
        atlas.route(RouteType.FRAGMENT, AntiqueCityFragment::class.java, ARouterUtil.FRAGMENT_ANTIQUE_CITY)
        atlas.route(RouteType.FRAGMENT, AntiqueStallFragment::class.java, ARouterUtil.FRAGMENT_ANTIQUE_STALL)
        atlas.route(RouteType.FRAGMENT, AntiqueCoinFragment::class.java, ARouterUtil.FRAGMENT_ANTIQUE_COIN)
    }
}

/**
 * Registered as group "user", so each constant here must begin with "/user/".
 */
class `ARouter$$Group$$user` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.route(RouteType.ACTIVITY, LoginActivity::class.java, ARouterUtil.LOGIN_ACTIVITY)
        atlas.route(RouteType.ACTIVITY, RegisterActivity::class.java, ARouterUtil.REGISTER_ACTIVITY)
        atlas.route(RouteType.ACTIVITY, UserInfoActivity::class.java, ARouterUtil.USER_INFO_ACTIVITY)
        atlas.route(RouteType.ACTIVITY, AboutUsActivity::class.java, ARouterUtil.ACTIVITY_ABOUT_US)
        atlas.route(RouteType.ACTIVITY, FeedbackActivity::class.java, ARouterUtil.ACTIVITY_FEEDBACK)
    }
}

class `ARouter$$Group$$common` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.route(RouteType.ACTIVITY, ContainerActivity::class.java, ARouterUtil.ACTIVITY_CONTAINER)
    }
}

class `ARouter$$Group$$provider` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // A PROVIDER target must implement ARouter's IProvider. InteractAppImpl has no import, so
        // it sits in this package.
        atlas.route(RouteType.PROVIDER, InteractAppImpl::class.java, ARouterUtil.PROVIDER_INTERACT_APP)
    }
}

/*
 * Keeps the ARouter path strings for this app's screens, fragments and one provider, and wraps
 * each screen launch in a helper. Every helper works the same way: take the ARouter singleton,
 * build a postcard for one path constant, attach extras under fixed string keys, then call
 * navigation() with no Context, so ARouter starts the target itself. The extra keys written here
 * ("index", "product", "path", "type", "id" and others) are the contract with each destination and
 * must match the names it reads.
 */
package com.template.user.utils

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.data.json.Knowledge
import com.template.common.data.net.FuturesNews
import com.template.common.data.net.Product
import com.template.user.arouter.InteractApp

object ARouterUtil {

    /**
     * ARouter takes the first path segment as the default group, so these routes fall in group
     * "user" and the ones below in "app" or "common".
     */
    const val LOGIN_ACTIVITY = "/user/login"
    const val REGISTER_ACTIVITY = "/user/register"
    const val USER_INFO_ACTIVITY = "/user/userInfo"
    const val ACTIVITY_ABOUT_US = "/user/aboutUs"
    const val ACTIVITY_FEEDBACK = "/user/feedback"

    const val MAIN_ACTIVITY = "/app/MainActivity"
    const val MESSAGE_LIST_ACTIVITY = "/app/Message"
    const val ACTIVITY_SEARCH = "/app/SearchActivity"
    const val ACTIVITY_PRODUCT_DETAIL = "/app/ProductDetailActivity"
    const val ACTIVITY_PRODUCT = "/app/ProductActivity"
    const val ACTIVITY_CONTAINER = "/common/ContainerActivity"
    const val ACTIVITY_NEWS_DETAIL = "/app/NewsDetailActivity"
    const val ACTIVITY_KNOWLEDGE_DETAIL = "/app/KnowledgeDetailActivity"
    const val ACTIVITY_LIKE_PRODUCT = "/app/LikeProductActivity"
    const val ACTIVITY_LIKE_NEWS = "/app/LikeNewsActivity"
    const val ACTIVITY_LIKE_KNOWLEDGE = "/app/LikeKnowledgeActivity"
    const val ACTIVITY_RECYCLE = "/app/RecycleActivity"
    const val ACTIVITY_RECYCLE_ORDER = "/app/RecycleOrderActivity"
    const val ACTIVITY_BALL_TYPE = "/app/BallTypeActivity"
    const val ACTIVITY_ANTIQUE_CITY_DETAIL = "/app/AntiqueCityDetailActivity"
    const val ACTIVITY_ANTIQUE_STALL_DETAIL = "/app/AntiqueStallDetailActivity"

    /**
     * No helper in this object builds any of these fragment paths.
     */
    const val FRAGMENT_PRODUCT_CHILD = "/app/ProductChildFragment"
    const val FRAGMENT_MESSAGE = "/app/MessageFragment"
    const val FRAGMENT_MESSAGE_LIST = "/app/MessageListFragment"
    const val FRAGMENT_NEWS_CHILD = "/app/NewsChildFragment"
    const val FRAGMENT_WECHAT = "/app/WeChatFragment"
    const val FRAGMENT_ASSOCIATION = "/app/AssociationFragment"
    const val FRAGMENT_KNOWLEDGE = "/app/KnowledgeFragment"
    const val FRAGMENT_ANTIQUE_CITY = "/app/AntiqueCityFragment"
    const val FRAGMENT_ANTIQUE_STALL = "/app/AntiqueStallFragment"
    const val FRAGMENT_ANTIQUE_COIN = "/app/AntiqueCoinFragment"

    /**
     * A provider route: navigating to it returns a service instance instead of opening a screen.
     */
    const val PROVIDER_INTERACT_APP = "/provider/interact/app"

    /**
     * navigation() on a provider path returns the object it resolves to; the as-cast throws if
     * that is null or not an InteractApp.
     */
    fun newInteract(): InteractApp {
        return ARouter.getInstance().build(PROVIDER_INTERACT_APP)
            .navigation() as InteractApp
    }

    fun toLoginActivity() {
        ARouter.getInstance().build(LOGIN_ACTIVITY)
            .navigation()
    }

    fun toRegisterActivity() {
        ARouter.getInstance().build(REGISTER_ACTIVITY)
            .navigation()
    }

    fun toUserInfoActivity(context: Context) {
        ARouter.getInstance().build(USER_INFO_ACTIVITY)
            .navigation()
    }

    fun toAboutUsActivity() {
        ARouter.getInstance().build(ACTIVITY_ABOUT_US)
            .navigation()
    }

    fun toFeedbackActivity() {
        ARouter.getInstance().build(ACTIVITY_FEEDBACK)
            .navigation()
    }

    fun toMainActivity() {
        ARouter.getInstance().build(MAIN_ACTIVITY)
            .navigation()
    }

    /**
     * Same route as the no-argument overload but with an "index" Int extra; the other overload
     * leaves that key absent.
     */
    fun toMainActivity(index: Int) {
        ARouter.getInstance().build(MAIN_ACTIVITY)
            .withInt("index", index)
            .navigation()
    }

    fun toSearchActivity() {
        ARouter.getInstance().build(ACTIVITY_SEARCH)
            .navigation()
    }

    /**
     * Sent as a Parcelable extra keyed "product"; the news and knowledge helpers below do the same
     * under "news" and "knowledge".
     */
    fun toProductDetailActivity(product: Product) {
        ARouter.getInstance().build(ACTIVITY_PRODUCT_DETAIL)
            .withParcelable("product", product)
            .navigation()
    }

    /**
     * Neither value may be null here: the title goes under "title" and the tab labels as a String
     * ArrayList under "tabs".
     */
    fun toProductActivity(title: String, tabs: ArrayList<String>) {
        ARouter.getInstance().build(ACTIVITY_PRODUCT)
            .withString("title", title)
            .withStringArrayList("tabs", tabs)
            .navigation()
    }

    /**
     * messageType goes into the Bundle only when non-null, so leaving it out means no key at all,
     * not 0. The Bundle is merged in first via with(), then path and title are added; for
     * messageType 2 the extras are messageType=2, path and title.
     */
    fun toContainerActivity(path: String, title: String, messageType: Int? = null) {
        val bundle = Bundle()
        messageType?.let {
            bundle.putInt("messageType", it)
        }
        ARouter.getInstance().build(ACTIVITY_CONTAINER)
            .with(bundle)
            .withString("path", path)
            .withString("title", title)
            .navigation()
    }

    /**
     * Same container route, but the type string is written twice, as both "title" and "type", and
     * no messageType is ever set.
     */
    fun toContainerActivityWithType(path: String, type: String) {
        val bundle = Bundle()
        ARouter.getInstance().build(ACTIVITY_CONTAINER)
            .with(bundle)
            .withString("path", path)
            .withString("title", type)
            .withString("type", type)
            .navigation()
    }

    fun toNewsDetailActivity(news: FuturesNews) {
        ARouter.getInstance().build(ACTIVITY_NEWS_DETAIL)
            .withParcelable("news", news)
            .navigation()
    }

    fun toKnowledgeDetailActivity(knowledge: Knowledge) {
        ARouter.getInstance().build(ACTIVITY_KNOWLEDGE_DETAIL)
            .withParcelable("knowledge", knowledge)
            .navigation()
    }

    /**
     * The like-list helpers all pass their argument under the single key "type".
     */
    fun toLikeProductActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_PRODUCT)
            .withString("type", type)
            .navigation()
    }

    fun toLikeNewsActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_NEWS)
            .withString("type", type)
            .navigation()
    }

    fun toLikeKnowledgeActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_KNOWLEDGE)
            .withString("type", type)
            .navigation()
    }

    fun toRecycleActivity() {
        ARouter.getInstance().build(ACTIVITY_RECYCLE)
            .navigation()
    }

    fun toRecycleOrderActivity() {
        ARouter.getInstance().build(ACTIVITY_RECYCLE_ORDER)
            .navigation()
    }

    fun toBallTypeActivity() {
        ARouter.getInstance().build(ACTIVITY_BALL_TYPE)
            .navigation()
    }

    /**
     * Both antique detail helpers send their id under the key "id".
     */
    fun toAntiqueCityDetailActivity(id: String) {
        ARouter.getInstance().build(ACTIVITY_ANTIQUE_CITY_DETAIL)
            .withString("id", id)
            .navigation()
    }

    fun toAntiqueStallDetailActivity(id: String) {
        ARouter.getInstance().build(ACTIVITY_ANTIQUE_STALL_DETAIL)
            .withString("id", id)
            .navigation()
    }

}

/*
 * Shows a FuturesNews parcel from the intent and keeps the star in step with a stored like, looked
 * up by user id, the news serialized with Gson, and type "news". The like field caches that row.
 * loadLike fills it at start and after each LOGIN_SUCCESS post, and a star click inserts or
 * deletes through DBDataManager and updates like from the result.
 */
package com.syrifen.template.ui.news

import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.luck.picture.lib.tools.ToastUtils
import com.syrifen.template.R
import com.template.common.base.BaseActivity
import com.template.common.data.db.Like
import com.template.common.data.net.FuturesNews
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * News detail: title, source, time and text, with a favourite for signed-in users. The favourite
 * is a "news" like whose likeId is the news as JSON, which LikeNewsActivity parses back.
 */
class NewsDetailActivity : BaseActivity() {
    /**
     * Lazy and null-asserted: an intent without a "news" parcel throws when initView first reads
     * it.
     */
    private val news: FuturesNews by lazy { intent.getParcelableExtra<FuturesNews>("news")!! }
    /**
     * The key is the whole JSON text, so a news item differing in any field will not find an
     * earlier like.
     */
    private val likeId: String by lazy { Gson().toJson(news) }
    private var like: Like? = null

    override fun getLayoutId(): Int = R.layout.activity_news_detail

    override fun initView() {
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "资讯详情"
        findViewById<TextView>(R.id.tvTitle).text = news.title
        findViewById<TextView>(R.id.tvSource).text = news.typeZ
        findViewById<TextView>(R.id.tvTime).text = news.sendtime
        findViewById<TextView>(R.id.tvContent).text = news.content
        loadLike()
    }

    override fun initLiveDataBus() {
        // A sign-in started from the favourite button shows the stored state on return.
        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java).observe(this, Observer { loadLike() })
    }

    private fun loadLike() {
        // A signed-out user leaves like null and the star unselected, with no query made.
        like = UserManager.getMUser()?.let { DBDataManager.loadLikeByLikeId(it.id, likeId, "news") }
        findViewById<TextView>(R.id.tvStar).isSelected = like != null
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
        val tvStar = findViewById<TextView>(R.id.tvStar)
        tvStar.setOnClickListener {
            val user = UserManager.getMUser()
            if (user == null) {
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            if (like == null) {
                // A null result means the insert failed; that one value sets both the star and the
                // toast.
                like = DBDataManager.insertLike(user.id, likeId, "news", System.currentTimeMillis())
                tvStar.isSelected = like != null
                ToastUtils.s(this, if (like == null) "收藏失败" else "收藏成功")
            } else if (DBDataManager.deleteLike(like!!)) {
                like = null
                tvStar.isSelected = false
                ToastUtils.s(this, "取消收藏成功")
            } else {
                ToastUtils.s(this, "取消收藏失败")
            }
        }
    }
}

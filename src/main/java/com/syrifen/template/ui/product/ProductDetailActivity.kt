/*
 * Shows one product's details from the product field, which must be set before initView runs
 * because every access uses !!. initView fills the prices, titles, shop info, scores, a one-image
 * banner and a list of detail images, then asks RetrofitManager to convert the product's tao_id
 * and stores the result in gaoYongUrl. The open-Taobao button prefers that URL over launching the
 * Taobao app. The like field holds the favourite record: initLikeData sets it when a user is
 * logged in at start or after a LOGIN_SUCCESS event, and the star button inserts or deletes it. A
 * scroll listener fades the title bar in as the banner scrolls off the top.
 */
package com.syrifen.template.ui.product

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrifen.template.R
import com.syrifen.template.adapter.HomeBannerImageAdapter
import com.syrifen.template.adapter.ImageAdapter
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.Like
import com.template.common.data.net.Product
import com.template.common.manager.DBDataManager
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.ScreenUtil
import com.template.common.utils.image.GlideImageLoader
import com.template.user.activity.WebActivity
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.activity_product_detail.*
import kotlin.math.abs
import kotlin.math.min

class ProductDetailActivity : BaseActivity() {

    //商品
    var product: Product? = null

    //高佣url
    var gaoYongUrl: String? = null

    private val adapter: ImageAdapter by lazy {
        ImageAdapter(this)
    }

    /**
     * Favourite record of type "product" for this user and item; null means not starred, and
     * tvStar's selected state is kept in step with it.
     */
    private var like: Like? = null


    override fun initView() {
        // The title bar starts fully transparent over the banner; the scroll listener raises its
        // alpha later.
        titleBar.children.forEach {
            it.background.alpha = 0
        }
        titleBar.centerTextView.alpha = 0f
        // With no coupon only one price is shown, built from size; with a coupon, size becomes the
        // struck-through original price and quanhou_jiage the shown price.
        if (product!!.coupon_id.isEmpty()) {
            tvQuanHouPrice.text = "折扣价￥" + product!!.size
        } else {
            tvQuanHouPrice.text = "券后价￥" + product!!.quanhou_jiage
            tvPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            // A user_type of "0" labels the original price as Taobao, and any other value labels
            // it as Tmall; the title icon below follows the same test.
            if (product!!.user_type == "0")
                tvPrice.text = "淘宝价￥" + product!!.size
            else
                tvPrice.text = "天猫价￥" + product!!.size
        }
        tvVolume.text = "月售" + product!!.volume + "\n优质折扣商品"
        //商品详情标题
        tvTitle.text = product!!.title
        tvLongTitle.text = product!!.tao_title
        //淘宝天猫
        if (product!!.user_type == "0") {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_taobao),
                null,
                null,
                null
            )
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_tianmao),
                null,
                null,
                null
            )
        }
        tvJianjie.text = "\r\r\r\r\r\r\r\r\r\r\r\r\r" + product!!.jianjie
        tvShopName.text = product!!.shop_title

        // An empty shopIcon hides the shop image; otherwise it is loaded with ic_pic_empty as the
        // placeholder.
        if (product!!.shopIcon.isEmpty()) {
            ivShop.visibility = View.GONE
        } else GlideImageLoader.create(ivShop).loadImage(product!!.shopIcon, R.drawable.ic_pic_empty)

        //评分
        tvscore1.text = "宝贝描述" + product!!.score1
        tvscore2.text = "买家服务" + product!!.score2
        tvscore3.text = "物流服务" + product!!.score3

        //商品图
        val bannerH = ScreenUtil.getScreenWidth(this@ProductDetailActivity)
        // The banner height is set to the screen width, so the banner is square.
        ScreenUtil.setViewHeight(bannerView, bannerH)
        (bannerView as Banner<String, HomeBannerImageAdapter>).apply {
            addBannerLifecycleObserver(this@ProductDetailActivity)
            setIndicator(CircleIndicator(this@ProductDetailActivity))
            setLoopTime(40000)
            setAdapter(HomeBannerImageAdapter(null, false))
            // The banner gets a single image, pict_url; small_images feed the list below instead.
            setDatas(listOf(product!!.pict_url))
        }

        //加载细节图
        rvImage.run {
            layoutManager = LinearLayoutManager(this@ProductDetailActivity)
            // The this@ qualifier is needed because inside run, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@ProductDetailActivity.adapter
        }
        // A string with no "|" gives a one-element list.
        this.adapter.updateData(product!!.small_images.split("|"))

        //如果用户登陆了，打开商品详情页面就直接插入数据库
        UserManager.getMUser()?.let { initLikeData() }
        // The loading dialog stays up until the conversion callback runs.
        showDialogLoading()
        RetrofitManager.convertGaoYong(product!!.tao_id) {
            hideDialogLoading()
            gaoYongUrl = it
        }
    }

    override fun loadData() {
        super.loadData()
    }


    override fun initLiveDataBus() {
        super.initLiveDataBus()
        // After a login elsewhere, initLikeData runs again so the footprint and the star state
        // reflect the new user.
        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java).observe(this, {
            initLikeData()
        })
    }

    override fun setListener() {
        super.setListener()

        titleBar.leftImageButton.setOnClickListener { finish() }
        // location[1] is the banner's top in the window. At 0 or below the bar, the bar stays
        // clear. Otherwise alpha is abs(top)*255/(bannerHeight-titleBarHeight), capped at 255. For
        // example, with banner 1080 and bar 160, a top of -460 gives 460*255/920 = 127 in integer
        // division, so the text alpha is about 0.5. A top of -1000 gives 277, which is capped to
        // 255.
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            val location = IntArray(2)
            bannerView.getLocationInWindow(location)
            if (location[1] >= 0) {
                titleBar.children.forEach {
                    it.background.alpha = 0
                }
                titleBar.centerTextView.alpha = 0f
            } else
                abs(location[1]).let {
                    it * (0xFF) / (bannerView.measuredHeight - titleBar.measuredHeight)
                }.let {
                    val alpha = min(it, 0xFF)
                    titleBar.children.forEach { view ->
                        view.background.alpha = alpha
                    }
                    titleBar.centerTextView.alpha = alpha / 255f
                }
        }
        //打开淘宝APP
        tvOpenTaoBao.setOnClickListener {
            // When a converted URL exists it opens in WebActivity, and the app launch below is
            // skipped.
            if (gaoYongUrl != null) {
                startActivity(Intent(this, WebActivity::class.java).also {
                    it.putExtra("url", gaoYongUrl)
                })
                return@setOnClickListener
            }
            // The package manager tells whether the app is installed.
            if (checkApkInstall("com.taobao.taobao")) {
                // The launch intent is redirected to ACTION_VIEW on item_url with an explicit
                // detail activity. If the package has no launch intent, the click does nothing.
                val intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao")
                intent?.let { launchIntent ->
                    launchIntent.action = Intent.ACTION_VIEW
                    launchIntent.data = Uri.parse(product!!.item_url)
                    launchIntent.setClassName(
                        "com.taobao.taobao",
                        "com.taobao.tao.detail.activity.DetailActivity"
                    )
                    startActivity(launchIntent)
                }
            } else {
                ToastUtils.s(this, "未安装手机淘宝客户端，请先安装")
            }
        }

        //在浏览器中打开商品
        tvOpenChrome.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(product!!.item_url)
            // Checking for a handler first avoids starting an intent nothing can receive; without
            // one, a toast is shown instead.
            if (intent.resolveActivity(packageManager) != null) { //可以接收
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
            } else {
                ToastUtils.s(this, "未安装浏览器，请先安装")
            }
        }

        //打开淘宝店铺
        tvShop.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data =
                Uri.parse("https://store.taobao.com/shop/view_shop.htm?user_number_id=" + product!!.seller_id)
            if (intent.resolveActivity(packageManager) != null) { //可以接收
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
            } else {
                ToastUtils.s(this, "未安装浏览器，请先安装")
            }
        }

        //收藏
        tvStar.setOnClickListener {
            // A guest is sent to the login screen and no database change is made.
            if (UserManager.getMUser() == null) {
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            if (like == null) {
                // insertLike returns the stored record, or null on failure; on null the star stays
                // unselected and a failure toast is shown.
                like =
                    DBDataManager.insertLike(
                        UserManager.getMUser()!!.id!!,
                        product!!.tao_id,
                        "product",
                        System.currentTimeMillis()
                    )
                if (like == null) ToastUtils.s(this, "收藏失败")
                else {
                    tvStar.isSelected = true
                    ToastUtils.s(this, "收藏成功")
                }
            } else {
                // like is cleared only when deleteLike reports success, so a failed delete keeps
                // the star selected.
                if (DBDataManager.deleteLike(like!!)) {
                    like = null
                    tvStar.isSelected = false
                    ToastUtils.s(this, "取消收藏成功")
                } else {
                    ToastUtils.s(this, "取消收藏失败")
                }
            }
        }
    }

    private fun checkApkInstall(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception is the only signal used.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 打开商品详情，则保存浏览历史
     * 判断该商品是否收藏
     */
    private fun initLikeData() {
        // Requires a logged-in user, because of the !! on getMUser. Each call passes a "footprint"
        // entry with the current time to insertLike, whatever the star state.
        DBDataManager.insertLike(
            UserManager.getMUser()!!.id!!,
            product!!.tao_id,
            "footprint",
            System.currentTimeMillis()
        )

        // The star reflects only an existing "product" record for this user and tao_id.
        like = DBDataManager.loadLikeByLikeId(UserManager.getMUser()!!.id!!, product!!.tao_id, "product")
        tvStar.isSelected = like != null
    }

    /**
     * This layout supplies the synthetic view references used throughout.
     */
    override fun getLayoutId(): Int = R.layout.activity_product_detail
}

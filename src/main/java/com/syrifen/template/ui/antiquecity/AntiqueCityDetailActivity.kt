/*
 * Shows one antique city's details and its shops: a title, a cleaned introduction, info labels, a
 * picture banner and a shop list. initView sets up the banner and list, and the callbacks started
 * in initData fill them. Both requests are keyed by id, so the id must be injected before initData
 * runs. The detail callback stores the contact in phoneNum. The login and logout bus handlers and
 * the contact button read that value later. The contact text is shown only to a logged-in user,
 * and the button sends other users to login.
 */
package com.syrifen.template.ui.antiquecity

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueShopAdapter
import com.syrifen.template.adapter.HomeBannerImageAdapter
import com.syrifen.template.ext.addDivider
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.ScreenUtil
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * @Description:古玩城
 */
class AntiqueCityDetailActivity : BaseActivity() {

    // Filled from the "id" extra by the ARouter syringe
    @JvmField
    var id: String = ""

    /**
     * Last loaded contact. It stays empty until the detail callback runs, so before then the login
     * handler and the contact button treat it as absent.
     */
    var phoneNum = ""

    private val mAdapter: AntiqueShopAdapter by lazy { AntiqueShopAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_antique_city_detail
    }

    override fun initView() {
        // The banner is half the screen width tall, a 2:1 shape. For example, a 1080 px wide
        // screen gives a 540 px banner.
        val bannerH = ScreenUtil.getScreenWidth(this) / 2
        val bannerView = findViewById<Banner<String, HomeBannerImageAdapter>>(R.id.bannerView)
        ScreenUtil.setViewHeight(bannerView, bannerH)
        bannerView.addBannerLifecycleObserver(this)
        bannerView.setIndicator(CircleIndicator(this))
        // 40 * 1000 ms gives a 40-second page interval.
        bannerView.setLoopTime((40 * 1000).toLong())
        // The adapter starts without data; setDatas in the detail callback supplies the image list
        // later.
        bannerView.setAdapter(HomeBannerImageAdapter(null, false))

        findViewById<RecyclerView>(R.id.rvStall).addDivider(this, R.drawable.shape_divider_1dp)
        findViewById<RecyclerView>(R.id.rvStall).adapter = mAdapter
    }

    override fun initData() {
        RetrofitManager.getAntiqueCityDetail(id) {
            val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
            titleBar.centerTextView.text = it.name
            // Strips only these exact paragraph, line-break and &nbsp; spellings. Any other tags
            // or entities are left in the shown text.
            val content = it.introduction
                    .replace("</p>", "")
                    .replace("<p>", "")
                    .replace("</P>", "")
                    .replace("<P>", "")
                    .replace("&nbsp;", "")
                    .replace("<br/>", "")
                    .replace("<br />", "")

            // The leading spaces indent the start of the introduction paragraph.
            findViewById<TextView>(R.id.tvLabel1).text = "        ${content}"
            findViewById<TextView>(R.id.tvLabel2).text = "类型：${it.property}"
            findViewById<TextView>(R.id.tvLabel3).text = "地址：${it.address}"
            findViewById<TextView>(R.id.tvLabel4).text = "已入驻实体店：${it.stdNum}家"

            // Only the first group's name is shown. A null or empty list shows the fallback text
            // instead.
            findViewById<TextView>(R.id.tvLabel5).text = "交流群：${if (it.chatGroups.isNullOrEmpty()) "暂无交流群" else it.chatGroups[0].name}"

            // The login state is checked once, when the detail arrives. Later changes are handled
            // by the bus observers in initLiveDataBus.
            if (UserManager.getMUser() != null) {
                findViewById<TextView>(R.id.tvLabel6).text = "联系方式：${if (it.contact.isNullOrEmpty()) "暂无联系方式" else it.contact}"
            } else {
                findViewById<TextView>(R.id.tvLabel6).text = "联系方式：登录后可见"
            }
            // The contact is kept even when the user is logged out, so a later login can show it
            // without a reload.
            phoneNum = it.contact

            findViewById<Banner<String, HomeBannerImageAdapter>>(R.id.bannerView).setDatas(it.pic_arr)
        }

        // The shop request is independent of the detail request, and the two may complete in
        // either order.
        RetrofitManager.getAntiqueShop(id) {
            mAdapter.updateData(it)
        }
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        // On login, the label is rebuilt from phoneNum. If the detail has not loaded yet, this
        // shows the no-contact text.
        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java).observe(this, Observer {
            findViewById<TextView>(R.id.tvLabel6).text = "联系方式：${if (phoneNum.isEmpty()) "暂无联系方式" else phoneNum}"
        })
        // On logout, the contact is hidden again; phoneNum is kept for the next login.
        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java).observe(this, Observer {
            findViewById<TextView>(R.id.tvLabel6).text = "联系方式：登录后可见"
        })
    }

    override fun setListener() {
        super.setListener()
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.leftImageButton.setOnClickListener { finish() }

        val tvContact = findViewById<TextView>(R.id.tvContact)
        tvContact.setOnClickListener {
            if (UserManager.getMUser() == null) {
                ARouterUtil.toLoginActivity()
            } else {
                // Besides an empty value, the literal values "0" and "无" also count as having no
                // contact. They show a toast instead of dialing.
                if (phoneNum.isEmpty() || phoneNum == "0" || phoneNum == "无") {
                    ToastUtils.s(this@AntiqueCityDetailActivity, "暂无联系方式")
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in. It does not
                    // place the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$phoneNum")
                    intent.data = data
                    startActivity(intent)
                }
            }
        }
    }
}

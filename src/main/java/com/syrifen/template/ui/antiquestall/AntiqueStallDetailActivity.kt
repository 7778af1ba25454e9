/*
 * Shows the detail screen of one stall. The id from the launch Intent is sent to
 * RetrofitManager.getAntiqueStallDetail, and its callback fills the title, the introduction, the
 * labels and the banner images. The contact name and phone are shown only while UserManager has a
 * user. The callback also keeps those two values in contact and phoneNum, so the login and logout
 * LiveDataBus observers can swap the labels without a new request. The contact button sends a
 * guest to login, shows a toast when there is no number, or opens the dialer. Until the request
 * returns, phoneNum is empty, so a tap only shows the toast.
 */
package com.syrifen.template.ui.antiquestall

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Observer

import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueShopAdapter
import com.syrifen.template.adapter.HomeBannerImageAdapter
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.ScreenUtil
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.activity_antique_city_detail.*

/**
 * 摊位详情
 */
class AntiqueStallDetailActivity : BaseActivity() {

  // 由 AntiqueStallDetailActivity$$ARouter$$Autowired 从 "id" 参数注入
  @JvmField
  var id: String? = ""
  // Filled by the detail callback and read by the LOGIN_SUCCESS observer and the contact button.
  var phoneNum = ""
  var contact = ""

  private val mAdapter by lazy { AntiqueShopAdapter(this) }

  override fun getLayoutId(): Int {
    return R.layout.activity_antique_city_detail
  }

  override fun initView() {
    // The banner height is half the screen width, so a 1080 px wide screen gives a 540 px banner.
    val bannerH = ScreenUtil.getScreenWidth(this) / 2
    ScreenUtil.setViewHeight(bannerView, bannerH)

    (bannerView as Banner<String, HomeBannerImageAdapter>).addBannerLifecycleObserver(this)
        .setIndicator(CircleIndicator(this))
        .setLoopTime(40000)
        .setAdapter(HomeBannerImageAdapter(isCorner = false))

    rvStall.adapter = mAdapter
    tvRvLabel.text = "现场实况"
  }

  override fun initData() {
    RetrofitManager.getAntiqueStallDetail(id) {
      titleBar.centerTextView.text = it.name
      // Only these exact tags and &nbsp; are removed, so "<p>a&nbsp;b</p>" becomes "ab" and any
      // other markup stays as text.
      val content =
        it.introduction.replace("</p>", "").replace("<p>", "").replace("</P>", "")
            .replace("<P>", "").replace("&nbsp;", "").replace("<br/>", "").replace("<br />", "")
      // The leading spaces indent the first line of the paragraph.
      tvLabel1.text = "        $content"
      tvLabel2.text = "地址：${it.address}"
      tvLabel3.text = "摆摊时间：${it.show_time}"
      tvLabel4.text = "可摆摊数：${it.stall_num}"

      // This checks the login state only when the response arrives; later changes are handled in
      // initLiveDataBus.
      if (UserManager.getMUser() != null) {
        tvLabel5.text = "联系人：${if (it.contact_people.isNullOrEmpty()) "暂无联系人" else it.contact_people}"
        tvLabel6.text =
          "联系方式：${if (it.contact_phone.isNullOrEmpty()) "暂无联系方式" else it.contact_phone}"
      } else {
        tvLabel5.text = "联系人：登录后可见"
        tvLabel6.text = "联系方式：登录后可见"
      }

      contact = it.contact_people
      phoneNum = it.contact_phone

      (bannerView as Banner<String, HomeBannerImageAdapter>).setDatas(it.pic)

      // Each load clears the live-scene list by passing an empty list.
      mAdapter.updateData(emptyList())
    }
  }

  override fun initLiveDataBus() {
    super.initLiveDataBus()
    //登录成功
    LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java)
        .observe(this, Observer {
          // This reuses the values cached by initData, so it shows the "none" texts if login
          // happens before the response arrives.
          tvLabel5.text =
            "联系人：${if (contact.isNullOrEmpty()) "暂无联系人" else contact}"
          tvLabel6.text =
            "联系方式：${if (phoneNum.isNullOrEmpty()) "暂无联系方式" else phoneNum}"
        })

    LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java)
        .observe(this, Observer {
          tvLabel5.text = "联系人：登录后可见"
          tvLabel6.text = "联系方式：登录后可见"
        })
  }

  override fun setListener() {
    super.setListener()
    titleBar.leftImageButton.setOnClickListener { finish() }

    tvContact.setOnClickListener {

      if (UserManager.getMUser() == null) {
        ARouterUtil.toLoginActivity()
        return@setOnClickListener
      }

      if (phoneNum.isNullOrEmpty()) {
        ToastUtils.s(this, "暂无联系方式")
        return@setOnClickListener
      }
      // A phone of "0" or "无" is treated the same as having no number.
      if (phoneNum == "0" || phoneNum == "无") {
        ToastUtils.s(this, "暂无联系方式")
        return@setOnClickListener
      }
      // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
      val intent = Intent(Intent.ACTION_DIAL)
      val data = Uri.parse("tel:" + phoneNum)
      intent.data = data
      startActivity(intent)
    }
  }

}

/*
 * Builds the home screen from two network lists, a banner and a local coin list, and sends taps to
 * detail or container screens. initView wires each RecyclerView to its lazy adapter, loadData
 * fills the adapters and the banner, and setListener hooks up pull-to-refresh, banner clicks and
 * the section headings. imageNews is shared by loadData and the banner click handler: the images
 * are mapped from it in order, so a banner position picks its item straight out of it. Each
 * refresh runs loadData again and replaces what the adapters and the banner show.
 */
package com.syrifen.template.ui.home

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.adapter.AntiqueCoinAdapter
import com.syrifen.template.adapter.AntiqueStallAdapter
import com.syrifen.template.widget.HomeHeaderLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseFragment
import com.template.common.data.net.AntiqueCity
import com.template.common.data.net.AntiqueStall
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.JsonDataManager
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.youth.banner.listener.OnBannerListener

class HomeFragment : BaseFragment() {
    /**
     * Items behind the banner slides, typed Any so it can hold cities or stalls; it stays empty
     * until the stall answer arrives.
     */
    private var imageNews: MutableList<Any> = ArrayList()
    /**
     * Lazy, so requireContext runs only on first use in initView, once the fragment is attached.
     */
    private val adapterAntiqueStall: AntiqueStallAdapter by lazy { AntiqueStallAdapter(requireContext()) }
    private val adapterAntiqueCity: AntiqueCityAdapter by lazy { AntiqueCityAdapter(requireContext()) }
    private val adapterAntiqueCoin: AntiqueCoinAdapter by lazy { AntiqueCoinAdapter(requireContext(), 0) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(view: View) {
        // GET_META_DATA is what makes metaData filled in the returned ApplicationInfo.
        val applicationInfo = requireContext().packageManager.getApplicationInfo(requireContext().packageName, PackageManager.GET_META_DATA)
        // The WeChat entry is hidden on the oppo and huawei channels
        if (applicationInfo.metaData.getString("CHANNEL_NAME") == "oppo" || applicationInfo.metaData.getString("CHANNEL_NAME") == "huawei") {
            requireView().findViewById<TextView>(R.id.tvWeChat).visibility = View.GONE
        }
        // Each colour the header reports is copied onto the title bar so the two stay matched.
        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).setOnStatusBarColorChanged {
            requireView().findViewById<CommonTitleBar>(R.id.titleBar).setBackgroundColor(it)
        }
        // Passing the fragment ties the banner to the fragment's lifecycle.
        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).addBannerLifecycleObserver(this)

        requireView().findViewById<RecyclerView>(R.id.rvAntiqueCity).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvAntiqueCity).adapter = adapterAntiqueCity
        adapterAntiqueCity.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the adapter's current data, so the id matches the row on
                // screen even after a refresh reshuffles it.
                ARouterUtil.toAntiqueCityDetailActivity(adapterAntiqueCity.getDatas()[position].id)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rvAntiqueStall).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvAntiqueStall).adapter = adapterAntiqueStall
        adapterAntiqueStall.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                ARouterUtil.toAntiqueStallDetailActivity(adapterAntiqueStall.getDatas()[position].id)
            }
        })
        // Coins scroll in one horizontal row, unlike the two vertical lists above.
        requireView().findViewById<RecyclerView>(R.id.rvAntiqueCoin).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvAntiqueCoin).adapter = adapterAntiqueCoin
        adapterAntiqueCoin.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The tapped position is not used: every coin opens the same coin history screen.
                ARouterUtil.toContainerActivity(ARouterUtil.FRAGMENT_ANTIQUE_COIN, "古币历史")
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // Only page 1 is requested; shuffling and then taking four gives a random pick, e.g. ten
        // cities yield four, while three cities yield all three.
        RetrofitManager.getAntiqueCity(1) {
            adapterAntiqueCity.updateData(it.shuffled().take(4).toMutableList())
        }
        RetrofitManager.getAntiqueStall(1) {
            adapterAntiqueStall.updateData(it.shuffled().take(4).toMutableList())
            // The banner gets its own shuffle of the stalls, so its four items can differ from the
            // four shown in the list below. Banner position indexes this list, so the images must
            // be mapped from it in the same order. The list is replaced only when the answer comes,
            // so a refresh keeps the old items until then and two refreshes don't add up.
            imageNews = it.shuffled().take(4).toMutableList<Any>()
            // The mapping accepts both AntiqueCity and AntiqueStall items, and any other element
            // type throws on the cast. The view is gone when the answer comes after it is destroyed.
            view?.findViewById<HomeHeaderLayout>(R.id.hhlHeader)?.setImages(imageNews.map { image ->
                if (image is AntiqueCity) image.pic
                else (image as AntiqueStall).pic
            })
        }
        // The coin list comes from local JSON rather than the network, and only its first six
        // entries are shown, in file order.
        load {
            JsonDataManager.getAntiqueCoin(requireContext())
        }.then {
            adapterAntiqueCoin.updateData(it.take(6))
        }
    }

    override fun setListener() {
        // The refresh indicator is closed at once, without waiting for the answers; the lists
        // change later, when each callback runs.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(OnRefreshListener {
            loadData()
            it.finishRefresh()
        })
        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).setOnBannerListener(object : OnBannerListener<String> {
            override fun OnBannerClick(data: String?, position: Int) {
                // This lookup works because setImages got its images from imageNews in the same
                // order.
                imageNews[position].let {
                    if (it is AntiqueCity) ARouterUtil.toAntiqueCityDetailActivity(it.id) else ARouterUtil.toAntiqueStallDetailActivity((it as AntiqueStall).id)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tvAntiqueCity).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The heading's own text becomes the title passed to the container screen, so
                // editing the layout text changes both.
                ARouterUtil.toContainerActivity(ARouterUtil.FRAGMENT_ANTIQUE_CITY, requireView().findViewById<TextView>(R.id.tvAntiqueCity).text.toString())
            }
        })
        requireView().findViewById<TextView>(R.id.tvAntiqueStall).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same pattern as the city heading, opening the stall list with the heading's text
                // as its title.
                ARouterUtil.toContainerActivity(ARouterUtil.FRAGMENT_ANTIQUE_STALL, requireView().findViewById<TextView>(R.id.tvAntiqueStall).text.toString())
            }
        })
        requireView().findViewById<TextView>(R.id.tvWeChat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This view is hidden on some channels in initView, but its listener is attached
                // either way.
                ARouterUtil.toContainerActivity(ARouterUtil.FRAGMENT_WECHAT, requireView().findViewById<TextView>(R.id.tvWeChat).text.toString())
            }
        })
        requireView().findViewById<TextView>(R.id.tvAssociation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the association screen, titled with this heading's text like the others.
                ARouterUtil.toContainerActivity(ARouterUtil.FRAGMENT_ASSOCIATION, requireView().findViewById<TextView>(R.id.tvAssociation).text.toString())
            }
        })
    }
}

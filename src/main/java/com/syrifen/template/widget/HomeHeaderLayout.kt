/*
 * A home-screen header that combines an image banner with a row of rotating text tips. Its
 * settings come from XML attributes read in the constructor, and init() uses them to inflate the
 * layout, size the banner and wire it up. In BACKGROUND style, the dominant colour of each loaded
 * banner image is found with Palette and stored by URL. When a page is selected, its stored colour
 * is pushed to the status-bar callback and to the background view. setImages keeps imageUrl in the
 * same order as the banner data, and setTipsData builds the tip views and starts the flipper.
 */
package com.syrifen.template.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.lifecycle.LifecycleOwner
import androidx.palette.graphics.Palette

import com.syrifen.template.R
import com.syrifen.template.adapter.HomeBannerImageAdapter
import com.template.common.utils.ScreenUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

class HomeHeaderLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Assigned in init(), which runs from the constructor, so every public method can use it after
    // construction.
    private lateinit var banner: Banner<String, HomeBannerImageAdapter>

    private var isShowBanner = true//是否显示banner,默认显示
    private var isShowTips = true//是否显示tips,默认显示
    private var bannerInterval: Long = 4000//banner自动滚播时间间隔,默认4s
    private var flipInterval = 4000//tips翻转时间间隔,默认4s
    private var tipsTextColor = Color.BLACK//tips文字颜色,默认黑色
    // This value is in pixels: it is read with getDimensionPixelSize and applied with
    // COMPLEX_UNIT_PX.
    private var tipsTextSize = 14//tips文字大小,默认14px
    private var onTipsListener: (Int) -> Unit = {}//tips点击事件
    private var onStatusBarColorChanged: (Int) -> Unit = {}//改变状态栏颜色

    // Holds the dominant colour for each image URL. Palette fills it in the background, and only
    // in BACKGROUND style; onPageSelected reads from it.
    val bgColors = HashMap<String, Int>()
    // Mirrors the list passed to setImages, so that banner positions and loaded URLs can be
    // matched to stored colours.
    val imageUrl: MutableList<String> = ArrayList()

    private var backgroundStyle = NONE
    private var tipsDrawable: Drawable? = null

    companion object {
        const val NONE = 0x00000001
        const val BACKGROUND = 0x00000002
    }

    init {
        // When the view is created from code, attrs is null and every field keeps its default.
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.HomeHeaderLayout)
            isShowBanner = ta.getBoolean(R.styleable.HomeHeaderLayout_isShowBanner, true)
            isShowTips = ta.getBoolean(R.styleable.HomeHeaderLayout_isShowTips, true)
            bannerInterval = (ta.getInt(R.styleable.HomeHeaderLayout_bannerInterval, 4000)).toLong()
            flipInterval = ta.getInt(R.styleable.HomeHeaderLayout_flipInterval, 4000)
            tipsTextColor = ta.getColor(R.styleable.HomeHeaderLayout_tipsTextColor, Color.BLACK)
            tipsTextSize = ta.getDimensionPixelSize(R.styleable.HomeHeaderLayout_tipsTextSize, 14)
            tipsDrawable = ta.getDrawable(R.styleable.HomeHeaderLayout_tipsDrawable)
            backgroundStyle = ta.getInt(R.styleable.HomeHeaderLayout_backgroundStyle, NONE)
            // The TypedArray is recycled only after all reads, because it must not be used
            // afterwards.
            ta.recycle()
        }
        // Must run after the attributes are read, because it uses the flags and intervals set
        // above.
        init()
    }

    private fun init() {
        inflate(context, R.layout.layout_home_header, this)
        findViewById<FrameLayout>(R.id.flBanner).visibility =
                if (isShowBanner) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llTips).visibility =
                if (isShowTips) View.VISIBLE else View.GONE
        // The banner's height is set to half the screen width, giving a 2:1 box; for example, a
        // 1080px-wide screen gives a 540px height.
        ScreenUtil.setViewHeight(
                findViewById<Banner<String, HomeBannerImageAdapter>>(R.id.bannerView),
                ScreenUtil.getScreenWidth(context) / 2
        )
        banner =
                findViewById<Banner<String, HomeBannerImageAdapter>>(R.id.bannerView)
        banner.setBannerGalleryEffect(16, 8)
        //indicator
        banner.setIndicator(RectangleIndicator(context))
        when (backgroundStyle) {
            NONE -> {
                findViewById<View>(R.id.view_banner).visibility = View.GONE
                banner.setAdapter(HomeBannerImageAdapter())
            }
            BACKGROUND -> {
                findViewById<View>(R.id.view_banner).visibility = View.VISIBLE
                // The callback fires for each loaded image; a null bitmap is ignored.
                banner.setAdapter(HomeBannerImageAdapter(callback = { _, url, bitmap ->
                    bitmap?.let {
                        val path = url as String
                        // generate works asynchronously, so the colour arrives later. Only the
                        // first image's colour is applied right away, so the first page gets a
                        // background; the other colours wait for onPageSelected.
                        Palette.from(it).generate { palette ->
                            val dominantColor =
                                    palette?.getDominantColor(Color.TRANSPARENT)
                            dominantColor?.let {
                                bgColors[path] = it
                                //刷新首页图了
                                if (imageUrl[0] == path) {
                                    //加到状态栏
                                    onStatusBarColorChanged(it)
                                    //设置背景
                                    setBannerBackgroundColor(it)
                                }
                            }
                        }
                    }
                }))
                banner.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        // The page position is used as an index into imageUrl. If that image's
                        // colour has not been stored yet, nothing changes.
                        bgColors[imageUrl[position]]?.let {
                            onStatusBarColorChanged(it)
                            setBannerBackgroundColor(it)
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        }
        findViewById<ImageView>(R.id.ivTips).setImageDrawable(tipsDrawable)
        // Both the flip interval and the banner loop time are in milliseconds, with a default of
        // 4000.
        findViewById<ViewFlipper>(R.id.vfTips).flipInterval = flipInterval
        banner.setLoopTime(bannerInterval)
    }

    fun setBannerBackgroundColor(color: Int) {
        // Returns early when the inflated layout has no view_banner.
        if (findViewById<View>(R.id.view_banner) == null) {
            return
        }
        (findViewById<View>(R.id.view_banner).background as GradientDrawable).setColor(color)
    }

    fun setOnStatusBarColorChanged(listener: (Int) -> Unit) {
        this.onStatusBarColorChanged = listener
    }

    fun addBannerLifecycleObserver(owner: LifecycleOwner) {
        banner.addBannerLifecycleObserver(owner)
    }

    fun setOnBannerListener(listener: OnBannerListener<String>) {
        banner.setOnBannerListener(listener)
    }

    fun setOnTipsListener(listener: (Int) -> Unit) {
        this.onTipsListener = listener
    }

    fun setTipsData(tips: List<String>) {
        // When tips are hidden, no views are added and flipping never starts.
        if (!isShowTips) return
        // Each call appends new views to the flipper and leaves earlier tips in place. The
        // captured index tells the listener which tip was tapped.
        tips.forEachIndexed { index, tip ->
            TextView(context).apply {
                text = tip
                setSingleLine()
                setTextColor(tipsTextColor)
                ellipsize = TextUtils.TruncateAt.END
                // onTipsListener is read at click time, so a listener set after this call still
                // applies.
                setOnClickListener { onTipsListener(index) }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize.toFloat())
            }.run {
                this@HomeHeaderLayout.findViewById<ViewFlipper>(R.id.vfTips).addView(this)
            }
        }
        findViewById<ViewFlipper>(R.id.vfTips).startFlipping()
    }

    /**
     * 设置图片url
     */
    fun setImages(images: List<String>) {
        // The list is updated before the banner gets the new data, so colour callbacks and page
        // selections look up the new URLs.
        imageUrl.clear()
        imageUrl.addAll(images)
        banner.setDatas(images)
    }
}

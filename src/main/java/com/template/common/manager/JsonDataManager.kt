/*
 * Reads JSON arrays from the app's assets with Gson into lists cached in this singleton, parsing
 * each asset only on the first call that finds its list empty. Two getters page through their
 * cached list, and the others return the whole cached list. The tab title getters build a new list
 * of fixed labels on each call and touch no cache.
 */
package com.template.common.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.template.common.data.json.AntiqueCoin
import com.template.common.data.json.Association
import com.template.common.data.json.Brand
import com.template.common.data.json.JsonTest
import com.template.common.data.json.Knowledge
import com.template.common.data.json.WeChat
import java.io.IOException
import java.io.InputStreamReader

/**
 * 描述：json数据管理者
 */
object JsonDataManager {

    /**
     * Created on first use and shared by every parse below.
     */
    private val gson: Gson by lazy { Gson() }
    /**
     * Each cache doubles as the loaded flag: an empty list means its asset is parsed again, so an
     * asset holding an empty array is reread on every call.
     */
    private val jsonTest: ArrayList<JsonTest> by lazy { arrayListOf<JsonTest>() }
    private val jsonBrand: ArrayList<Brand> by lazy { arrayListOf<Brand>() }
    private val jsonKnowledge: ArrayList<Knowledge> by lazy { arrayListOf<Knowledge>() }
    private val jsonWeChat: ArrayList<WeChat> by lazy { arrayListOf<WeChat>() }
    private val jsonAssociation by lazy { arrayListOf<Association>() }
    private val jsonAntiqueCoin by lazy { arrayListOf<AntiqueCoin>() }


    /**
     * 获取测试数据
     */
    @Throws(IOException::class)
    fun getJsonTest(context: Context, pageSize: Int, offset: Int = 10): List<JsonTest> {
        // Loads test.json once; later calls page through the cached list without touching the
        // assets.
        if (jsonTest.isEmpty()) {
            val type = object : TypeToken<ArrayList<JsonTest>>() {}.type
            // The whole asset is read into a string and the reader is closed by use before Gson
            // parses it; a missing asset throws IOException to the caller.
            jsonTest.addAll(gson.fromJson(InputStreamReader(context.assets.open("test.json")).use { it.readText() }, type))
        }
        // pageSize acts as the zero-based page number and offset as the number of items per page.
        // With 25 items and offset 10, page 0 returns items 0 to 9. Page 2 ends at 30, past the
        // size, so it returns the last 5 items from index 20. Page 3 starts at 30, past the end,
        // so it returns an empty list.
        return when {
            (pageSize + 1) * offset > jsonTest.size -> {
                if (pageSize * offset < jsonTest.size) {
                    jsonTest.subList(pageSize * offset, jsonTest.size)
                } else {
                    emptyList()
                }
            }
            else -> {
                // A full page; subList is a view backed by the cache, not a copy. With a positive
                // offset, a negative page number lands here and makes subList throw
                // IndexOutOfBoundsException.
                jsonTest.subList(pageSize * offset, (pageSize + 1) * offset)
            }
        }
    }

    /**
     * 获取知识数据
     */
    fun getKnowledge(context: Context, pageSize: Int, offset: Int = 10): List<Knowledge> {
        // Same lazy load as getJsonTest, from zhishi.json; there is no @Throws here, but an
        // IOException from the assets still propagates.
        if (jsonKnowledge.isEmpty()) {
            val type = object : TypeToken<ArrayList<Knowledge>>() {}.type
            jsonKnowledge.addAll(
                gson.fromJson(
                    InputStreamReader(context.assets.open("zhishi.json")).use { it.readText() },
                    type
                )
            )
        }
        // Paging follows the same rules as getJsonTest, including the empty list once the page
        // start reaches the size.
        return when {
            (pageSize + 1) * offset > jsonKnowledge.size -> {
                if (pageSize * offset < jsonKnowledge.size) {
                    jsonKnowledge.subList(pageSize * offset, jsonKnowledge.size)
                } else {
                    emptyList()
                }
            }
            else -> {
                jsonKnowledge.subList(pageSize * offset, (pageSize + 1) * offset)
            }
        }
    }

    /**
     * 获取品牌数据
     */
    @Throws(IOException::class)
    fun getBrand(context: Context): List<Brand> {
        if (jsonBrand.isEmpty()) {
            val type = object : TypeToken<ArrayList<Brand>>() {}.type
            jsonBrand.addAll(
                gson.fromJson(
                    InputStreamReader(context.assets.open("brand.json")).use { it.readText() },
                    type
                )
            )
        }
        // Returns the cached ArrayList itself, so changes made by a caller change what later calls
        // see.
        return jsonBrand
    }

    /**
     * 获取微信数据
     */
    fun getWeChat(context: Context): List<WeChat> {
        if (jsonWeChat.isEmpty()) {
            val type = object : TypeToken<ArrayList<WeChat>>() {}.type
            jsonWeChat.addAll(
                gson.fromJson(
                    InputStreamReader(context.assets.open("wechat.json")).use { it.readText() },
                    type
                )
            )
        }
        return jsonWeChat
    }

    /**
     * 获取协会数据
     */
    fun getAssociationData(context: Context): List<Association> {
        if (jsonAssociation.isEmpty()) {
            val type = object : TypeToken<ArrayList<Association>>() {}.type
            jsonAssociation.addAll(
                gson.fromJson(
                    InputStreamReader(context.assets.open("association.json")).use { it.readText() },
                    type
                )
            )
        }
        return jsonAssociation
    }

    /**
     * 获取古钱币数据
     */
    fun getAntiqueCoin(context: Context): List<AntiqueCoin> {
        if (jsonAntiqueCoin.isEmpty()) {
            val type = object : TypeToken<ArrayList<AntiqueCoin>>() {}.type
            jsonAntiqueCoin.addAll(
                gson.fromJson(
                    InputStreamReader(context.assets.open("antiqueCoin.json")).use { it.readText() },
                    type
                )
            )
        }
        return jsonAntiqueCoin
    }

    /**
     * 获取运动tab标题
     */
    fun getTabTitles() = arrayListOf(
        "羽毛球拍",
        "乒乓球拍",
        "网球拍",
        "棒球棒",
        "足球",
        "篮球",
        "羽毛球",
        "乒乓球",
        "网球",
        "棒球",
        "橄榄球"
    )

    /**
     * 获取健身tab标题
     */
    fun getTabTitles_JianShen() = arrayListOf(
        "跑步机",
        "踏步机",
        "动感单车",
        "椭圆机",
        "划船机",
        "史密斯机",
        "屈腿训练器",
        "仰卧板",
        "卧推架",
        "哑铃"
    )
    /**
     * 获取小体练习tab标题
     */
    fun getTabTitles_XiaoTi() = arrayListOf(
        "跳高架",
        "铅球",
        "标枪",
        "起跑器",
        "体操垫",
        "高低杠"
    )
    /**
     * 获取场馆tab标题
     */
    fun getTabTitles_ChangGuan() = arrayListOf(
        "地胶",
        "羽毛球网",
        "篮球框",
        "乒乓球桌",
        "网球网",
        "排球网"
    )
    /**
     * 获取康体tab标题
     */
    fun getTabTitles_KangTi() = arrayListOf(
        "握力器",
        "臂力器",
        "悬吊训练器",
        "上肢牵引器",
        "伸背器",
        "扭腰器"
    )
    /**
     * 获取护具tab标题
     */
    fun getTabTitles_HuJu() = arrayListOf(
        "头盔",
        "护腕",
        "护腰",
        "护膝",
        "护踝",
        "护眼镜"
    )
    /**
     * 获取服饰tab标题
     */
    fun getTabTitles_FuShi() = arrayListOf(
        "田径服",
        "球服",
        "举重服",
        "摔跤服",
        "体操服",
        "登山服",
        "击剑服"
    )
    /**
     * 获取休闲tab标题
     */
    fun getTabTitles_XiuXian() = arrayListOf(
        "帐篷",
        "睡袋",
        "登山包",
        "运动手表",
        "望远镜"
    )

}

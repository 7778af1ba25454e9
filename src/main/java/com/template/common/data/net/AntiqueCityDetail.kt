/*
 * Carries the full details of one antique city, including picture lists and a list of ChartGroup
 * items.
 */
package com.template.common.data.net

data class AntiqueCityDetail(
    var pic_arr: MutableList<String>,
    var name: String,
    var hot_pic: MutableList<String>,
    var introduction: String,
    var address: String,
    var property: String,
    var shop_nums: String,
    var stdNum: String,
    var chatGroups: MutableList<ChartGroup>,
    var contact: String
)

package com.template.common.data.json

/**
 * Coin entry parsed from JSON; field names follow the server keys.
 */
data class AntiqueCoin(
        var id : Int,
        var name : String,//名称
        var pic : String,//	图片
        var content : String,//详情
        var time : String,//时间
        var grade : String,//等级
        var type : Int//钱币类型
)

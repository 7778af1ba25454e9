package com.template.common.data.db

/**
 * 回收订单；status：0 评估中，1 已驳回，2 评估通过，3 待收款，4 已收款。
 */
data class Recycle(
    var chunDu: String,//纯度
    var type: String,
    var brand: String,
    var waiGuan: String,//外观
    var faPiao: String,//发票
    var time: String,
    var status: Int
)

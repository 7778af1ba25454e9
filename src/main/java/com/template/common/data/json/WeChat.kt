/*
 * Holds one chat group record as strings, including its owner's account and the linked coin ID and
 * type.
 */
package com.template.common.data.json

data class WeChat(
        var id : String,
        var group_name : String,//群名
        var group_master_number : String,//	群主微信号
        var sort : String,
        var product_id1 : String,//钱币ID
        var group_number : String,
        var p_type : String,//钱币类型
        var number_message_bars : String,
        var ROW_NUMBER : String
)

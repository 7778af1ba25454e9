/*
 * Holds one stall's detail as received: two picture lists plus scalar fields, all kept as Strings,
 * hits and stall number included.
 */
package com.template.common.data.net

data class AntiqueStallDetail(
        var pic: List<String>,
        var hot_pic: List<String>,
        var show_time: String,
        var antique_city: String,
        var name: String,
        var hits: String,
        var stall_num: String,
        var address: String,
        var introduction: String,
        var is_identify: String,
        var contact_phone: String,
        var contact_people: String
)

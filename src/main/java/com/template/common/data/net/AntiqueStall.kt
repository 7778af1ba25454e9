/*
 * One stall entry whose fields are all mutable Strings except hot_pic.
 */
package com.template.common.data.net

data class AntiqueStall(
    var pic: String,
    var name: String,
    var hot_pic: List<String>,
    var stall_num: String,
    var hits: String,
    var id: String,
    var location: String,
    var address: String,
    var time: String,
    var identify: String

)

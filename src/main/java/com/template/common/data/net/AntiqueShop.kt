/*
 * One shop entry whose five fields are all mutable String properties.
 */
package com.template.common.data.net

data class AntiqueShop(
    var pic: String,
    var good_num: String,
    var introduction: String,
    var name: String,
    var id: String
)

package com.template.common.data.net

/**
 * A freight offer: from and to addresses, the goods, their weight, distance (0.0 within one city)
 * and shipping cost.
 */
data class GoodsSource(
    var fprovince: String,
    var fromCity: String,
    var area: String,
    var tprovince: String,
    var toCity: String,
    var toarea: String,
    var itemName: String,
    var itemWeight: String,
    var distance: Double,
    var shippingCost: String
)

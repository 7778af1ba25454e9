/*
 * Sits between AntiqueShopResponse and the AntiqueShop entries, holding them in list.
 */
package com.template.common.data.net

data class AntiqueShopWrap(
    var list: List<AntiqueShop> // 包装了数据列表，不含分页参数
)

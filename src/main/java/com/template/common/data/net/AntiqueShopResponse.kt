/*
 * Top-level response object whose physical_list property holds the wrapped shop entries.
 */
package com.template.common.data.net

data class AntiqueShopResponse(
    var physical_list: AntiqueShopWrap
)

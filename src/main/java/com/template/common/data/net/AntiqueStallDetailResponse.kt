/*
 * Wraps one AntiqueStallDetail in its antiqueStall field for parsing.
 */
package com.template.common.data.net

data class AntiqueStallDetailResponse(
        var antiqueStall: AntiqueStallDetail
)

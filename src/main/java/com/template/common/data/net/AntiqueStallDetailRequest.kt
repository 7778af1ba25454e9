/*
 * Requests one stall's detail by id, with an is_main flag and paging.
 */
package com.template.common.data.net

data class AntiqueStallDetailRequest(
        var id: String,
        var is_main: Int,
        var page: Int,
        var pagesize: Int
)

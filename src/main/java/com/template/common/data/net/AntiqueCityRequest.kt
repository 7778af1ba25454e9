/*
 * Asks for one page of antique cities, giving page number and page size.
 */
package com.template.common.data.net

data class AntiqueCityRequest(
    var page: Int,
    var pagesize: Int
)

/*
 * Names by id the single antique city whose details are requested.
 */
package com.template.common.data.net

data class AntiqueCityDetailRequest(
    var id: String
)

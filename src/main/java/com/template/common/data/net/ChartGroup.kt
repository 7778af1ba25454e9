package com.template.common.data.net

/**
 * A chat group of an antique city.
 */
data class ChartGroup(
    var name: String
)

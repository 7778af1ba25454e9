/*
 * Wraps a list of AntiqueCity entries as one response body.
 */
package com.template.common.data.net

data class AntiqueCityResponse(
    var list: MutableList<AntiqueCity>
)

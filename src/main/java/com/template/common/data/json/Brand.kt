package com.template.common.data.json

/**
 * Brand entry of brand.json.
 */
data class Brand(
        var icon : String,
        var name : String,
        var company : String,
        var introduction : String
)

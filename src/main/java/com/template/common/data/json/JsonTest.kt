package com.template.common.data.json

/**
 * Test entry of test.json.
 */
data class JsonTest(
        var id : Int,
        var name : String
)

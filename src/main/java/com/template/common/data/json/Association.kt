/*
 * Holds one association's name, address and phone numbers.
 */
package com.template.common.data.json

data class Association(
        var name : String,//	名字
        var address : String,//	地址
        var phone_number : List<String>//电话
)

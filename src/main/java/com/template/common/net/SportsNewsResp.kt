/*
 * Combines a string code, a message, an integer size and a nullable payload res of type T.
 */
package com.template.common.net

data class SportsNewsResp<T>(var code: String, var msg: String, var size: Int, var res: T?)

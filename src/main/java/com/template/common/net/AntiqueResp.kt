/*
 * Holds an integer code, a message text and an optional payload of type T.
 */
package com.template.common.net

data class AntiqueResp<T>(var code: Int, var msg: String, var data: T?)

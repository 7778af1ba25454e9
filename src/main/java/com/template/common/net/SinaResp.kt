/*
 * Pairs a message string with a nullable payload of type T, without a code field.
 */
package com.template.common.net

data class SinaResp<T>(var msg: String, var data: T?)

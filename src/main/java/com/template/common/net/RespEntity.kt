/*
 * Holds one nullable result of type T, compared by value as a data class.
 */
package com.template.common.net

data class RespEntity<T>(var result: T?)

/*
 * Wraps one nullable entity of type T in a mutable property.
 */
package com.template.common.net

data class RespHelper<T>(var entity: T?)

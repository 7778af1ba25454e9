/*
 * Wraps a single optional result of any type T in a mutable field.
 */
package com.template.common.net

data class CarResp<T>(var result: T?)

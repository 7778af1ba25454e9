/*
 * Holds one nullable list property whose type T is chosen by callers, not fixed to a collection.
 */
package com.template.common.net

data class RespList<T>(var list: T?)

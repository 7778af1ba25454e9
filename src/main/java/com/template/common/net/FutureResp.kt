/*
 * Carries one optional payload of type T in its messageHelper property.
 */
package com.template.common.net

data class FutureResp<T>(var messageHelper:T?)

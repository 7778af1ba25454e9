package com.template.common.data.db

/**
 * 当前用户 (built from the LeanCloud user by UserManager).
 */
data class User(
    var id: Long?,
    var phoneNumber: String?,
    var password: String?,
    var userName: String?,
    var icon: String?,
    var sex: Int,
    var signature: String?
)

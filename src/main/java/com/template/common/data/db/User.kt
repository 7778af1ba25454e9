package com.template.common.data.db

/**
 * 当前用户，由 UserManager 从 LeanCloud 用户生成。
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

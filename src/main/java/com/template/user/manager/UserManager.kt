/*
 * Holds an optional cached User tied to the LeanCloud session. getMUser returns null unless
 * AVUser.currentUser() exists. Otherwise it returns the cached User or one built from the AVUser's
 * fields.
 */
package com.template.user.manager

import cn.leancloud.AVUser

import com.template.common.data.db.User

object UserManager {

    private var mUser: User? = null

    fun setMUser(mUser: User?) {
        UserManager.mUser = mUser
    }

    /**
     * With nothing cached, a new User is built on every call and is not stored.
     */
    fun getMUser(): User? {
        AVUser.currentUser()?.let { user ->
            return mUser ?: createUser(user)
        }
        return null
    }

    private fun createUser(avUser: AVUser): User {
        return User(
            avUser.getLong("id"),
            avUser.mobilePhoneNumber,
            avUser.password,
            avUser.username,
            avUser.getString("icon"),
            avUser.getInt("sex"),
            avUser.getString("signature")
        )
    }

    /**
     * Does nothing without a current AVUser; otherwise copies its fields onto the object getMUser
     * returns.
     */
    fun updateUser() {
        val avUser = AVUser.currentUser()
        getMUser()?.apply {
            avUser?.let { user ->
                id = user.getLong("id")
                phoneNumber = user.mobilePhoneNumber
                password = user.password
                userName = user.username
                icon = user.getString("icon")
                sex = user.getInt("sex")
                signature = user.getString("signature")
            }
        }
    }
}

/*
 * Shared string keys that code passes to LiveDataBus.get().with to pick an event channel, as
 * LoginActivity does with LOGIN_SUCCESS.
 */
package com.template.common.utils

object LiveDataBusKeys {
    /**
     * 登录成功
     */
    const val LOGIN_SUCCESS = "login_success"

    /**
     * 退出登录
     */
    const val LOGIN_OUT_SUCCESS = "login_out_success"

    /**
     * 用户信息变化
     */
    const val USER_INFO_CHANGED = "user_info_changed"

    /**
     * 搜索
     */
    const val TO_SEARCH = "to_search"

    /**
     * 设置已读
     */
    const val SET_READ = "set_read"
}

package com.template.common.data.db

/**
 * 消息; isRead is 1 for a read message.
 */
data class Message(
    var title: String,
    var subTitle: String,
    var time: String,
    var isRead: Int
)

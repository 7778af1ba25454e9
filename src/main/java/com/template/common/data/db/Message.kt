package com.template.common.data.db

/**
 * 消息；已读时 isRead 为 1。
 */
data class Message(
    var title: String,
    var subTitle: String,
    var time: String,
    var isRead: Int
)

package com.template.common.data.db

/**
 * 收藏/足迹记录 (a row of DBDataManager's likes table); type tells the kind, e.g. "product" or
 * "footprint", and likeId names the liked item (an id, or the item itself as JSON).
 */
data class Like(
    var id: Long?,
    var userId: Long?,
    var likeId: String,
    var type: String,
    var time: Long
)

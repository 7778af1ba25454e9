package com.template.common.data.db

/**
 * A row of DBDataManager's likes table: type is the kind ("product", "footprint", ...), likeId the
 * liked item (an id, or the item itself as JSON).
 */
data class Like(
    var id: Long?,
    var userId: Long?,
    var likeId: String,
    var type: String,
    var time: Long
)

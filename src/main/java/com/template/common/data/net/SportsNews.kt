package com.template.common.data.net

/**
 * A sports news row: picture url (empty for none), title and time.
 */
data class SportsNews(
    var imgpath: String,
    var title: String,
    var createtime: String
)

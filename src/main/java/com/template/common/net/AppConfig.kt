package com.template.common.net

/**
 * What the app config answers: the screen the splash opens (type "main", "web", "browser" or
 * "update") and the url that screen shows.
 */
data class AppConfig(var type: String?, var url: String?)

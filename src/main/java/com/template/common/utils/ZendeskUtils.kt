package com.template.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import zendesk.standin.ChatActivity

/**
 * Online service. The Zendesk chat SDK is not available; its stand-in chat screen needs no set-up.
 */
object ZendeskUtils {

    fun init(context: Context) {
        // Nothing to initialise for the stand-in chat screen.
    }

    fun toChat(context: Context) {
        val intent = Intent(context, ChatActivity::class.java)
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

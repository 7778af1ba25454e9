package com.template.common.manager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.template.common.data.db.Like

/**
 * The local database of each user's likes and footprints; the Application calls init(context) first.
 */
object DBDataManager {

    private const val TABLE = "likes"
    private var helper: SQLiteOpenHelper? = null

    /**
     * Calling init again closes the previous helper first, so only one helper stays open.
     */
    fun init(context: Context) {
        helper?.close()
        // onUpgrade does nothing, so raising the version leaves existing tables as they are.
        helper = object : SQLiteOpenHelper(context.applicationContext, "template.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // user_id may be NULL, and likes with no user are stored that way; like_id, type
                // and time are required.
                db.execSQL(
                    "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, " +
                            "like_id TEXT NOT NULL, type TEXT NOT NULL, time INTEGER NOT NULL)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    private fun db(): SQLiteDatabase =
        checkNotNull(helper) { "DBDataManager.init(context) was not called" }.writableDatabase

    /** Returns the stored like, or null when the insert fails. */
    fun insertLike(userId: Long?, likeId: String, type: String, time: Long): Like? {
        val values = ContentValues().apply {
            put("user_id", userId)
            put("like_id", likeId)
            put("type", type)
            put("time", time)
        }
        // insert returns the new row id, or -1 when the row could not be written.
        val id = db().insert(TABLE, null, values)
        return if (id == -1L) null else Like(id, userId, likeId, type, time)
    }

    /** True when a row was deleted. */
    fun deleteLike(like: Like): Boolean {
        // A like that was never stored has no id, so nothing is deleted.
        val id = like.id ?: return false
        return db().delete(TABLE, "id = ?", arrayOf(id.toString())) > 0
    }

    /** The newest like of this user, item and type, or null. */
    fun loadLikeByLikeId(userId: Long?, likeId: String, type: String): Like? =
        query(userId, "like_id = ? AND type = ?", arrayOf(likeId, type)).firstOrNull()

    /** This user's likes of a type, newest first. */
    fun loadLikeByType(userId: Long?, type: String): List<Like> = query(userId, "type = ?", arrayOf(type))

    private fun query(userId: Long?, selection: String, args: Array<String>): List<Like> {
        // A null user id can't be bound as an argument, so it is matched with IS NULL.
        val userSelection = if (userId == null) "user_id IS NULL" else "user_id = ?"
        // The user id goes first to match the placeholder order of "user_id = ? AND ...".
        val allArgs = if (userId == null) args else arrayOf(userId.toString()) + args
        // Newest time first; equal times fall back to the higher id, so firstOrNull gives the row
        // inserted last.
        db().query(TABLE, null, "$userSelection AND $selection", allArgs, null, null, "time DESC, id DESC")
            .use { cursor ->
                val likes = ArrayList<Like>()
                while (cursor.moveToNext()) likes.add(cursor.toLike())
                return likes
            }
    }

    /**
     * user_id is checked with isNull first, because getLong would turn NULL into 0.
     */
    private fun Cursor.toLike() = Like(
        getLong(getColumnIndexOrThrow("id")),
        if (isNull(getColumnIndexOrThrow("user_id"))) null else getLong(getColumnIndexOrThrow("user_id")),
        getString(getColumnIndexOrThrow("like_id")),
        getString(getColumnIndexOrThrow("type")),
        getLong(getColumnIndexOrThrow("time"))
    )
}

/*
 * Tests DBDataManager's like records, each keyed by user id, item id and type: inserting them,
 * looking one up, listing by type and deleting. The assertions expect no other likes for these
 * users and types to exist when each test starts.
 */
package com.template.common.manager

import com.syrifen.template.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DBDataManagerTest : AppTest() {

    @Test
    fun likesAreFoundByUserItemAndType() {
        // The !! is needed because insertLike returns a nullable like. The returned like is later
        // compared by equals with the one loaded back.
        val like = DBDataManager.insertLike(1L, "A", "product", 100L)!!
        DBDataManager.insertLike(1L, "A", "footprint", 200L)
        DBDataManager.insertLike(2L, "A", "product", 300L)
        DBDataManager.insertLike(1L, "B", "product", 400L)

        assertEquals(like, DBDataManager.loadLikeByLikeId(1L, "A", "product"))
        // User 2 liked only A, and B belongs to user 1, so a lookup has to match all three keys.
        assertNull(DBDataManager.loadLikeByLikeId(2L, "B", "product"))
        // Newest first, only this user's rows of this type.
        assertEquals(listOf("B", "A"), DBDataManager.loadLikeByType(1L, "product").map { it.likeId })

        // The first delete reports true; deleting the same like again finds no row and gives
        // false.
        assertTrue(DBDataManager.deleteLike(like))
        assertNull(DBDataManager.loadLikeByLikeId(1L, "A", "product"))
        assertFalse(DBDataManager.deleteLike(like))
        // User 1's footprint like of item A survives, so the delete removed only the row with the
        // product type, not every row for that item.
        assertEquals(listOf(200L), DBDataManager.loadLikeByType(1L, "footprint").map { it.time })
    }

    @Test
    fun aUserWithoutIdHasOwnLikes() {
        // A null user id is a key of its own: its likes are not listed for user 1.
        DBDataManager.insertLike(null, "N", "news", 1L)
        assertEquals("N", DBDataManager.loadLikeByType(null, "news").single().likeId)
        assertTrue(DBDataManager.loadLikeByType(1L, "news").isEmpty())
    }
}

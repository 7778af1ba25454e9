/*
 * Checks JsonDataManager's readers of JSON bundled with the app, both the paged readers and the
 * ones that return a whole list.
 */
package com.template.common.manager

import com.syrifen.template.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonDataManagerTest : AppTest() {

    @Test
    fun pagesByIndexAndLength() {
        // test.json holds 25 entries, zhishi.json 13.
        assertEquals((1..10).toList(), JsonDataManager.getJsonTest(app, 0).map { it.id })
        // The index counts pages of the given length from 0. Index 1 with length 5 covers ids
        // 6..10, and with the default length of 10, index 2 covers 21..25.
        assertEquals((6..10).toList(), JsonDataManager.getJsonTest(app, 1, 5).map { it.id })
        assertEquals((21..25).toList(), JsonDataManager.getJsonTest(app, 2).map { it.id })
        // A page past the end gives an empty list, not an error.
        assertTrue(JsonDataManager.getJsonTest(app, 3).isEmpty())
        assertEquals(10, JsonDataManager.getKnowledge(app, 0).size)
        // 13 entries in pages of 10 leave entries 11..13 on page 1, so its last title is that of
        // entry 13.
        assertEquals("古玩知识第13讲", JsonDataManager.getKnowledge(app, 1).last().title)
        assertTrue(JsonDataManager.getKnowledge(app, 2).isEmpty())
    }

    @Test
    fun loadsTheBundledLists() {
        assertEquals(8, JsonDataManager.getAntiqueCoin(app).size)
        assertEquals("开元通宝", JsonDataManager.getAntiqueCoin(app)[3].name)
        // The three associations carry 2, 1 and 0 phone numbers, so an entry with an empty phone
        // list still loads.
        assertEquals(listOf(2, 1, 0), JsonDataManager.getAssociationData(app).map { it.phone_number.size })
        assertEquals("qianbi_001", JsonDataManager.getWeChat(app)[0].group_master_number)
        assertEquals(3, JsonDataManager.getBrand(app).size)
    }
}

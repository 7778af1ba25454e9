package com.template.common.net

import com.syrifen.template.AppTest
import com.syrifen.template.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The data API calls as the screens make them, against the stand-in server. */
class RetrofitManagerTest : AppTest() {

    /** Makes one call and waits for the answer its callback gets. */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        val box = arrayOfNulls<Any>(1)
        var answered = false
        call { box[0] = it; answered = true }
        idleUntil { answered }
        @Suppress("UNCHECKED_CAST")
        return box[0] as T
    }

    @Test
    fun citiesComePageByPage() {
        val first = answer { RetrofitManager.getAntiqueCity(1, it) }.map { it.id }
        val second = answer { RetrofitManager.getAntiqueCity(2, it) }.map { it.id }
        assertEquals(RetrofitManager.PAGE_SIZE, first.size)
        assertTrue(second.isNotEmpty() && second.none { it in first })
        assertTrue(answer { RetrofitManager.getAntiqueCity(9, it) }.isEmpty())
    }

    @Test
    fun cityDetailAndShopsAreLookedUpById() {
        val detail = answer { RetrofitManager.getAntiqueCityDetail("3270", it) }
        assertEquals("北京潘家园", detail.name)
        assertEquals("北京潘家园藏友群", detail.chatGroups[0].name)
        assertTrue(detail.contact.isNotEmpty())
        assertEquals(3, answer { RetrofitManager.getAntiqueStop("3270", it) }.size)

        val plain = answer { RetrofitManager.getAntiqueCityDetail("1102", it) }
        assertTrue(plain.chatGroups.isEmpty() && plain.contact.isEmpty())
        assertTrue(answer { RetrofitManager.getAntiqueStop("1102", it) }.isEmpty())
    }

    @Test
    fun stallsAndStallDetail() {
        val first = answer { RetrofitManager.getAntiqueStall(1, it) }
        val second = answer { RetrofitManager.getAntiqueStall(2, it) }
        assertTrue(first.map { it.id }.containsAll(listOf("452", "2937", "1384")))
        assertTrue(second.isNotEmpty() && second.none { s -> first.any { it.id == s.id } })

        val detail = answer { RetrofitManager.getAntiqueStallDetail("452", it) }
        assertEquals(first.first { it.id == "452" }.name, detail.name)
        assertEquals("王经理", detail.contact_people)
        assertEquals("", answer { RetrofitManager.getAntiqueStallDetail("1201", it) }.contact_phone)
    }

    @Test
    fun unknownIdsGetNoDetailAndNoShops() {
        var detailCalled = false
        RetrofitManager.getAntiqueCityDetail("0000") { detailCalled = true }
        RetrofitManager.getAntiqueStallDetail(null) { detailCalled = true }
        assertTrue(answer { RetrofitManager.getAntiqueStop("0000", it) }.isEmpty())
        // Both detail calls have long been answered by the time a third one has.
        answer { RetrofitManager.getAntiqueCityDetail("3270", it) }
        assertFalse(detailCalled)
    }

    @Test
    fun newsComePageByPage() {
        val first = answer { RetrofitManager.loadFuturesNews(1, it) }
        val second = answer { RetrofitManager.loadFuturesNews(2, it) }
        assertEquals(RetrofitManager.PAGE_SIZE, first.size)
        assertTrue(second.isNotEmpty() && second.none { it in first })
    }

    @Test
    fun productsAreFoundByKeywordAndPaged() {
        val nylon = answer { RetrofitManager.getProducts("尼龙手套", 1, it) }
        assertTrue(nylon.isNotEmpty() && nylon.all { it.title.contains("尼龙手套") })
        val first = answer { RetrofitManager.getProducts("手套", 1, it) }
        val second = answer { RetrofitManager.getProducts("手套", 2, it) }
        assertEquals(RetrofitManager.PAGE_SIZE, first.size)
        assertTrue(second.isNotEmpty() && second.none { it in first })
        assertTrue(answer { RetrofitManager.getProducts("自行车", 1, it) }.isEmpty())
    }

    @Test
    fun gaoYongLinkIsBuiltFromTheTaoId() {
        assertTrue(answer { RetrofitManager.convertGaoYong("600137", it) }!!.endsWith("id=600137"))
        assertNull(answer { RetrofitManager.convertGaoYong("", it) })
    }
}

package com.template.common.net

import com.syrifen.template.AppTest
import com.syrifen.template.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** RetrofitManager's own rules: error answers reach no detail callback and give empty lists or null. */
class RetrofitManagerTest : AppTest() {

    /** Makes one call and waits for the answer its callback gets. */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        // Holds the answer, null included; answered tells a null answer from no answer yet.
        val box = arrayOfNulls<Any>(1)
        var answered = false
        call { box[0] = it; answered = true }
        idleUntil { answered }
        @Suppress("UNCHECKED_CAST")
        return box[0] as T
    }

    @Test
    fun unknownIdsGetNoDetailAndNoShops() {
        var detailCalled = false
        RetrofitManager.getAntiqueCityDetail("0000") { detailCalled = true }
        RetrofitManager.getAntiqueStallDetail(null) { detailCalled = true }
        assertTrue(answer { RetrofitManager.getAntiqueShop("0000", it) }.isEmpty())
        // Both detail calls have long been answered by the time a third one has.
        answer { RetrofitManager.getAntiqueCityDetail("3270", it) }
        assertFalse(detailCalled)
    }

    @Test
    fun gaoYongLinkOnlyForAKnownProduct() {
        assertNotNull(answer { RetrofitManager.convertGaoYong("600137", it) })
        // "999999" is not a known product, so the callback gets null.
        assertNull(answer { RetrofitManager.convertGaoYong("999999", it) })
    }
}

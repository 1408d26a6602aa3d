/*
 * Checks that Gson maps JSON onto the app's response models: the status flags of HttpData taken
 * from errorCode, the last-page flag of a paged HttpListData, and the line lists of VpnLineInfo
 * and LinesModel. Each test parses inline JSON with a new Gson and asserts on the resulting
 * fields, so a renamed JSON key or a changed default shows up here.
 */
package com.example.newwebtool.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest {
    /**
     * Builds one page of a 25-item list at 10 per page with the given index. The TypeToken keeps
     * the String type argument, which a plain class literal would lose to erasure, and only the
     * inner ListBean is returned.
     */
    private fun page(index: Int): HttpListData.ListBean<String> = Gson().fromJson<HttpListData<String>>(
        """{"errorCode": 0, "data": {"totalNumber": 25, "pageSize": 10, "pageIndex": $index, "items": ["x"]}}""",
        object : TypeToken<HttpListData<String>>() {}.type).data

    @Test
    fun responseStatusIsReadFromTheErrorCode() {
        // With errorCode absent, the response still counts as a success and not as an expired
        // token.
        val ok = Gson().fromJson("""{"data": "d"}""", HttpData::class.java)
        assertTrue(ok.isRequestSuccess)
        assertFalse(ok.isTokenInvalidation)
        // 1001 is the code asserted to mean an invalid token, and errorMsg is read back through
        // message.
        val expired = Gson().fromJson("""{"errorCode": 1001, "errorMsg": "expired"}""", HttpData::class.java)
        assertFalse(expired.isRequestSuccess)
        assertTrue(expired.isTokenInvalidation)
        assertEquals("expired", expired.message)
        // Other error codes, such as 500 here, are not read as token invalidation.
        assertFalse(Gson().fromJson("""{"errorCode": 500}""", HttpData::class.java).isTokenInvalidation)
    }

    @Test
    fun lastPageIsReachedFromPageThreeOfTwentyFiveByTen() {
        // With 25 items at 10 per page, pages 1 and 2 are full and page 3 holds the last 5. So
        // index 3 is the last page and index 2 is not, which means pageIndex is expected to count
        // from 1.
        assertFalse(page(2).isLastPage)
        assertTrue(page(3).isLastPage)
        assertEquals(listOf("x"), page(3).items)
    }

    @Test
    fun lineListsAreParsed() {
        val info = Gson().fromJson("""{"code": 200, "data": {"total": 1, "records": [
            {"lineName": "Tokyo", "vmess": "vmess://t", "serverPort": 443, "isOnline": 1}]}}""", VpnLineInfo::class.java)
        val record = info.data.records.single()
        assertEquals(listOf("Tokyo", "vmess://t", 443, 1), listOf(record.lineName, record.vmess, record.serverPort, record.isOnline))
        // A data object without records leaves records null rather than an empty list.
        assertNull(Gson().fromJson("""{"data": {}}""", VpnLineInfo::class.java).data.records)

        val lines = Gson().fromJson("""{"url": "https://a.example", "lines": [{"name": "Seoul", "address": "trojan://s"}]}""",
            LinesModel::class.java)
        assertEquals("https://a.example", lines.url)
        // isChoose is absent from the JSON and is expected to come out false.
        assertEquals(listOf("Seoul", "trojan://s", false), lines.lines.map { listOf(it.name, it.address, it.isChoose) }.single())
    }
}

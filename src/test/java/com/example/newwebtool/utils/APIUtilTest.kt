/*
 * Runs APIUtil's GET and POST helpers under Robolectric against a local HTTPS test server and
 * checks what reaches the RequestCallback and the toast. Each test fills server.routes with a
 * status and a body per host and path. It then calls a helper through run, which blocks until the
 * callback fires, and reads the body, the request the server recorded, or the latest toast text.
 * The server is closed after every test.
 */
package com.example.newwebtool.utils

import android.widget.TextView
import com.example.newwebtool.TestHttpsServer
import com.example.newwebtool.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class APIUtilTest {
    private val server = TestHttpsServer()

    @After
    fun stop() = server.close()

    /** Calls onSuccess with the body, or onFailure with null. */
    private class Result : APIUtil.RequestCallback {
        // Both callback methods set done, so run can wait for success and failure alike.
        var done = false
        var body: String? = null
        override fun onSuccess(response: String?) { body = response; done = true }
        override fun onFailure() { done = true }
    }

    /**
     * Hands a new Result to the request, then uses waitUntil to hold the test until either
     * callback method has run.
     */
    private fun run(request: (Result) -> Unit) = Result().also { result ->
        request(result)
        waitUntil { result.done }
    }

    /**
     * Reads the text of the most recent toast through its message TextView; the !! fails the test
     * if the toast has no view.
     */
    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun getAndPostHandTheBodyOn() {
        val context = RuntimeEnvironment.getApplication()
        server.routes["config.example/get"] = 200 to "got"
        server.routes["config.example/post"] = 200 to "posted"
        assertEquals("got", run { APIUtil.getRequest(context, "https://config.example/get", it) }.body)
        assertEquals("posted", run { APIUtil.postRequest(context, "https://config.example/post", """{"a":1}""", it) }.body)
        // The server records the body it received under the route, which shows that postRequest
        // sends the JSON unchanged.
        assertEquals("""{"a":1}""", server.requests["config.example/post"])
    }

    @Test
    fun errorStatusOrRefusedConnectionFailsWithAToast() {
        val context = RuntimeEnvironment.getApplication()
        server.routes["config.example/post"] = 500 to "broken"
        // No route is set for this path, and the test expects a 404. The toast then starts with
        // the request url, followed directly by the error code.
        assertEquals(null, run { APIUtil.getRequest(context, "https://config.example/missing", it) }.body)
        assertTrue(lastToast(), lastToast().startsWith("request url:https://config.example/missingerror code:404,"))
        assertEquals(null, run { APIUtil.postRequest(context, "https://config.example/post", "{}", it) }.body)
        // For a failed POST, the expected toast has no request url in front, only the error code.
        assertTrue(lastToast(), lastToast().startsWith("error code:500,"))
        // Nothing answers on port 1 of localhost, so no status arrives. Code -1 is expected,
        // followed by the failure message prefix.
        assertEquals(null, run { APIUtil.getRequest(context, "https://localhost:1/", it) }.body)
        assertTrue(lastToast(), lastToast().startsWith("request url:https://localhost:1/error code:-1,message:请求失败: "))
    }
}

/*
 * Checks how the launcher picks the site: it reads a comma-separated address list from the config
 * url, prefers the cached address while it is listed and answers, otherwise takes the first
 * address that answers and caches it. When the config cannot be used it opens the cached address,
 * or the default site with a failure toast when nothing is cached.
 */
package com.example.newwebtool

import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The launcher picks the site from https://config.example/urls.json; dead.example never answers. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Both sites answer with status 200, which URLReachabilityChecker counts as reachable.
     */
    private val server = TestHttpsServer().apply {
        routes["site-a.example/"] = 200 to "a"
        routes["site-b.example/"] = 200 to "b"
    }

    @After
    fun stop() = server.close()

    /** Runs the splash with this config answer and cached address; the url MainActivity opens with. */
    private fun openedUrl(status: Int, body: String, cached: String?): String {
        server.routes["config.example/urls.json"] = status to body
        // Clears stored values so each run starts from only the given cached address.
        Hawk.deleteAll()
        cached?.let { Hawk.put("HAWK_CACHE_URL", it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The hand-over is asynchronous, so the looper is pumped until the start is recorded.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.getStringExtra("url")!!
    }

    @Test
    fun firstAddressThatAnswersIsOpenedAndCached() {
        assertEquals("https://site-b.example",
            openedUrl(200, """{"url": "https://dead.example,https://site-b.example,"}""", null))
        assertEquals("https://site-b.example", Hawk.get<String>("HAWK_CACHE_URL"))
    }

    @Test
    fun cachedAddressInTheListIsOpenedOnlyWhileItAnswers() {
        val config = """{"url": "https://dead.example,https://site-a.example,https://site-b.example"}"""
        // The cached site-b is listed and answers, so it wins over the earlier site-a.
        assertEquals("https://site-b.example", openedUrl(200, config, "https://site-b.example"))
        // The cached dead.example does not answer, so the first answering address, site-a, is
        // taken.
        assertEquals("https://site-a.example", openedUrl(200, config, "https://dead.example"))
    }

    @Test
    fun failedConfigOpensTheCachedAddressElseTheDefault() {
        // A 500 config answer falls back to the cached address, with no toast.
        assertEquals("https://site-a.example", openedUrl(500, "", "https://site-a.example"))
        assertFalse(ShadowToast.showedCustomToast("请求失败", android.R.id.message))
        // A body without the url key is also unusable; with nothing cached the default site opens
        // and the toast shows.
        assertEquals("https://default.example", openedUrl(200, """{"urls": "https://site-a.example"}""", null))
        assertTrue(ShadowToast.showedCustomToast("请求失败", android.R.id.message))
    }
}

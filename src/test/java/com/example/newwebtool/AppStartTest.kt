/*
 * Runs the real launcher and follows it into the main screen, checking the handed-over url, the
 * failure toast and the page the web view loads; the main screen's shown texts and page are
 * printed to the test log.
 */
package com.example.newwebtool

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The launcher, with no config server reachable, hands over to the main screen on the default site. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val screens = Screens()

    @Test
    fun splashOpensMainScreenOnTheDefaultSite() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The hand-over is asynchronous, so waitUntil pumps the main looper until an activity
        // start is recorded.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals("https://default.example", next.getStringExtra("url"))
        assertEquals(true, ShadowToast.showedCustomToast("请求失败", android.R.id.message))

        // The splash's own start intent is reused, so the main screen gets exactly the url extra
        // the splash chose.
        val main = screens.open(MainActivity::class.java, next)
        val root = main.findViewById<android.view.View>(android.R.id.content)
        // MainActivity's web view is the first child of llContent.
        val web = main.findViewById<android.widget.LinearLayout>(R.id.llContent).getChildAt(0) as WebView
        assertEquals("https://default.example", shadowOf(web).lastLoadedUrl)
        println("Main screen:\n" + describeScreen(root))
    }
}

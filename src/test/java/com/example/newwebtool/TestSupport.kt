package com.example.newwebtool

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** Runs the main looper, with short sleeps for background threads, until done() holds (at most 15 s). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Opens screens (forgetting the activities they start on opening, such as a permission request)
 * and destroys them after the test, so that none stays subscribed to EventBus.
 */
class Screens : ExternalResource() {
    private val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also {
            opened += it
            shadowOf(it.get()).clearNextStartedActivities()
        }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = start(cls, intent).get()

    override fun after() = opened.forEach { it.destroy() }
}

/** What a person sees: the shown texts and the page loaded in each web view. */
fun describeScreen(view: View): String = when {
    !view.isShown -> ""
    view is WebView -> "[page ${shadowOf(view).lastLoadedUrl}]\n"
    view is TextView -> "${view.text}\n"
    view is ViewGroup -> (0 until view.childCount).joinToString("") { describeScreen(view.getChildAt(it)) }
    else -> ""
}

/**
 * HTTPS on 127.0.0.1:443, where the hosts file points the app's fixed hosts, with the certificate
 * that the test JVM trusts. Answers "host/path" from [routes] (status to body), else 404.
 */
class TestHttpsServer : AutoCloseable {
    val routes = ConcurrentHashMap<String, Pair<Int, String>>()
    val requests = ConcurrentHashMap<String, String>()
    val hits = AtomicInteger()
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)

    init {
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keyStore.load(it, "changeit".toCharArray()) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, "changeit".toCharArray())
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keys.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.createContext("/") { exchange ->
            val key = exchange.requestHeaders.getFirst("Host").substringBefore(':') + exchange.requestURI.path
            requests[key] = exchange.requestBody.readBytes().decodeToString()
            hits.incrementAndGet()
            val (status, body) = routes[key] ?: (404 to "")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}

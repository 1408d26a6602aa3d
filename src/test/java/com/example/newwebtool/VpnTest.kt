/*
 * Covers the VPN flow around MainActivity: the line list fetched from the test server whenever the
 * screen resumes, the draggable floating button that opens the line picker, the picker that marks,
 * confirms and posts a line over EventBus, and the VPN start after user consent. The test
 * subscribes to EventBus itself to record posted events, and stop() resets the shared line list
 * and chosen index so one test cannot leak into the next.
 */
package com.example.newwebtool

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.newwebtool.model.EventBase
import com.example.newwebtool.model.EventVpnPack
import com.example.newwebtool.model.VpnNodeInfo
import com.example.newwebtool.view.DragFloatView
import com.lzy.okgo.OkGo
import com.v2ray.ang.VpnManagerDiy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VpnTest {
    @get:Rule
    val screens = Screens()
    /**
     * Starts with no routes, so any request a test has not set up gets 404.
     */
    private val server = TestHttpsServer()
    private val posted = mutableListOf<EventBase>()

    /**
     * Records events only after openPicker registers this test.
     */
    @Subscribe
    fun onEvent(event: EventBase) {
        posted += event
    }

    @After
    fun stop() {
        server.close()
        // Only picker tests register, so the check skips unregistering in the others.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // These companion values outlive the activities and would otherwise carry over to the next
        // test.
        MyApplication.mVpnLineInfo.clear()
        LineVpnChooseActivity.lineChoose = 0
    }

    /**
     * start keeps the controller so a test can pause and resume the screen.
     */
    private fun startMain() = screens.start(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("url", "https://site-a.example"))

    private fun openMain(): MainActivity = startMain().get()

    /**
     * Advances the main looper clock so delayed work, such as the button's snap, runs.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun linesAreFetchedOnEveryResumeAndABadBodyKeepsThem() {
        // The lines come as a JSON array of objects with name and address.
        server.routes["vpnlines.example/trojin.json"] = 200 to """[{"name": "Tokyo", "address": "trojan://tokyo"}]"""
        val main = startMain()
        // The fetch runs off the main thread, hence the wait.
        waitUntil { MyApplication.mVpnLineInfo.isNotEmpty() }
        assertEquals(listOf(VpnNodeInfo("Tokyo", "trojan://tokyo")), MyApplication.mVpnLineInfo)

        server.routes["vpnlines.example/trojin.json"] = 200 to "not json"
        val hits = server.hits.get()
        // Pausing and resuming makes the screen fetch the list again.
        main.pause().resume()
        // Waits until the new request has been served and OkGo has no call left running.
        waitUntil { server.hits.get() > hits && OkGo.getClient().dispatcher.runningCallsCount() == 0 }
        // Runs the response handling queued on the main looper, then a body that is not JSON must
        // have left the old line in place.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(VpnNodeInfo("Tokyo", "trojan://tokyo")), MyApplication.mVpnLineInfo)
    }

    @Test
    fun floatingButtonDragsWithinItsParentSnapsToASideAndClicksOpenThePicker() {
        val main = openMain()
        val button = main.findViewById<DragFloatView>(R.id.tvTransferNet)
        val parent = button.parent as android.view.View
        // Largest x that keeps the button inside its parent.
        val maxX = (parent.width - button.width).toFloat()
        fun touch(action: Int, x: Float, y: Float) = button.dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // A move far past the parent is clamped to its bottom-right corner.
        touch(MotionEvent.ACTION_MOVE, 5000f, 5000f)
        assertEquals(maxX, button.x)
        assertEquals((parent.height - button.height).toFloat(), button.y)
        // The button moves by the finger's shift since the previous event, starting from the
        // clamped spot: maxX + (20 - maxX) gives x = 20.
        touch(MotionEvent.ACTION_MOVE, 5000f - maxX + 20f, 5000f)
        assertEquals(20f, button.x)
        touch(MotionEvent.ACTION_UP, 5000f - maxX + 20f, 5000f)
        // On release the button snaps to the nearer side; at x = 20 that is the left edge, 0.
        idle(500)
        assertEquals(0f, button.x)
        // A drag is not a click, so no picker opens.
        assertEquals(null, shadowOf(main).nextStartedActivity)

        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // Six 10-pixel steps, 60 pixels in all, still count as a drag.
        for (step in 1..6) touch(MotionEvent.ACTION_MOVE, 100f + 10 * step, 100f)
        touch(MotionEvent.ACTION_UP, 160f, 100f)
        idle(500)
        assertEquals(0f, button.x)
        assertEquals(null, shadowOf(main).nextStartedActivity)

        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // A shift of 10 on each axis counts as a click, so release opens the picker.
        touch(MotionEvent.ACTION_MOVE, 110f, 110f)
        touch(MotionEvent.ACTION_UP, 110f, 110f)
        assertEquals(LineVpnChooseActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    private fun openPicker(): LineVpnChooseActivity {
        // The middle line has an empty address, which the refusal test relies on.
        MyApplication.mVpnLineInfo.addAll(listOf(VpnNodeInfo("Tokyo", "trojan://tokyo"),
            VpnNodeInfo("Broken", ""), VpnNodeInfo("Seoul", "trojan://seoul")))
        // Registered before opening so events the picker posts reach onEvent.
        EventBus.getDefault().register(this)
        return screens.open(LineVpnChooseActivity::class.java)
    }

    private fun LineVpnChooseActivity.row(index: Int) =
        findViewById<RecyclerView>(R.id.rvLine).findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * Rows whose flag shows the selected icon, judged by the drawable's resource id.
     */
    private fun LineVpnChooseActivity.markedRows() = (0 until 3).filter {
        shadowOf(row(it).findViewById<ImageView>(R.id.imgFlag).drawable).createdFromResId == R.mipmap.ic_vpn_select
    }

    @Test
    fun pickerMarksTheChosenLineAndConfirmsALineWithAnAddress() {
        LineVpnChooseActivity.lineChoose = 1
        val picker = openPicker()
        assertEquals("Seoul", picker.row(2).findViewById<TextView>(R.id.tvLineName).text.toString())
        // lineChoose set before opening decides which row starts marked.
        assertEquals(listOf(1), picker.markedRows())
        assertEquals(R.mipmap.ic_vpn_unselected,
            shadowOf(picker.row(0).findViewById<ImageView>(R.id.imgFlag).drawable).createdFromResId)

        // Clicking a row moves the mark; lineChoose changes only on confirm.
        picker.row(2).findViewById<android.view.View>(R.id.rootView).performClick()
        // Lets the queued UI refresh run before the marks are read.
        idle(100)
        assertEquals(listOf(2), picker.markedRows())
        picker.findViewById<android.view.View>(R.id.tvSure).performClick()
        assertEquals(2, LineVpnChooseActivity.lineChoose)
        // Confirming posts exactly one event, carrying the chosen line's address, and finishes the
        // picker.
        assertEquals(listOf<EventBase>(EventVpnPack("trojan://seoul")), posted)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun pickerRefusesALineWithoutAddressDisconnectsAndGoesBack() {
        LineVpnChooseActivity.lineChoose = 1
        val picker = openPicker()
        // The marked line has an empty address, so confirming shows a toast, keeps the screen and
        // leaves lineChoose at 1.
        picker.findViewById<android.view.View>(R.id.tvSure).performClick()
        assertTrue(ShadowToast.showedCustomToast("无效线路,请选择其他线路", android.R.id.message))
        assertFalse(picker.isFinishing)
        assertEquals(1, LineVpnChooseActivity.lineChoose)

        picker.findViewById<android.view.View>(R.id.tvClose).performClick()
        // tvClose posts an event of type 201, the type that stops the VPN in the last test.
        assertEquals(listOf(201), posted.map { it.type })
        picker.findViewById<android.view.View>(R.id.backIv).performClick()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun vpnStartsAfterConsentReloadsThePageAndStops() {
        val main = openMain()
        val web = main.findViewById<LinearLayout>(R.id.llContent).getChildAt(0) as WebView
        val consent = Intent("android.net.vpn.CONSENT")
        // A non-null prepare result means the system still needs user consent, so the screen
        // launches that intent first.
        ShadowVpnService.setPrepareResult(consent)
        EventBus.getDefault().post(EventVpnPack("trojan://tokyo"))
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(consent.action, asked.intent.action)
        idle(100)
        // Nothing reloads while consent is pending.
        assertEquals(0, shadowOf(web).reloadInvocations)

        // After consent prepare returns null, as it does once the user has approved.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        idle(100)
        // Starting is a single broadcast carrying the line's link, after which the page reloads
        // once.
        val started = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.single()
        assertEquals("trojan://tokyo", started.getStringExtra(VpnManagerDiy.EXTRA_LINK))
        assertEquals(1, shadowOf(web).reloadInvocations)

        // A type-201 event stops the VPN, shown by a last broadcast with the stopped action.
        EventBus.getDefault().post(EventBase(201))
        assertEquals(VpnManagerDiy.ACTION_STOPPED,
            shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().action)
    }
}

/*
 * Drives MainActivity through its page loading, back handling, file chooser, camera permission and
 * notification paths. Screens opens each activity and clears the starts made while opening, so a
 * test sees only the starts it triggers, and destroys every opened activity afterwards. chooseFile
 * hands a file-chooser request to the web view's chrome client and returns a one-slot holder the
 * callback fills; answerPermissions delivers a permission result the way the system would.
 */
package com.example.newwebtool

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val screens = Screens()

    private fun open(url: String?): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // A null url opens the screen without the extra, the case in which nothing is loaded.
        url?.let { intent.putExtra("url", it) }
        return screens.open(MainActivity::class.java, intent)
    }

    private fun MainActivity.webView() = findViewById<LinearLayout>(R.id.llContent).getChildAt(0) as WebView

    /** Asks the page's chrome client for a file chooser; returns what reaches its callback. */
    private fun MainActivity.chooseFile(type: String, capture: Boolean): Array<Array<Uri>?> {
        // Stays null until the callback runs, and a null passed by the callback also leaves it
        // null, so tests preset an empty array to tell a cancel apart from no answer at all.
        val received = arrayOfNulls<Array<Uri>?>(1)
        // createIntent returns a plain GET_CONTENT intent of the requested type, which
        // otherTypesGoToThePagesOwnChooser expects to find wrapped in the chooser.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(type)
            override fun isCaptureEnabled() = capture
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType(type)
        }
        val handled = shadowOf(webView()).webChromeClient!!
            .onShowFileChooser(webView(), ValueCallback { received[0] = it }, params)
        // true means the client keeps the callback and answers it later.
        assertTrue(handled)
        return received
    }

    /** Answers the permission dialog that the screen asked for last, as the system does. */
    private fun MainActivity.answerPermissions(granted: Boolean) {
        // Reads the request recorded last, so call this right after the step that asked.
        val asked = shadowOf(this).lastRequestedPermission
        // Granting first makes later permission checks agree with the result delivered below.
        if (granted) shadowOf(application).grantPermissions(*asked.requestedPermissions)
        val results = IntArray(asked.requestedPermissions.size) {
            if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // dispatchRequestPermissionsResult is not public, so it is called by reflection with the
        // same extras the system's permission screen returns, reaching the activity as a real
        // answer would.
        ReflectionHelpers.callInstanceMethod<Unit>(this, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, asked.requestCode),
            ClassParameter.from(Intent::class.java, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)))
    }

    /**
     * The permissions the screen asks for before the page may use the camera or record video.
     */
    private val capturePermissions =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun pageIsLoadedWithJavaScriptAndNothingLoadsWithoutUrl() {
        val main = open("https://site-a.example")
        assertEquals("https://site-a.example", shadowOf(main.webView()).lastLoadedUrl)
        assertTrue(main.webView().settings.javaScriptEnabled)
        assertNull(shadowOf(open(null).webView()).lastLoadedUrl)
    }

    @Test
    fun backGoesBackInThePageThenExitsOnASecondPressWithinTwoSeconds() {
        val main = open("https://site-a.example")
        shadowOf(main.webView()).pushEntryToHistory("https://site-a.example")
        shadowOf(main.webView()).pushEntryToHistory("https://site-a.example/next")
        main.onBackPressed()
        // With an earlier history entry, back navigates the page instead of counting toward exit.
        assertEquals(1, shadowOf(main.webView()).goBackInvocations)
        assertFalse(main.isFinishing)
        // The first press used up the only earlier entry, so this press has no page history and
        // only shows the exit hint.
        main.onBackPressed()
        assertTrue(ShadowToast.showedCustomToast("2秒内再按一次退出", android.R.id.message))
        assertFalse(main.isFinishing)
        // Waiting past two seconds makes the next press count as a first press again: hint, but no
        // finish.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // This press comes within two seconds of the previous one, so the screen finishes.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun imagePickedOrCancelledReachesThePage() {
        val main = open("https://site-a.example")
        val picked = main.chooseFile("image/*", false)
        val chooser = shadowOf(main).nextStartedActivityForResult
        // Image types go through a system chooser wrapping an intent of the requested type.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals("image/*", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        val image = Uri.parse("content://media/image/1")
        // A single pick arrives in the result's data.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(image, picked[0]!!.single())

        val several = main.chooseFile("image/*", false)
        val images = ClipData.newRawUri("", image).apply { addItem(ClipData.Item(Uri.parse("content://media/image/2"))) }
        // Several picks arrive as ClipData and reach the page in order.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().apply { clipData = images })
        assertEquals(listOf(image, Uri.parse("content://media/image/2")), several[0]!!.toList())

        val cancelled = main.chooseFile("image/*", false)
        // Preset so the null below shows the callback ran and passed null on cancel.
        cancelled[0] = arrayOf()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(cancelled[0])
    }

    @Test
    fun videoCaptureAsksPermissionsFirstThenRecordsIntoTheAppsFiles() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a camera app so the video capture intent has somewhere to resolve.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_VIDEO_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val main = open("https://site-a.example")
        // Answers the notification request made while opening, so the next recorded request is the
        // capture one.
        main.answerPermissions(false)
        val denied = main.chooseFile("video/*", true).also { it[0] = arrayOf() }
        // The capture permission dialog is showing and unanswered, so no camera has started yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivityForResult.intent.action)
        // Denying sends null to the page, replacing the preset empty array.
        main.answerPermissions(false)
        assertNull(denied[0])

        val recorded = main.chooseFile("video/*", true)
        assertEquals(12, shadowOf(main).lastRequestedPermission.requestCode)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivityForResult.intent.action)

        main.answerPermissions(true)
        val capture = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.action)
        // The recording goes to a content uri of the app's FileProvider; on success that same uri
        // reaches the page even though the result intent is null.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.example.newwebtool.FileProvider", output.authority)
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertEquals(output, recorded[0]!!.single())
    }

    @Test
    fun pagesCameraRequestIsDeniedOrGrantedAfterThePermissionDialog() {
        val main = open("https://site-a.example")
        // Clears the notification request made while opening.
        main.answerPermissions(false)
        val answers = mutableListOf<String>()
        // A page request for the camera that records which answer it gets.
        fun ask() = shadowOf(main.webView()).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://site-a.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { answers += "grant" }
            override fun deny() { answers += "deny" }
        })
        ask()
        // The page's camera request triggers the same three runtime permissions as video capture.
        assertEquals(capturePermissions.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        main.answerPermissions(false)
        assertEquals(listOf("deny"), answers)

        ask()
        // After a grant the same kind of request is answered with grant, appended after the
        // earlier deny.
        main.answerPermissions(true)
        assertEquals(listOf("deny", "grant"), answers)
    }

    @Test
    fun otherTypesGoToThePagesOwnChooser() {
        val main = open("https://site-a.example")
        main.chooseFile("application/pdf", false)
        // For application/pdf the chooser wraps the intent built by the params' createIntent.
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        val own = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, own.action)
        assertEquals("application/pdf", own.type)
    }

    @Test
    fun notificationPermissionIsRequestedAndTheDialogOpensAppSettings() {
        val main = open("https://site-a.example")
        // The notification permission is requested while the screen opens, with request code 99.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(99, request.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // showDialog is called directly; its positive button leads to this app's details page in
        // system settings.
        main.showDialog()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("权限申请", shadowOf(dialog).title)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets work queued by the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.example.newwebtool", settings.dataString)
    }
}

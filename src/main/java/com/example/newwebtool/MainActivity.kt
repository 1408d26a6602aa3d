/*
 * Hosts the web page named by the launching intent's "url" extra in an AgentWeb view, and connects
 * the page's file inputs, camera capture and media permission requests to Android pickers, the
 * camera app and runtime permissions. A file request from onShowFileChooser or openFileChooser
 * goes to handleFileChooser. It either launches a picker through fileChooserLauncher, or checks
 * permissions and starts the camera, whose result returns through onActivityResult to
 * videoPathCallback. When BuildConfig.VPN_ENABLE is set, each resume fetches a JSON list of VPN
 * lines into MyApplication.mVpnLineInfo, and EventBus events, chosen by their type field, start,
 * stop or react to the VPN. Back presses walk the web history first, then need a second press
 * within two seconds to leave.
 */
package com.example.newwebtool

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.newwebtool.databinding.ActivityMainBinding
import com.example.newwebtool.model.EventBase
import com.example.newwebtool.model.EventVpnPack
import com.example.newwebtool.model.VpnNodeInfo
import com.example.newwebtool.utils.APIUtil
import com.example.newwebtool.utils.WKSharedPreferencesUtil
import com.example.newwebtool.utils.systembar.WKStatusBarUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.v2ray.ang.VpnManagerDiy
import com.v2ray.ang.viewmodel.MainViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity() {
    private var mAgentWeb: AgentWeb? = null
    /**
     * Single-Uri callback from the older openFileChooser path; fileChooserLauncher answers it only
     * when filePathCallback is null.
     */
    var mUploadMessage: ValueCallback<Uri>? = null

    /**
     * Set by onShowFileChooser. It takes priority over mUploadMessage in fileChooserLauncher and
     * is cleared after a successful pick.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the same callback object as filePathCallback when onShowFileChooser runs, but is
     * answered by the video capture path: onActivityResult, permission denial, or a failed camera
     * launch.
     */
    private var videoPathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content Uri handed to the camera app as EXTRA_OUTPUT; onActivityResult falls back to it when
     * the result intent carries no Uri.
     */
    private var mVideoOutputUri: Uri? = null

    /**
     * Shared launcher for every picker. On RESULT_OK with data, it answers filePathCallback if
     * set, else mUploadMessage; on any other result, whichever is set gets null.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val data = result.data
                // A single pick arrives as data.data and becomes a one-element array; picking
                // three images gives a null data.data and a clipData with itemCount 3, so the
                // array has three Uris.
                val uri = data?.data
                filePathCallback?.let {
                    // Several files picked at once come as clip data, with no single Uri.
                    filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) }
                        ?: data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } })
                    filePathCallback = null
                } ?: run {
                    mUploadMessage?.let {
                        mUploadMessage?.onReceiveValue(uri)
                        mUploadMessage = null
                    }
                }
            } else {
                filePathCallback?.let {
                    filePathCallback?.onReceiveValue(null)
                } ?: run {
                    mUploadMessage?.let {
                        mUploadMessage?.onReceiveValue(null)
                    }
                }
            }
        }

    /**
     * Epoch milliseconds of the last back press that showed the exit hint; starting at 0 makes the
     * first press always show it.
     */
    private var backPressedTime: Long = 0

    /** A page's camera request that waits for the user's answer to the permission dialog. */
    private var mPermissionRequest: PermissionRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events only between the two.
        EventBus.getDefault().register(this)
        // The callback reloads through mAgentWeb with safe calls, so if it fires before a page is
        // loaded it does nothing.
        setupViewModel()
        val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        //竖屏开启虚拟键盘
        if (!WKStatusBarUtils.isNavigationBarExist(this)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        // 设置黑色文字 + 透明状态栏
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)

        //读取传递过来的url
        val url = intent.getStringExtra("url")
        Log.d("test","appurl:$url")
        // The AgentWeb is always built, but it is loaded and kept in mAgentWeb only for a
        // non-empty url; otherwise mAgentWeb stays null and key, back and reload handling fall
        // through to defaults.
        val agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.llContent, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .closeIndicator()
            .setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    Log.d("test", "onPageFinished:$url")
                    super.onPageFinished(view, url)
                }
            })
            .setWebChromeClient(object : WebChromeClient() {
                override fun openFileChooser(
                    uploadMsg: ValueCallback<Uri>?,
                    acceptType: String?,
                    capture: String?
                ) {
                    // Stored before the null check, so with a null acceptType nothing launches and
                    // the callback is not answered here.
                    mUploadMessage = uploadMsg
                    if (acceptType != null) {
                        val acceptTypes = arrayOf(acceptType)
                        // Only the value "camera", in any case, enables capture; "camcorder", for
                        // example, does not.
                        val isCaptureEnabled = capture != null && capture.equals("camera", ignoreCase = true)
                        val handled = handleFileChooser(acceptTypes, isCaptureEnabled)
                        if (!handled) {
                            Intent(Intent.ACTION_GET_CONTENT).also { intent ->
                                intent.type = if (acceptType.isNotEmpty()) acceptType else "*/*"
                                intent.addCategory(Intent.CATEGORY_OPENABLE)
                                fileChooserLauncher.launch(intent)
                            }
                        }
                    }
                }
                override fun onPermissionRequest(request: PermissionRequest?) {
                    // A request that includes video capture is granted with all its resources once
                    // permissions are held; any other request, such as microphone only, is denied.
                    request?.resources?.let { resources ->
                        if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                            // Passing false sends request code 99, so the result never reaches the
                            // REQUEST_CODE_PERMISSION branch and no recording starts from this
                            // path; the page's request is answered there.
                            if (!checkPermissions()) {
                                // Held until the code 99 branch of onRequestPermissionsResult
                                // checks permissions again and grants or denies it.
                                mPermissionRequest = request
                                requestPermissions(false)
                            } else {
                                request.grant(resources)
                            }
                        } else {
                            request.deny()
                        }
                    }
                }

                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                    // Both fields now hold the same callback; whichever path handleFileChooser
                    // starts (picker or camera) is the one that answers it.
                    this@MainActivity.filePathCallback = filePathCallback
                    videoPathCallback = filePathCallback // 初始化 videoPathCallback

                    fileChooserParams?.let {
                        val acceptTypes = it.acceptTypes
                        val isCaptureEnabled = it.isCaptureEnabled
                        val handled = handleFileChooser(acceptTypes, isCaptureEnabled)
                        if (!handled) {
                            // FileChooserParams.createIntent builds a picker intent from the
                            // page's own parameters.
                            val intent = it.createIntent()
                            fileChooserLauncher.launch(Intent.createChooser(intent, "File Browser"))
                        }
                    } ?: run {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "*/*"
                        fileChooserLauncher.launch(Intent.createChooser(intent, "File Browser"))
                    }
                    // Returning true tells the WebView this callback will be answered here; the
                    // page gets a value only when one of the paths above calls onReceiveValue.
                    return true
                }
            }).createAgentWeb().ready()

        if (!(TextUtils.isEmpty(url))){
            Log.i("RUM","webUrl=$url")
            mAgentWeb = agentWeb.go(url)

            mAgentWeb?.agentWebSettings?.webSettings?.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }

            mAgentWeb?.webCreator?.webView?.apply {
                setBackgroundColor(Color.TRANSPARENT) // 设置背景色全透明
                background?.alpha = 0
            }
        }

        // VPN_ENABLE gates the line-choice button, the notification permission prompt and the line
        // fetch in onResume.
        if (BuildConfig.VPN_ENABLE){
            binding.tvTransferNet.setOnClickListener {
                startActivity(Intent(this, LineVpnChooseActivity::class.java))
            }
            //android13
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This uses the same request code 99 as the page camera request, so its result
                // also reaches that branch of onRequestPermissionsResult, which acts only if
                // mPermissionRequest is pending.
                EasyPermissions.requestPermissions(this,
                    "需要通知权限以发送提醒", 99, Manifest.permission.POST_NOTIFICATIONS)
            }else {
                //判断有无权限
                val areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
                // Below Android 13 there is no runtime notification permission to request, so the
                // dialog sends the user to the app's settings screen instead.
                if (!areNotificationsEnabled){//无权限
                    showDialog()
                }
            }
        }else{
            binding.tvTransferNet.visibility = View.GONE
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With no page loaded, mAgentWeb is null, the comparison with true fails, and default key
        // handling runs.
        if (mAgentWeb?.handleKeyEvent(keyCode, event) == true) {
            // 处理返回键事件，如果返回了 true，表示已经处理，不执行默认的返回键操作
            return true
        }
        // 如果 AgentWeb 没有处理返回键事件，执行默认的返回键操作
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // 检查是否可以回退到上一页
        if (mAgentWeb?.webCreator?.webView?.canGoBack() == true) {
            mAgentWeb?.webCreator?.webView?.goBack()
        } else {
            // 如果不能回退到上一页，则执行自定义的退出操作
            handleAppExit()
        }
    }

    override fun onResume() {
        super.onResume()
        if (BuildConfig.VPN_ENABLE){
            // Runs on every resume, so the line list is fetched again each time the activity
            // returns to the foreground.
            getVpnAddress()
        }

    }

    private fun handleAppExit() {
        val currentTime = System.currentTimeMillis()
        // With presses at T and T+1500 ms, the first stores T and shows the hint, and the second
        // finds 1500 ≤ 2000 and exits; a second press at T+2500 would show the hint again and
        // store the new time.
        if (currentTime - backPressedTime > 2000) {
            // 第一次按下返回键，记录时间并提示用户
            backPressedTime = currentTime
            ToastUtils.showShort("2秒内再按一次退出")
        } else {
            // 第二次按下返回键，执行自定义的退出操作
            super.onBackPressed()
        }
    }

    /**
     * The vmess string from the last type 200 event, kept so the VPN consent result can start with
     * it.
     */
    var mVmess = ""

    /**
     *  VPN 成功重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vpnSuccess(eventVpn: EventBase?) {
        if (eventVpn == null) {
            return
        }
        // Each EventBase reaches all three subscribers, and each acts only on its own type;
        // setupViewModel's callback also calls this method directly with type 202.
        if (eventVpn.type == 202) {
            mAgentWeb?.getUrlLoader()?.reload()
            Log.i("RUM","重新加载")
        }
    }

    /**
     * 需要vpn
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startVpnSub(eventVpn: EventBase?) {
        if (eventVpn == null) {
            return
        }
        if (eventVpn.type == 200) {
            // Type 200 events are read as EventVpnPack to get the vmess string.
            mVmess = (eventVpn as EventVpnPack).vmess
            startVpn(mVmess)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopVpnSub(eventVpn: EventBase?) {
        if (eventVpn == null) {
            return
        }
        if (eventVpn.type == 201) {
            // Type 201 stops the VPN through the application context.
            VpnManagerDiy.stopVpn(MyApplication.context!!)
        }
    }

    /**
     * Runs after the system VPN consent screen. Only on approval does it retry startVpn with
     * mVmess, where prepare now returns null.
     */
    private val requestVpnPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                startVpn(mVmess)
            }
        }

    private fun startVpn(vmess: String) {
        // VpnService.prepare returns null once the user has consented, so the VPN starts directly;
        // otherwise the consent intent is launched first.
        val intent = VpnService.prepare(this)
        if (intent == null) {
            VpnManagerDiy.startVpn(vmess, MyApplication.context!!)
        } else {
            requestVpnPermission.launch(intent)
        }
    }

    private fun setupViewModel() {
        // The ViewModel is not kept in a field; its callback reloads the page through vpnSuccess.
        val mainViewModel = MainViewModel(application) {
            //vpn连接成功后加载
            vpnSuccess(EventBase(202))
        }
        mainViewModel.startListenBroadcast()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun readVpnAddressFromCache() {
        //如果本地有已经缓存的link,就走下线路
        val vpnAddressPath = WKSharedPreferencesUtil.getInstance().getSP("vpn_address")
        // Reads the "vpn_address" preference and fetches lines from it only when it is non-empty.
        if (!TextUtils.isEmpty(vpnAddressPath)){
            getVpnLineData(vpnAddressPath)
        }
    }

    /**
     * 获取vpn地址
     */
    private fun getVpnAddress() {
        val vpnAddressPath = "https://vpnlines.example/trojin.json"
        if(TextUtils.isEmpty(vpnAddressPath)){
            return
        }
        getVpnLineData(vpnAddressPath)
    }

    private fun getVpnLineData(vpnAddress:String) {
        // Results are only logged and stored in MyApplication.mVpnLineInfo.
        APIUtil.getRequest(this@MainActivity,vpnAddress,object : APIUtil.RequestCallback{
            override fun onSuccess(response: String?) {
                try {
                    Log.e("Rum","getVpnLineData=="+response)
                    val typeToken = object : TypeToken<MutableList<VpnNodeInfo>>() {}.type
                    // The body is expected to be a JSON array of {"name", "address"} objects. A parse
                    // failure throws before clear, so the previous line list is kept.
                    val listBean: MutableList<VpnNodeInfo> = Gson().fromJson(response, typeToken)
                    MyApplication.mVpnLineInfo.clear()
                    MyApplication.mVpnLineInfo.addAll(listBean)
                } catch (e: Exception) {
                }
            }
            // A network failure leaves the existing line list unchanged.
            override fun onFailure() {
            }
        })
    }

    //权限管理
    private fun checkPermissions(): Boolean {
        // All three permissions must be granted, and any one missing triggers a request for the
        // full set. From Android 11 storage write is never granted, so it is not checked there.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED))
    }
    /**
     * The default true uses REQUEST_CODE_PERMISSION, so a grant starts recording; false uses 99
     * for a pending page request. Storage write is requested on every version, even though
     * checkPermissions ignores it from Android 11.
     */
    private fun requestPermissions(isNeedRequestCode: Boolean = true ) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            if (isNeedRequestCode) REQUEST_CODE_PERMISSION else 99
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only grantResults[0], the camera entry, decides; with camera granted and audio
            // denied, capture still starts.
            REQUEST_CODE_PERMISSION -> {
                // 处理相机和录音权限请求结果
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 如果权限被授予，可以启动视频录制
                    startVideoCaptureIntent()
                } else {
                    // 如果权限被拒绝，可能需要显示一些提示信息
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                    // The page's file input gets an empty result.
                    videoPathCallback?.onReceiveValue(null)
                    videoPathCallback = null
                }
            }
            // Permissions are checked afresh, so the page's original resources are granted only if
            // all the required permissions are now held.
            99 -> mPermissionRequest?.let {
                if (checkPermissions()) it.grant(it.resources) else it.deny()
                mPermissionRequest = null
            }
        }
    }

    // 录像返回：优先使用返回的 Uri，否则使用预设的输出文件
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignored once videoPathCallback has been answered or was never set.
        if (requestCode == REQUEST_CODE_VIDEO_CAPTURE) {
            if (videoPathCallback == null) {
                return
            }
            val results: Array<Uri>? = if (resultCode == RESULT_OK) {
                // A Uri returned by the camera app wins; an app that only writes to EXTRA_OUTPUT
                // returns no data, and mVideoOutputUri is used. A cancel gives null.
                if (data != null && data.data != null) {
                    arrayOf(data.data!!)
                } else if (mVideoOutputUri != null) {
                    arrayOf(mVideoOutputUri!!)
                } else {
                    null
                }
            } else {
                null
            }
            videoPathCallback!!.onReceiveValue(results)
            videoPathCallback = null
        }
    }

    /**
     * 11 tags the camera activity result and 12 the permission request that leads to recording; 99
     * is used as a literal elsewhere.
     */
    private val REQUEST_CODE_VIDEO_CAPTURE = 11
    private val REQUEST_CODE_PERMISSION = 12
    private fun startVideoCaptureIntent() {
        Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // Nothing launches if no app handles video capture or if the output file cannot be
            // created; the page's file input then gets no file.
            if (resolveActivity(packageManager) != null) {
                // 创建视频文件
                val videoFile: File? = try {
                    createVideoFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    null
                }
                videoFile?.also {
                    // getUriForFile needs a FileProvider registered under this package-based
                    // authority.
                    mVideoOutputUri = FileProvider.getUriForFile(
                        this@MainActivity,
                        "${applicationContext.packageName}.FileProvider",
                        it
                    )
                    // These grant flags let the camera app write to the content Uri.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    putExtra(MediaStore.EXTRA_OUTPUT, mVideoOutputUri)
                    // MediaStore defines 1 as high quality and 0 as low.
                    putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                    startActivityForResult(this, REQUEST_CODE_VIDEO_CAPTURE)
                    // Returning here skips the null answer below, which runs only when no app or
                    // file was available.
                    return
                }
            }
            videoPathCallback?.onReceiveValue(null)
            videoPathCallback = null
        }
    }

    @Throws(IOException::class)
    private fun createVideoFile(): File {
        // createTempFile inserts random digits between the prefix and ".mp4", giving a name such
        // as VIDEO_<timestamp>_<digits>.mp4.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val videoFileName = "VIDEO_${timeStamp}_"
        // This is an app-specific directory, so no storage permission is needed. If it is null,
        // createTempFile uses the default temporary directory.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        return File.createTempFile(videoFileName, ".mp4", storageDir)
    }

    private fun handleFileChooser(acceptTypes: Array<String>?, isCaptureEnabled: Boolean): Boolean {
        if (!acceptTypes.isNullOrEmpty()) {
            for (acceptType in acceptTypes) {
                when (acceptType) {
                    "video/*" -> {
                        if (isCaptureEnabled) {
                            // 检查权限并启动相机拍摄视频的 Intent
                            if (checkPermissions()) {
                                startVideoCaptureIntent()
                            } else {
                                // Uses REQUEST_CODE_PERMISSION, so a grant goes on to
                                // startVideoCaptureIntent.
                                requestPermissions()
                            }

                        } else {
                            // 打开文件选择器以选择视频文件
                            openFileChooser("video/*")
                        }
                        // Returns true even when only a permission request was started; the
                        // callback is answered later from the result.
                        return true
                    }
                    "image/*" -> {
                        // 打开文件选择器以选择图片文件
                        openFileChooser("image/*")
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun openFileChooser(mimeType: String) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(mimeType)
        }
        // This chooser title is also used for video picks.
        fileChooserLauncher.launch(Intent.createChooser(intent, "选择图片"))
    }

    /**
     * A null or empty label falls back to the default text. The negative button only closes the
     * dialog, and the positive one opens this app's details settings.
     */
    fun showDialog(canStr: String? = null, sureStr: String? = null) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("权限申请")
        dialog.setMessage("获取通知权限以保证软件正常运行")
        dialog.setNegativeButton(if (TextUtils.isEmpty(canStr)) "取消" else canStr) { _, _ -> }
        dialog.setPositiveButton(if (TextUtils.isEmpty(sureStr)) "确定" else sureStr) { _, _ ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse("package:${packageName}")
            startActivity(intent)
        }
        val alertDialog = dialog.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}

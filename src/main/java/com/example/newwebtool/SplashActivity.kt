/*
 * Plays an optional bundled splash video while resolving which site URL to open, and launches
 * MainActivity with that URL once both are done. A background request fetches a comma-separated
 * URL list; checkUrl uses the cached URL if it is in the list and reachable, and otherwise passes
 * the list to CheckAllUrlTask. On request failure, the cached URL or a built-in default is used.
 * goToMainActivity stores each URL in goUrl, and the video callbacks set isVideoFinish and call it
 * again with goUrl, so whichever side finishes last triggers the launch.
 */
package com.example.newwebtool

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.alibaba.fastjson2.JSONObject
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.newwebtool.utils.APIUtil
import com.example.newwebtool.utils.URLReachabilityChecker
import com.orhanobut.hawk.Hawk
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

class SplashActivity : GSYBaseActivityDetail<GSYADVideoPlayer2>() {
    lateinit var detailPlayer: GSYADVideoPlayer2
    var hasGoToMainActivity = false
    private var isVideoFinish = false

    /**
     * Records url even while the video is still playing, so the later completion or error callback
     * can launch with it; an empty url does nothing.
     */
    fun goToMainActivity(url: String) {
        goUrl = url

        if (isVideoFinish) {
            if (!TextUtils.isEmpty(url)) {
                detailPlayer.release()
                // Cached so the next launch can try this URL first in checkUrl and in the failure
                // path.
                Hawk.put("HAWK_CACHE_URL", url)
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        super.onPrepared(url, *objects)
    }

    override fun getGSYVideoPlayer(): GSYADVideoPlayer2 {
        return detailPlayer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        checkSplash()
        initVideoPlay()
        // 设置白色背景深色图标
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true) // true表示使用深色图标
        
        // The request runs off the main thread; the task's own result is unused, and
        // doInBackground returns an empty string.
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<String?>() {
            override fun doInBackground(): String? {
                APIUtil.getRequest(
                    this@SplashActivity,
                    "https://config.example/urls.json",
                    object : APIUtil.RequestCallback {
                         override fun onSuccess(response: String?) {
                             try {
                                 Log.d("RUM", "URL_HOST SUCCESS:$response")
                                 val jsonObject = JSONObject.parseObject(response)
                                 // A missing url key yields null, so the !! throws into the catch
                                 // below, which takes the failure path.
                                 val urlStr =jsonObject.getString("url")!!
                                 // For example, "a,b," yields [a, b]: the trailing empty piece is
                                 // dropped, but empty pieces in the middle are kept.
                                 val urls = urlStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                 checkUrl(urls)
                             } catch (e: Exception) {
                                 onFailure()
                                 Log.d("RUM", "URL_HOST error:" + e.message)
                             }
                         }

                         override fun onFailure() {
                             // 优先取缓存，其次默认地址
                             val cacheUrl = Hawk.get<String>("HAWK_CACHE_URL", "")
                             if (!TextUtils.isEmpty(cacheUrl)) {
                                 Log.d("RUM", "read from cache URL_HOST$cacheUrl")
                                 goToMainActivity(cacheUrl!!)
                             } else {
                                 val defaultUrl = "https://default.example"
                                 Log.d("RUM", "read from default $cacheUrl")
                                 goToMainActivity(defaultUrl)
                                 ToastUtils.showShort("请求失败")
                             }
                         }
                     })

                return ""
            }

            override fun onSuccess(result: String?) {}
        })
    }

    private fun isStrInStrings(str: String, strings: Array<String>): Boolean {
        var flag = false
        for (string in strings) {
            if (string == str) {
                flag = true
                break
            }
        }
        return flag
    }

    private fun initVideoPlay() {
        GSYVideoType.setShowType(-4)

        detailPlayer = findViewById(R.id.player)
        detailPlayer.fullscreenButton.visibility = View.GONE
        // Must run after detailPlayer is assigned, because getGSYVideoOptionBuilder and
        // getGSYVideoPlayer both read it.
        initVideoBuilderMode()
        detailPlayer.startPlayLogic()
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        super.onPlayError(url, *objects)
        isVideoFinish = true
        // goUrl may still be empty if the URL lookup has not finished; goToMainActivity then does
        // nothing and waits for the lookup to call it.
        goToMainActivity(goUrl)
    }

    fun checkAllUrl(urls: Array<String>) {
        ThreadUtils.executeByCached(CheckAllUrlTask(urls, this))
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return false
    }

    private fun checkSplash() {
        // getIdentifier returns 0 when no drawable named splash exists; the catch maps any error
        // to the same 0, leaving the image hidden.
        val resId = try {
            resources.getIdentifier("splash", "drawable", packageName)
        } catch (e: Exception) { 0 }
        
        if(resId != 0) {
            val ivSplash = findViewById<ImageView>(R.id.imgSplash)
            ivSplash.visibility = View.VISIBLE
            ivSplash.setImageResource(resId)
        }
    }
    private var goUrl =""

    fun checkUrl(urls: Array<String>): String {
        // An absent cache reads as an empty string, which only matches if the list itself has an
        // empty entry.
        val cacheUrl = Hawk.get<String>("HAWK_CACHE_URL", "")!!
        if (isStrInStrings(cacheUrl, urls)) {
            ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean?>() {
                // Runs after the reachability check: a reachable cached URL is used directly,
                // otherwise the full list is handed to checkAllUrl.
                override fun onSuccess(result: Boolean?) {
                    if (result == true) {
                        Log.d("test", "cacheUrl:$cacheUrl")
                        goToMainActivity(cacheUrl)
                    } else {
                        checkAllUrl(urls)
                    }
                }

                override fun doInBackground(): Boolean {
                    return URLReachabilityChecker.checkUrlReachableSync(cacheUrl)
                }
            })
        } else {
            checkAllUrl(urls)
        }
        return ""
    }

    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        detailPlayer.setIfCurrentIsFullscreen(true)
        ViewCompat.setTransitionName(detailPlayer, "coverIv")
        val videoResId = resources.getIdentifier("splash_guide", "raw", packageName)
        // Without a bundled video the player is not made visible and isVideoFinish is set at once,
        // so the launch waits only for the URL.
        if (videoResId > 0) {
            detailPlayer.visibility = View.VISIBLE
        } else {
            isVideoFinish = true
        }

        Log.i("RUM", "videoResId===$videoResId")
        val videoUri = Uri.parse("android.resource://" + packageName + "/" + videoResId)
        return GSYVideoOptionBuilder().setThumbImageView(imageView).setUrl(videoUri.toString())
            .setCacheWithPlay(false).setVideoTitle("").setIsTouchWiget(false).setRotateViewAuto(
                false
            ).setLockLand(false).setShowFullAnimation(false).setStartAfterPrepared(true)
            .setHideKey(true).setLooping(
                false
            ).setFullHideActionBar(false).setIsTouchWigetFull(false).setShowFullAnimation(false)
            .setNeedLockFull(true).setSeekRatio(1f)
    }

    override fun clickForFullScreen() {
    }

    override fun initVideoBuilderMode() {
        initVideo()
        getGSYVideoOptionBuilder()
            .setVideoAllCallBack(this)
            .build(getGSYVideoPlayer())
    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        super.onAutoComplete(url, *objects)
        isVideoFinish = true
        goToMainActivity(goUrl)

        // Playback restarts if the launch did not finish the activity, for example while the URL
        // is still unresolved, so the video loops until goToMainActivity succeeds.
        if (!isFinishing) detailPlayer.startPlayLogic()
    }

    override fun onComplete(url: String?, vararg objects: Any?) {
        super.onComplete(url, *objects)
    }

    /**
     * Returning true consumes every touch without dispatching it, so no view on this screen reacts
     * to input.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}

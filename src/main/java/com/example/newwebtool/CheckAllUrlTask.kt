package com.example.newwebtool

import com.blankj.utilcode.util.ThreadUtils
import com.example.newwebtool.utils.URLReachabilityChecker

/**
 * Checks the addresses in order off the main thread and hands the first one that answers to the
 * splash screen; when none answers, the first address is handed on.
 */
class CheckAllUrlTask(
    private val urls: Array<String>,
    private val splashActivity: SplashActivity
) : ThreadUtils.SimpleTask<String>() {

    override fun doInBackground(): String {
        return urls.firstOrNull { URLReachabilityChecker.checkUrlReachableSync(it) } ?: urls.firstOrNull() ?: ""
    }

    override fun onSuccess(result: String) {
        splashActivity.goToMainActivity(result)
    }
}

/*
 * Holds the application context and the shared VPN line list in its companion, and sets up Hawk
 * storage when the process starts.
 */
package com.example.newwebtool

import android.app.Application
import android.content.Context
import com.example.newwebtool.model.VpnNodeInfo
import com.orhanobut.hawk.Hawk

class MyApplication : Application() {
    companion object {
        var context: Context? = null

        /** The VPN lines MainActivity fetched; LineVpnChooseActivity lists them. */
        val mVpnLineInfo: MutableList<VpnNodeInfo> = mutableListOf()
    }

    override fun onCreate() {
        super.onCreate()
        // WKSharedPreferencesUtil reads this context to open the app's preferences.
        context = this
        Hawk.init(this).build()
    }
}

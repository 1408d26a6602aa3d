/* Stand-in for the V2Ray view model (see com.v2ray.ang.VpnManagerDiy): calls onConnected on a start. */
package com.v2ray.ang.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.v2ray.ang.VpnManagerDiy

class MainViewModel(application: Application, private val onConnected: () -> Unit) : AndroidViewModel(application) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onConnected()
        }
    }

    fun startListenBroadcast() {
        val filter = IntentFilter(VpnManagerDiy.ACTION_STARTED)
        val app = getApplication<Application>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            app.registerReceiver(receiver, filter)
        }
    }

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}

/*
 * Stand-in for the V2Ray VPN core (not served by any registry here, and not rebuilt): only the
 * members this app calls. startVpn announces a started connection for the link by broadcast,
 * stopVpn announces its end; viewmodel.MainViewModel hears the start.
 */
package com.v2ray.ang

import android.content.Context
import android.content.Intent

object VpnManagerDiy {
    const val ACTION_STARTED = "com.v2ray.ang.action.VPN_STARTED"
    const val ACTION_STOPPED = "com.v2ray.ang.action.VPN_STOPPED"
    const val EXTRA_LINK = "link"

    fun startVpn(link: String, context: Context) {
        context.sendBroadcast(Intent(ACTION_STARTED).setPackage(context.packageName).putExtra(EXTRA_LINK, link))
    }

    fun stopVpn(context: Context) {
        context.sendBroadcast(Intent(ACTION_STOPPED).setPackage(context.packageName))
    }
}

/*
 * Event carrying a vmess string, always created with type 200 through EventBase.
 */
package com.example.newwebtool.model

data class EventVpnPack (
    val vmess: String
) : EventBase(200)

/*
 * Line entry whose name and address Gson maps from JSON; isChoose holds the adapter's selection
 * flag and defaults to false.
 */
package com.example.newwebtool.model

import com.google.gson.annotations.SerializedName

data class VpnNodeInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String,
    var isChoose: Boolean = false
)

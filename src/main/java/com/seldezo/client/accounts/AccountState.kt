/*
 * Account state snapshot holding config, feature values, a maximum packet size, and nullable lists
 * of the entry types. Only f, foff and mps are renamed in JSON, and the other properties keep
 * their Kotlin names.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

data class AccountState(
    val config: Map<String, Any>,
    @Json(name = "f") val enabledFeatures: Long,
    @Json(name = "foff") val disabledFeatures: Long,
    @Json(name = "mps") val maxPacketSize: Int,
    val contacts: List<AccountContact>?,
    val offlineMessages: List<AccountOfflineMessage>?,
    val channels: List<AccountChannel>?,
    val adhocs: List<Any>?,
    val defaultContact: String?,
    val muted: List<AccountMute>?,
    val mutedUsers: List<String>?,
    val gains: Map<String, Any>?,
    val recentChannelSearches: List<String>?,
    val loginServers: List<String>?
)

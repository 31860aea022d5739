/*
 * Emits a profile entry's position, storage name, label and tag as one DispatchCallHistory event
 * on callHistoryEvents.
 */
package com.seldezo.ui

import app.history5.BaseEntry

suspend fun ChatViewModel.collectProfile(profile: BaseEntry) {
    val storageName = profile.getStorageName()
    val label = profile.label
    val tag = profile.getTag()
    val position = profile.position
    callHistoryEvents.emit(DispatchCallHistory(position, storageName, label, tag))
}

package com.seldezo.ui

/**
 * Profile updates are sent by the app's app.profile2.ProfileUpdater.
 */
typealias ProfileUpdater = app.profile2.ProfileUpdater

/*
 * Defines the contract a plug-in uses to reach host facilities such as network, storage,
 * preferences, contacts, audio, UI, database, scheduling, and the Android context and resources.
 * Implementations supply every member; the interface holds no state or logic of its own. Some
 * capabilities are plain properties and others are getter functions. Six members are nullable, so
 * callers must check those before use.
 */
package com.seldezo.plugins

import account.Account
import android.content.Context
import audio.Audio.AudioSession
import bluetooth.Bluetooth
import callbacks.Callbacks
import com.seldezo.ui.Ui
import contacts.Contacts
import core.Codecs
import core.Encryption
import core.Events
import core.Files
import core.Location
import core.Messages
import core.Network
import core.Platform
import core.Preferences
import core.Services
import core.Settings
import core.Tasks
import core.Theme
import core.Transmitter
import database.Database
import database.Records
import history.Crypto
import history.History
import images.Images
import language.LanguageManager
import locale.LocaleInfo
import notifications.Notifications
import permissions.Permissions
import android.content.res.Resources
import scheduling.Scheduler
import status.ContactList
import status.NetworkInfo
import storage.Storage
import system.HttpClient
import system.PowerState
import time.Clock

interface PlugInEnvironment {
    val isEnabled: Boolean

    val network: Network

    val storage: Storage

    val preferences: Preferences

    val debug: Boolean

    val contacts: Contacts

    val errors: Messages

    val transmitter: Transmitter

    /**
     * Nullable, so callers must handle the case where no audio session is supplied.
     */
    val audioSession: AudioSession?

    fun getImages(): Images

    fun getLocation(): Location

    fun getNotifications(): Notifications

    val powerState: PowerState

    fun getUi(): Ui

    val history: History

    /**
     * Has the same Preferences type as preferences; nothing here says whether the two refer to the
     * same store.
     */
    val statistics: Preferences

    fun getTasks(): Tasks

    val database: Database

    val services: Services

    val isLoggedIn: Boolean

    val permissions: Permissions

    val bluetooth: Bluetooth?

    fun getRecords(): Records

    fun getHttpClient(): HttpClient

    fun getEvents(): Events

    fun isForeground(): Boolean

    fun getCallbacks(): Callbacks

    fun getHandlers(): LanguageManager

    val isMuted: Boolean

    val timers: ContactList

    val online: Boolean

    fun getAudioRoutes(): Crypto

    val scheduler: Scheduler

    /**
     * This and account may both be null, so check them before dereferencing.
     */
    val settings: Settings?

    val account: Account?

    fun getContext(): Context

    val theme: Theme

    fun getClock(): Clock

    fun getResources(): Resources

    /**
     * Both this and version may be null.
     */
    val platform: Platform?

    val version: String?

    fun getFiles(): Files

    fun getCodecs(): Codecs

    val locale: LocaleInfo

    val networkInfo: NetworkInfo

    fun isSupported(): Boolean

    fun getEncryption(): Encryption
}

package com.facebook

import android.content.Context
import java.util.concurrent.Executor

/**
 * The analytics SDK's settings as the app's attribution and event code reach them: each call hands
 * on to the served FacebookSdk. [b] (the field) is the lock that the app's SDK calls take.
 */
object q_2 {
    /** The lock that the app takes around its calls into the SDK's logger. */
    @JvmField
    val b: Any = Any()

    /** Whether the SDK starts itself with the app (auto-init). */
    @JvmStatic
    var p: Boolean
        get() = FacebookSdk.getAutoInitEnabled()
        set(value) = FacebookSdk.setAutoInitEnabled(value)

    /** The application context that the SDK was started with. */
    @JvmStatic
    fun a(): Context = FacebookSdk.getApplicationContext()

    /** The application id that the SDK reports events under. */
    @JvmStatic
    fun b(): String = FacebookSdk.getApplicationId()

    /** The executor that the SDK runs its background work on. */
    @JvmStatic
    fun c(): Executor = FacebookSdk.getExecutor()

    /** True when the user limited event and data use, so that no events are sent. */
    @JvmStatic
    fun e(context: Context): Boolean = FacebookSdk.getLimitEventAndDataUsage(context)

    /** Turns the SDK's automatic start off again. */
    @JvmStatic
    fun j() {
        p = false
    }

    /** Turns the automatic logging of app events on or off. */
    @JvmStatic
    fun k(enabled: Boolean) = FacebookSdk.setAutoLogAppEventsEnabled(enabled)

    /** Turns the collection of the advertiser id on or off. */
    @JvmStatic
    fun i(enabled: Boolean) = FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
}

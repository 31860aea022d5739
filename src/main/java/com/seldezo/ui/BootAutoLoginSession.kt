package com.seldezo.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

/**
 * A binding to the app's service, made while the device boots: the listener hears when the service
 * becomes available (or the binding is lost). signIn starts the service for real, so that it keeps
 * running after this binding is dropped with signOut.
 */
class BootAutoLoginSession(val context: Context) : ServiceConnection {

    /** Told each time the state of the binding changes. */
    interface ServiceListener {
        fun onServiceAvailable(service: BootAutoLoginSession)
    }

    private var listener: ServiceListener? = null
    private var connecting = false
    private var connected = false
    private var bound = false

    fun setListener(listener: ServiceListener?) {
        this.listener = listener
    }

    fun isConnected(): Boolean = connected

    fun isConnecting(): Boolean = connecting

    /** Binds the service; false when the system refuses the binding. */
    fun connect(): Boolean {
        connecting = true
        bound = context.bindService(Intent(context, Svc::class.java), this, Context.BIND_AUTO_CREATE)
        if (!bound) {
            connecting = false
        }
        return bound
    }

    /** Starts the service; in the foreground when asked, as a boot start needs on newer systems. */
    fun signIn(context: Context, foreground: Boolean) {
        val intent = Intent(context, Svc::class.java)
        if (foreground && Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    /** Drops the binding; the service keeps running if it was started. */
    fun signOut(context: Context) {
        connecting = false
        connected = false
        if (bound) {
            bound = false
            try {
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {
                // Already unbound by the system.
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        connecting = false
        connected = true
        listener?.onServiceAvailable(this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        connecting = false
        connected = false
        listener?.onServiceAvailable(this)
    }
}

/*
 * Hilt-injected service that gets a ServiceController from an injected factory when created,
 * connects it, and signs it out when destroyed. Binding always returns the same PttBinder. Start
 * commands are re-addressed to com.seldezo.ui.Svc and started as a foreground service. Unbinding
 * stops this service.
 */
package com.lanrinex.pocindonesia.client.ui

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.seldezo.ui.PttBinder
import com.seldezo.ui.ServiceController
import com.seldezo.ui.ServiceFactory2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class Svc : Hilt_Svc() {

    @Inject
    lateinit var svcWrapperProvider: ServiceFactory2

    private val binder = PttBinder()
    private var serviceWrapper: ServiceController? = null

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The factory result is cast to a nullable ServiceController, so a null result makes the
        // connect and signOut safe calls do nothing.
        serviceWrapper = svcWrapperProvider.get() as ServiceController?
        serviceWrapper?.connect(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceWrapper?.signOut(this)
        serviceWrapper = null
    }

    // Forwards the start request to com.seldezo.ui.Svc as a foreground service.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // A null intent, as after a sticky restart, still forwards a bare start to
            // com.seldezo.ui.Svc.
            val newIntent = if (intent == null) {
                Intent(this, com.seldezo.ui.Svc::class.java)
            } else {
                // Copying the intent keeps the caller's action, data and extras, and only the
                // component is replaced.
                val ni = Intent(intent)
                ni.setComponent(ComponentName(this, com.seldezo.ui.Svc::class.java))
                ni
            }
            ContextCompat.startForegroundService(this, newIntent)
        } catch (_: Throwable) {
            // Ignore
        }
        return START_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Returning false means onRebind is not called for later binds.
        stopSelf()
        return false
    }
}

/*
 * Builds the two lazy values of a MeltatiaConnection: any non-zero kind gives a flow seeded with
 * owner.connected, and kind 0 gives a g instance.
 */
package app.meltatia

import android.util.Log
import app.flow.FlowFactory
import headset.g

internal class LazyServiceFactory(
    private val owner: MeltatiaConnection,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        if (kind != 0) {
            return FlowFactory.create(owner.connected)
        }
        val context = owner.context
        Log.d("BPSdk", "BP SDK4.6.00 in use")
        val appContext = context.applicationContext
        // Locking on the class makes every connection share the one g stored in g.P.
        synchronized(g::class.java) {
            var instance = g.P
            if (instance == null) {
                instance = g(appContext)
                g.P = instance
            }
            return instance
        }
    }
}

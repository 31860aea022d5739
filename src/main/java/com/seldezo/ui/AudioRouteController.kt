/*
 * A plug-in that, on start, replaces the shared companion scope with a new default app scope and
 * registers two ActionRunnable handlers under it on the environment's images, for 142 and 25,
 * before calling onComplete. Any scope from an earlier start is cancelled before the new one
 * replaces it, and stop cancels and clears it.
 */
package com.seldezo.ui

import android.media.AudioManager
import app.photo.ImageUtils
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class AudioRouteController : PlugIn {
    var environment: PlugInEnvironment? = null
    var audioManager: AudioManager? = null
    var lastEventTime: Long = 0L

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        scope?.cancel()
        val newScope = ImageUtils.createDefaultAppScope()
        environment.getImages().register(newScope, intArrayOf(142), ActionRunnable(environment, 9))
        environment.getImages().register(newScope, intArrayOf(25), ActionRunnable(this, 10))
        scope = newScope
        onComplete.invoke()
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    companion object {
        @JvmField
        var scope: CoroutineScope? = null
    }
}

package app.buttons2

import android.media.AudioManager
import android.os.Build
import app.checks.VolumeCheck
import app.core.ConsumerAdapter
import app.health.BitFlagAspect
import app.ui.PlaybackBridge
import app.util2.AppHelpers
import hk.m0_2
import app.flow.c2
import kotlin.coroutines.CoroutineContext

/**
 * Threshold 1 over 3 hours (10800000 ms), and role 48 allows relaxing. Any event restricts, and
 * the reset alarm relaxes 3 hours after the last event.
 */
class VolumeMonitor(
    override val audioManager: AudioManager,
    messagePlayback: c2,
    powerManager: PlaybackBridge,
    dispatcher: CoroutineContext
) : HealthMonitor(
    powerManager,
    1,
    10_800_000L,
    BitFlagAspect(1024, false),
    false,
    48
), VolumeCheck {
    val safeVolume: Int

    /** The volume at least which the check passes: the safe volume. */
    override val minVolume: Int get() = safeVolume
    private val scope: kotlinx.coroutines.CoroutineScope

    init {
        this.scope = m0_2.a(dispatcher)
        AppHelpers.collectInScope(
            messagePlayback,
            this.scope,
            ConsumerAdapter(this, 8)
        )
        // Stream 3 is AudioManager.STREAM_MUSIC.
        val maxVolume = audioManager.getStreamMaxVolume(3)
        val minVolume = if (Build.VERSION.SDK_INT >= 28) {
            androidx.webkit.internal.b_2.b(audioManager)
        } else {
            // Below API 28 the minimum volume is taken as 0.
            0
        }
        // Sits 40% of the range above the minimum, using integer division. For example, max 15 and
        // min 0 give 15 - 45 / 5 = 6.
        this.safeVolume = maxVolume - ((maxVolume - minVolume) * 3) / 5
    }

    /** A volume at least the safe one relaxes the monitor; a lower one is an event of it. */
    override fun pass() = relax()

    override fun fail() = recordEvent()

    override fun relax() {
        this.stateFlow.k(null, BitFlagAspect(1024, false))
    }

    override fun restrict() {
        this.stateFlow.k(null, BitFlagAspect(1024, true))
    }

    override fun stop() {
        super.stop()
        m0_2.c(this.scope, null)
    }
}

package app.chat.filter

import app.coroutines.CoroutineLauncher
import app.durations.toDuration
import app.time.TimeUnit2

class ProfileUpdateDelay(private val owner: ShiftManager) {
    suspend fun run() {
        // Waits at most 20 seconds before the profile is updated.
        CoroutineLauncher.withTimeoutOrNull(20L.toDuration(TimeUnit2.SECONDS)) {
            // Runs whether the wait finished or timed out, so the profile update is never skipped.
            ShiftEndWait(owner).run()
        }
        owner.updateProfile()
    }
}

package app.location2

import android.location.Location
import app.clock.Clock
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

/** The rules by which the location job picks a fix to send and drops an old one. */
@RunWith(AppTestRunner::class)
class LocationFixTest {
    @After
    fun resetClock() {
        Clock.correction = 0L
    }

    private fun fix(accuracy: Float, speed: Float, time: Long, live: Boolean): LocationFix {
        val location = Location("gps")
        location.accuracy = accuracy
        location.speed = speed
        location.time = time
        return LocationFix(location, live)
    }

    @Test
    fun aLiveFixBeatsALastKnownOneWhateverItsAccuracy() {
        val now = System.currentTimeMillis()
        assertTrue(fix(500f, 0f, now, live = true).isBetterThan(fix(5f, 0f, now, live = false)))
        assertFalse(fix(500f, 0f, now, live = false).isBetterThan(fix(5f, 0f, now, live = false)))
    }

    @Test
    fun accuracyIsRelaxedByHowFarTheFasterFixCouldHaveMoved() {
        val now = System.currentTimeMillis()
        val older = fix(10f, 0f, now - 10_000, live = true)
        assertTrue(fix(30f, 5f, now, live = true).isBetterThan(older))
        assertFalse(fix(30f, 0f, now, live = true).isBetterThan(older))
    }

    @Test
    fun aFixIsStaleAfterFiveMinutesOnTheServersClock() {
        // The server's clock runs four minutes ahead of the device's.
        Clock.correction = 4 * 60_000L
        val now = System.currentTimeMillis()
        assertFalse(fix(10f, 0f, now - 2 * 60_000, live = false).isStale())
        assertTrue(fix(10f, 0f, now - 6 * 60_000, live = false).isStale())
    }
}

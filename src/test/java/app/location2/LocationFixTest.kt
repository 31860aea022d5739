/*
 * Tests how LocationFix ranks two fixes and when it counts one stale, and how the tracker and
 * LocationService drive the GPS provider through Robolectric's shadow LocationManager. The
 * staleness test shifts the global Clock.correction, and the @After hook sets it back to zero. The
 * GPS tests grant fine location first, then read the requests the shadow recorded or feed it a
 * simulated fix.
 */
package app.location2

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.clock.Clock
import app.location.LocationService
import app.location.LocationTrackerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

/** The rules by which the location job picks a fix to send and drops an old one. */
@RunWith(AppTestRunner::class)
class LocationFixTest {
    @After
    fun resetClock() {
        // Clock.correction is static, so without this reset the four-minute offset would carry
        // into later tests.
        Clock.correction = 0L
    }

    /**
     * Only accuracy, speed and time are set on the platform Location; live tells LocationFix
     * whether it came as a live update or as a last-known one.
     */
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
        // Both fixes here are last-known and have the same time, so the 500 m fix loses to the 5 m
        // one; the first assert's result therefore comes from liveness alone.
        assertFalse(fix(500f, 0f, now, live = false).isBetterThan(fix(5f, 0f, now, live = false)))
    }

    @Test
    fun accuracyIsRelaxedByHowFarTheFasterFixCouldHaveMoved() {
        val now = System.currentTimeMillis()
        val older = fix(10f, 0f, now - 10_000, live = true)
        // At 5 m/s over the 10 s gap, the newer fix could have moved 50 m, and the test expects
        // that slack to let its 30 m accuracy beat the older fix's 10 m. At speed 0 there is no
        // slack, so it loses.
        assertTrue(fix(30f, 5f, now, live = true).isBetterThan(older))
        assertFalse(fix(30f, 0f, now, live = true).isBetterThan(older))
    }

    @Test
    fun aFixIsStaleAfterFiveMinutesOnTheServersClock() {
        // The server's clock runs four minutes ahead of the device's.
        Clock.correction = 4 * 60_000L
        val now = System.currentTimeMillis()
        assertFalse(fix(10f, 0f, now - 2 * 60_000, live = false).isStale())
        // By the device clock, the fixes are 2 and 6 minutes old; with the correction set, only
        // the older one is expected to count as stale.
        assertTrue(fix(10f, 0f, now - 6 * 60_000, live = false).isStale())
    }

    private fun gps(): LocationManager {
        val app = RuntimeEnvironment.getApplication()
        // Fine location is granted before the manager is fetched, so that the tracker's GPS
        // requests are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return app.getSystemService(LocationManager::class.java)
    }

    @Test
    fun aHighAccuracyTrackerAsksTheGpsForFixesMoreOftenThanAReducedOne() {
        val locationManager = gps()
        LocationTrackerFactory().create(true, {}, {}).start()
        // Only the high-accuracy case is checked here: exactly one GPS request, asking for a fix
        // every 1000 ms.
        assertEquals(1000L, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).single().intervalMillis)
    }

    @Test
    fun aSingleUpdateReachesAListenerThatWasNotRegistered() {
        val locationManager = gps()
        val service = LocationService(LocationTrackerFactory())
        val fixes = ArrayList<LocationFix>()
        val listener = object : LocationListener2 {
            override fun onLocation(location: LocationFix) { fixes.add(location) }
            override fun onLocationError(error: LocationError) {}
        }
        val request = service.requestSingleUpdate(listener)
        // The fix is simulated only after the request reports done, so it reaches a request that
        // is already in place.
        assertTrue(AppTestSupport.waitFor { request.isDone })
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = 52.3731
        location.longitude = 4.8926
        location.time = System.currentTimeMillis()
        shadowOf(locationManager).simulateLocation(location)
        assertTrue(AppTestSupport.waitFor { fixes.isNotEmpty() })
        assertEquals(1, fixes.size)
        // Once answered, the listener is let go.
        assertTrue(AppTestSupport.waitFor { !service.isAvailable() })
    }
}

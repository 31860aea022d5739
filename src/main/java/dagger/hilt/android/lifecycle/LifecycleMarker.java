package dagger.hilt.android.lifecycle;

import app.markers.Marker;

/**
 * Package-private empty interface that exists only to carry Marker.
 */
@Marker
interface LifecycleMarker {
}

/*
 * Package-private interface with no members, carrying only the Marker annotation.
 */
package dagger.hilt;

import app.markers.Marker;

@Marker
interface RootMarker {
}

/*
 * Marker type naming a ContextStore as the tracker; declares no members.
 */
package app.playback

import bindings.base.ContextStore

interface Tracker : ContextStore

/*
 * Marker type naming ProfileSettings as the playback config; adds no members.
 */
package app.playback

import app.base2.ProfileSettings

interface Config : ProfileSettings

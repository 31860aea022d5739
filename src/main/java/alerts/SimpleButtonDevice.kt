/*
 * Gives VolumeViewModel the name SimpleButtonDevice; both refer to one type.
 */
package alerts

typealias SimpleButtonDevice = VolumeViewModel

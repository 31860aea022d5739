/*
 * SoundResource and NotificationSound are one type under two names.
 */
package alerts

typealias SoundResource = NotificationSound

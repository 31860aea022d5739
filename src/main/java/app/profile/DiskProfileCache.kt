/*
 * Gives ProfileCacheDisk, the persisting profile cache, a second name, DiskProfileCache; both name
 * the same type.
 */
package app.profile

typealias DiskProfileCache = ProfileCacheDisk

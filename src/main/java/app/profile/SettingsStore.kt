/*
 * Gives ProfileCache the second name SettingsStore within this package.
 */
package app.profile

typealias SettingsStore = ProfileCache

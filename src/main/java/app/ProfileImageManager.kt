/*
 * Lets code in package app call the config hub ProfileImageManager; no new type exists.
 */
package app

typealias ProfileImageManager = app.dispatch2.ConfigHub

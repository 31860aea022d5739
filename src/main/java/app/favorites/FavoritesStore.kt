/*
 * Lets callers refer to FavoritesHandler under the name FavoritesStore.
 */
package app.favorites

typealias FavoritesStore = FavoritesHandler

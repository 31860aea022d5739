package favorites

/** The app's favorites (FavoritesManager, which the component provides), as the contact list model reads them. */
typealias FavoritesStore = app.favorites.FavoritesHandler

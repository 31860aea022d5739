package favorites

/** The app's favorites (see com.seldezo.ui.favorites.FavoritesImpl), as the contact list model reads them. */
typealias FavoritesStore = com.seldezo.ui.favorites.FavoritesImpl

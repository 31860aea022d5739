package contactlist

/** The favourites section of the main contact list. */
interface FavoritesSection

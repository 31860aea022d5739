package images

/**
 * An account's cached picture tile, as the account list shows it (see graphics.Image).
 */
interface ImageTile : graphics.Image

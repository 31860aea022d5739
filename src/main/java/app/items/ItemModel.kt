package app.items

/**
 * The data shown by one row of a list.
 */
interface ItemModel

package app.attributes

/**
 * The attributes that a chat item carries.
 */
interface Attributes

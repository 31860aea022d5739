package core

/** The profiles of the address book's users. */
interface ProfilesModel

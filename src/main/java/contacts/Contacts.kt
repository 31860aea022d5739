package contacts

/** The contacts as plug-ins see them. */
interface Contacts

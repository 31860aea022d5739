package app.contacts

/** The per-contact settings that a contact keeps with it. */
interface ContactSettings : Contact2

package contactlist

/** A contact as a channel's contact list holds it. */
interface ContactEntry : app.contacts.Contact

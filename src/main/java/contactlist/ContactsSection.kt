package contactlist

/** The contacts section of the main contact list. */
interface ContactsSection

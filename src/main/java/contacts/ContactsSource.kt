package contacts

/** Where the session state reads the contacts of the current account from. */
interface ContactsSource

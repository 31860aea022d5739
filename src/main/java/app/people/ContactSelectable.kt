package app.people

import app.contacts.Contact

/**
 * A contact that can be selected to talk or write to directly; direct messages go only to these.
 */
interface ContactSelectable : Contact

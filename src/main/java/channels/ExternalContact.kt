package channels

import app.contacts.Contact

/**
 * A contact from outside the network, shown under the name that its source gives.
 */
interface ExternalContact : Contact

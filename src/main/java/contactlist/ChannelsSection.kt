package contactlist

/** The channels section of the main contact list. */
interface ChannelsSection

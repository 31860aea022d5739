package contacts

/** A contact that has a title besides its name. */
interface TitledContact {
    val title: String?

    /** Whether the contact is an AI assistant, whose header shows a localized job title instead of its title. */
    val isAvailable: Boolean
}

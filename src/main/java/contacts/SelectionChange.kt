package contacts

/** The result of selecting a contact: the contact now selected and whether it changed. */
class SelectionChange(@JvmField val contact: Contact?, @JvmField val changed: Boolean)

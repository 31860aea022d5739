package app.channel

import app.contacts.NamedItem

class SimpleNamedItem(
    name: String,
    subtitle: String?,
    override val description: String?
) : NamedItem {
    override val name: String
    override val alternateName: String?

    init {
        this.name = name
        alternateName = subtitle
    }
}

package contactimpl

import contacts.Author

/** A message's author given by user name; it serializes to that name. */
class UserAuthor(private val name: String) : Author {
    override fun getName(): String? = name

    override fun hasUsername(): Boolean = name.isNotEmpty()

    override fun serialize(): String = name
}

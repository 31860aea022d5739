package app.contacts

/** Orders contacts as the list shows them: by sort name, ignoring case, then by id. */
class IndexedContactComparator : Comparator<Contact> {
    override fun compare(a: Contact, b: Contact): Int {
        val byName = a.getSortName().compareTo(b.getSortName(), ignoreCase = true)
        return if (byName != 0) byName else a.getId().compareTo(b.getId())
    }
}

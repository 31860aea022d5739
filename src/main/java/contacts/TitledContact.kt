package contacts

/** A contact that has a title besides its name. */
interface TitledContact {
    fun getTitle(): String?
}

package app.contacts

/** Gives the messenger the current contact selection. */
interface ContactHelper {
    fun getSelection(): ContactSelection
}

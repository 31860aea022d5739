package core

import app.contacts.Contact

/** Contact ordering for sorted contact lists. */
object Contacts {
    private val byName: Comparator<Any?> = Comparator { a, b ->
        val first = (a as? Contact)?.getSortName() ?: ""
        val second = (b as? Contact)?.getSortName() ?: ""
        first.compareTo(second, ignoreCase = true)
    }

    /** Orders contacts by sort name, ignoring case. */
    @JvmStatic
    fun comparator(): Comparator<Any?> = byName
}

package app.profile2

/**
 * A multiple-choice picker's owner: labels each key that the picker lists and receives the keys
 * that the user selected.
 */
interface SelectionCallback {
    fun labelFor(str: String?): String?
    fun onSelectionChanged(selected: Array<String>?)
}

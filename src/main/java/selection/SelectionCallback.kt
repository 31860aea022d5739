package selection

/**
 * Told what a multiple-choice list picked, and asked for the label of each item: the selected
 * items keep the list's order, and null means none was picked.
 */
interface SelectionCallback {
    fun getLabel(item: String): CharSequence

    fun onSelected(selected: Array<String?>?)
}

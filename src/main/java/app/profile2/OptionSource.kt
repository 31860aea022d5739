package app.profile2

/**
 * The options of a spinner: how many there are, the title and description of each position and
 * the stored value that each position stands for.
 */
interface OptionSource : options.SpinnerValues {
    fun getCount(): Int
    fun indexForValue(value: Int): Int
    override fun valueAt(value: Int): Int
    fun titleAt(value: Int): CharSequence?
    fun descriptionAt(value: Int): CharSequence?

    /** The position that shows the stored value. */
    fun getPosition(value: Int): Int = indexForValue(value)

    /** The stored value of a position. */
    fun getOptionValue(position: Int): Int = valueAt(position)

    fun getTitle(position: Int): CharSequence? = titleAt(position)
    fun getDescription(position: Int): CharSequence? = descriptionAt(position)

    /** The second line of a position in the drop-down: its description. */
    fun getSubtitle(position: Int): CharSequence? = descriptionAt(position)
}

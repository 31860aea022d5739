package intro

/**
 * The text of one option of the user categorization list: its title and an optional subtitle
 * that names examples.
 */
data class OptionLabel(val title: String, val subtitle: String?)

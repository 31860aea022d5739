package extensions

/** The text itself, or null when it is null or empty. */
fun String?.nullIfEmpty(): String? = if (this.isNullOrEmpty()) null else this

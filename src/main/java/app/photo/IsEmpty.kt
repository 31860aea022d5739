package app.photo

/** True for null or empty text. */
fun isEmpty(value: CharSequence?): Boolean = ImageUtils.isEmpty(value)

package io.valnetra

/** This text, or null when it is null or empty. */
fun String?.w(): String? = if (isNullOrEmpty()) null else this

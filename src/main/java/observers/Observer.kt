package observers

/** Receives each new value of an observed source. */
fun interface Observer<T> {
    fun onChanged(value: T)
}

package observable

/** Told after an observed value has changed; it reads the new value itself. */
fun interface ValueObserver {
    fun onChanged()
}

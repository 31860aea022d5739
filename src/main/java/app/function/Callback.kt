package app.function

/**
 * A callback without argument that gives back a result of type R.
 */
interface Callback<out R> : () -> R

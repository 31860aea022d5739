package newsfeed

/** Told after each news check, with the name that the check was made for. */
fun interface NewsStatusListener {
    fun onNewsChecked(checkedName: String)
}

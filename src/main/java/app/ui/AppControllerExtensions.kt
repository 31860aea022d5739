package app.ui

/** Shows [text] as a toast without an icon; does nothing without a controller. */
fun AppController?.showToast(text: CharSequence?) {
    this?.postToast(text, null)
}

package app.captions

/**
 * Receives the result of the internal camera: the request code and the activity result code.
 */
interface ResultListener {
    fun onCameraResult(requestCode: Int, resultCode: Int)
}

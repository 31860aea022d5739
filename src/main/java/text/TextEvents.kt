/*
 * Listener callbacks with empty defaults, so implementers override only what they need.
 */
package text

interface TextEvents {

    fun onFinished() {}

    fun onCancelled() {}

}

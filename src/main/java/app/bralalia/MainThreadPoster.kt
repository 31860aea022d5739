/*
 * Contract: two methods that take a Runnable, and a Boolean isValid.
 */
package app.bralalia

interface MainThreadPoster {
    fun post(action: Runnable)
    fun postDelayed(action: Runnable)
    fun isValid(): Boolean
}

/*
 * Store of recorded KeyEventData presses that can be queried by action or key code; every method
 * except getLast is annotated as callable from any thread.
 */
package app.headset

import androidx.annotation.AnyThread

interface PressHistory {
   @AnyThread
   fun add(press: KeyEventData, shouldClear: Boolean = true)

   @AnyThread
   fun getPressesByAction(action: Int): List<KeyEventData>

   @AnyThread
   fun getPressesForKey(keyCode: Int): List<KeyEventData>

   @AnyThread
   fun getAllPresses(): List<KeyEventData>

   @AnyThread
   fun clear()

   @AnyThread
   fun isEmpty(): Boolean

   fun getLast(): KeyEventData?
}

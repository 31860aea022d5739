/*
 * Callbacks for headset key press, key release and a reset of listener state.
 */
package app.headset

import app.session.BaseContact

interface HeadsetKeyListener {
   fun onKeyPress(headset: BaseContact)

   fun onKeyRelease(headset: BaseContact)

   fun reset()
}

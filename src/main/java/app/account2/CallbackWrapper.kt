/*
 * Adapts a one-argument function to one of three behaviours, chosen by the integer given at
 * construction.
 */
package app.account2

import java.lang.ref.WeakReference

class CallbackWrapper(
   private val  delegate: (Any?) -> Any?,
   private  val  i: Int
)
    : (Any?) -> Any? {
         override fun invoke(p: Any?): Any? {
        when (i) {
            0 -> {
                // Mode 0 reads a weak reference and calls the delegate only while its referent is
                // alive. It returns true once the referent has been cleared.
                val k3: WeakReference<*> = p as WeakReference<*>
                val k2: Any? = k3.get()
                if (k2 != null) {
                    val p3: Any = k2
                    delegate.invoke(p3)
                }

                val o7: Boolean = k2 == null
                return o7
            }
            1 -> {
                val m: String = p as String
                // Mode 1 keeps the text before the first colon, so " 42 : x" becomes "42". With no
                // colon it keeps the whole string.
                val index = m.substringBefore(':')
                val tmp = index.trim()
                val v1: Number = delegate.invoke(tmp) as Number
                return v1.toInt()
            }
            else -> {
                // Any other mode forwards the argument and discards the delegate's result.
                delegate.invoke(p)
                return Unit
            }
        }
    }


}

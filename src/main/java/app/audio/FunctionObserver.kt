/*
 * Adapts a function to a LiveData Observer, passing each change to that function.
 */
package app.audio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val target: (Any?) -> Any?,
    private val kind: Int,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        target.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return target
    }

    /**
     * Equality and hash follow the wrapped function, so a new wrapper around the same function can
     * remove an observer registered earlier.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return target.hashCode()
    }
}

package contexts

import kotlin.coroutines.CoroutineContext

/** Combines coroutine contexts. */
object ContextOps {
    /** first with the elements of second added; an element of the same key in second wins. */
    @JvmStatic
    fun plus(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}

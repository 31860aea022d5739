/*
 * Creates instances through a stored no-argument constructor called reflectively, turning each
 * checked reflection failure into an unchecked exception.
 */
package app.instantiation

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * Creates instances through a type's no-argument constructor.
 */
class ReflectiveConstructor(
    private val constructor: Constructor<*>,
    val kind: Int,
) : ObjectConstructor<Any?> {
    override fun construct(): Any? {
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '$constructor' with no args", e)
        } catch (e: InvocationTargetException) {
            // The cause is the exception the constructor itself threw, not the reflection wrapper
            // around it.
            throw RuntimeException("Failed to invoke constructor '$constructor' with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            // Unlike the two cases above, an access failure surfaces as JsonIOException.
            throw JsonIOException("Unable to access constructor '$constructor'", e)
        }
    }
}

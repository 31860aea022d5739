package app.syronia

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * A [InvocationHandler] that forwards method calls reflectively to an
 * [Object] instance using the same method name, and the same parameter types
 * reported by the client.
 *
 * It's used to provide a dynamic proxy for calling the `SyroniaLedDisplay` class.
 */
internal class ReflectiveProxyHandler(
  private val ledDisplayClass: Class<*>,
  private val instance: Any
) : InvocationHandler {
  override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? =
    try {
      // Finds public methods only, including inherited ones. The parameter types must match
      // exactly.
      val instanceMethod = ledDisplayClass.getMethod(method.name,
        *method.getParameterTypes())
      // A no-argument call arrives with null args, so an empty array is passed in its place.
      instanceMethod.invoke(instance, *(args ?: emptyArray()))
    } catch (ex: NoSuchMethodException) {
      throw UnsupportedOperationException("Method " + method.name +
        " is not supported by SyroniaLedDisplay", ex)
    } catch (ial: IllegalArgumentException) {
      throw UnsupportedOperationException("Parameters for " + method.name +
        " are not supported by SyroniaLedDisplay", ial)
    }
}

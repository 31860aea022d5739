package le

import kotlin.reflect.KClass

/**
 * Marks a class or interface as a module that contributes bindings to a component. No annotation
 * processor runs in this build, so it is a plain marker.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class h(val subcomponents: Array<KClass<*>> = [])

/*
 * A runtime-retained injection qualifier that separates bindings of the same type.
 */
package app.marker

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
public annotation class RuntimeMarker

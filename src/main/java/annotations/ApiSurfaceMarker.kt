/*
 * Documented marker annotation for constructors, classes and functions, kept in class files but
 * not visible at run time.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
public annotation class ApiSurfaceMarker

/*
 * Documented runtime method annotation tagged meta.MethodQualifier, like Memoized and Traced.
 */
package qualifiers;

@java.lang.annotation.Documented
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
@meta.MethodQualifier
public @interface Timed {
}

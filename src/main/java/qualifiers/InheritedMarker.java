/*
 * Documented marker for types, visible at runtime and inherited by subclasses of an annotated
 * class.
 */
package qualifiers;

@java.lang.annotation.Documented
@java.lang.annotation.Inherited
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface InheritedMarker {
}

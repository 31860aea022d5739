/*
 * Source-only marker annotation for types, discarded by the compiler.
 */
package targets;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE})
public @interface TypeTargetMarker {
}

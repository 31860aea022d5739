/*
 * Top qualifier of its hierarchy: it declares no supertypes, is the hierarchy's default and is
 * flagged as a qualifier marker.
 */
package qualifiers;

@java.lang.annotation.Documented
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
@meta.SubtypeOf({})
@meta.DefaultInHierarchy
@meta.QualifierMarker
public @interface UnboundedTypeUse {
}

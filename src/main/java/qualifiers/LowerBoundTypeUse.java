/*
 * Type-use qualifier applied by default at lower bounds and declared below
 * PrimitiveOrStringTypeUse in the qualifier hierarchy, kept at runtime.
 */
package qualifiers;

import meta.TypeUseLocation;

@java.lang.annotation.Documented
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
@meta.DefaultFor(TypeUseLocation.LOWER_BOUND)
@meta.SubtypeOf(PrimitiveOrStringTypeUse.class)
public @interface LowerBoundTypeUse {
}

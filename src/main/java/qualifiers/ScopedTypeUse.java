/*
 * Polymorphic type-use qualifier within the UnboundedTypeUse hierarchy, allowed on type uses and
 * type parameters.
 */
package qualifiers;

@java.lang.annotation.Documented
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
@meta.PolymorphicQualifier(UnboundedTypeUse.class)
public @interface ScopedTypeUse {
}

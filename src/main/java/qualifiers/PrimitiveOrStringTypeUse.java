/*
 * Type-use qualifier for primitive and string literals and the default for all eight primitive
 * type kinds. It sits directly below UnboundedTypeUse, and LowerBoundTypeUse sits below it.
 */
package qualifiers;

import meta.LiteralKind;
import meta.TypeKind;

@java.lang.annotation.Documented
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
@meta.ForLiterals({LiteralKind.PRIMITIVE, LiteralKind.STRING})
@meta.DefaultFor(typeKinds = {TypeKind.BOOLEAN, TypeKind.BYTE, TypeKind.CHAR, TypeKind.DOUBLE, TypeKind.FLOAT, TypeKind.INT, TypeKind.LONG, TypeKind.SHORT})
@meta.SubtypeOf(UnboundedTypeUse.class)
public @interface PrimitiveOrStringTypeUse {
}

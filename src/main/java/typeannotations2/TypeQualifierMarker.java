/*
 * Declares a type-use annotation that is documented and kept at run time, whose w_2
 * meta-annotation names DefaultQualifier, the hierarchy's default qualifier.
 */
package typeannotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jm.w_2;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@w_2(DefaultQualifier.class)
public @interface TypeQualifierMarker {
}

package typeannotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jm.f0_2;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

/**
 * Passes an empty array to f0_2, unlike LowerBoundStringQualifier, which passes this type there.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@f0_2({})
@DefaultQualifierInHierarchy
public @interface DefaultQualifier {
}

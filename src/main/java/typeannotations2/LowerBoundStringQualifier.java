package typeannotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jm.b0_2;
import jm.e_2;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import jm.s_2;

/**
 * Same retention and targets as DefaultQualifier, which it names in SubtypeOf; DefaultQualifier passes
 * an empty array there.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@b0_2(s_2.STRING)
@e_2(TypeUseLocation.LOWER_BOUND)
@SubtypeOf(DefaultQualifier.class)
public @interface LowerBoundStringQualifier {
}

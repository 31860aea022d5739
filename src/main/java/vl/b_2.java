package vl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jm.e_2;
import jm.f0_2;
import jm.g0_2;
import jm.i0_2;

/**
 * Same retention and targets as a_2; its f0_2 entry names a_2, and g0_2 lists two bounds.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@e_2(i0_2.LOWER_BOUND)
@f0_2(a_2.class)
@g0_2({i0_2.EXPLICIT_LOWER_BOUND, i0_2.EXPLICIT_UPPER_BOUND})
public @interface b_2 {
}

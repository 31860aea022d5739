package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jm.f0_2;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import jm.i0_2;

/**
 * Allowed on type parameters and on type uses. Retained at runtime so reflection can read it.
 */
@DefaultQualifierInHierarchy
@f0_2({})
@jm.e_2(
    value = {i0_2.UPPER_BOUND, i0_2.LOWER_BOUND},
    types = {Void.class})
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeParamBounds {}

package vl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jm.f0_2;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

/**
 * Same retention and targets, but its f0_2 entry is an empty array.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@f0_2({})
@DefaultQualifierInHierarchy
public @interface c_2 {
}

/*
 * Checker Framework type qualifier kept at runtime, declared directly below c_2 in its hierarchy;
 * b_2 in turn sits below it.
 */
package vl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(c_2.class)
public @interface a_2 {
}

/*
 * Root qualifier of a Checker Framework hierarchy, with no supertypes and marked as that
 * hierarchy's default; TypeParamMarker is declared below it, and it may be written on type uses
 * and type parameters.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

@DefaultQualifierInHierarchy
@SubtypeOf({})
@jm.e_2(
    value = {TypeUseLocation.UPPER_BOUND, TypeUseLocation.LOWER_BOUND},
    types = {Void.class})
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeParamBounds {}

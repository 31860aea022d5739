/*
 * Checker Framework qualifier that is its hierarchy's default and sits below TypeUseMarker; the
 * empty @Target forbids writing it in source, and it is hidden from printed types.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.InvisibleQualifier;

@DefaultQualifierInHierarchy
@SubtypeOf(TypeUseMarker.class)
@InvisibleQualifier
@Target({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NoTargetMarker {}
